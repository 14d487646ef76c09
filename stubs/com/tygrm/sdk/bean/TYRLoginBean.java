// Stand-in for the TYR channel SDK's login result: the channel's raw answer, session id and token.
package com.tygrm.sdk.bean;

public class TYRLoginBean {
	private String rawJson;
	private String token;
	private String sID;

	public void setRawJson(String rawJson) {
		this.rawJson = rawJson;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getsID() {
		return sID;
	}

	public void setsID(String sID) {
		this.sID = sID;
	}
}
