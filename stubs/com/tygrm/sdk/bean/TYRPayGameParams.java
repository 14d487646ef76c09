// Stand-in for the TYR channel SDK's pay parameters that the game fills in (amount in yuan).
package com.tygrm.sdk.bean;

public class TYRPayGameParams {
	private String roleid;
	private String cporder_sn;
	private double amount;
	private String product_name;
	private int buyNum;
	private String coinNum;
	private String product_id;
	private String product_des;
	private String roleLevel;
	private String rolename;
	private String serverId;
	private String serverName;
	private String vip;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getCporder_sn() {
		return cporder_sn;
	}

	public void setCporder_sn(String cporder_sn) {
		this.cporder_sn = cporder_sn;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_des(String product_des) {
		this.product_des = product_des;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		return "TYRPayGameParams{roleid=" + roleid + ", cporder_sn=" + cporder_sn
				+ ", amount=" + amount + ", product_name=" + product_name
				+ ", buyNum=" + buyNum + ", coinNum=" + coinNum
				+ ", product_id=" + product_id + ", product_des=" + product_des
				+ ", roleLevel=" + roleLevel + ", rolename=" + rolename
				+ ", serverId=" + serverId + ", serverName=" + serverName
				+ ", vip=" + vip + "}";
	}
}
