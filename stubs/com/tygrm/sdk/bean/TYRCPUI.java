// Stand-in for the TYR channel SDK's role info attached to a pay request (zone, role name, level).
package com.tygrm.sdk.bean;

public class TYRCPUI {
	private final String zoneid;
	private final String zonename;
	private final String rolename;
	private final String rolelevel;

	public TYRCPUI(String zoneid, String zonename, String rolename, String rolelevel) {
		this.zoneid = zoneid;
		this.zonename = zonename;
		this.rolename = rolename;
		this.rolelevel = rolelevel;
	}

	public String getZoneid() {
		return zoneid;
	}

	public String getZonename() {
		return zonename;
	}

	public String getRolename() {
		return rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}
}
