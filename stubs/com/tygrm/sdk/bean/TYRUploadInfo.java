// Stand-in for the TYR channel SDK's role report (create role, enter server, level up, exit).
package com.tygrm.sdk.bean;

import com.tygrm.sdk.constan.UserUploadType;

public class TYRUploadInfo {
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String zoneid;
	private String zonename;
	private String balance;
	private String vip;
	private String partyname;
	private String attach;
	private String roleCreateTime;
	private String roleLevelUpTime;
	private String coinNum;
	private String profession;
	private UserUploadType type;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getZoneid() {
		return zoneid;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(String roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public UserUploadType getType() {
		return type;
	}

	public void setType(UserUploadType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "TYRUploadInfo{type=" + type + ", roleid=" + roleid + ", rolename=" + rolename
				+ ", rolelevel=" + rolelevel + ", zoneid=" + zoneid
				+ ", zonename=" + zonename + ", balance=" + balance + ", vip=" + vip
				+ ", partyname=" + partyname + ", attach=" + attach
				+ ", roleCreateTime=" + roleCreateTime
				+ ", roleLevelUpTime=" + roleLevelUpTime + ", coinNum=" + coinNum
				+ ", profession=" + profession + "}";
	}
}
