// Stand-in for the TYR channel SDK's pay request handed to the pay plug-in: order number, amount
// in yuan as text, product name, role id and role info.
package com.tygrm.sdk.bean;

public class TYRPayResult {
	private final String release_order_no;
	private final String amount;
	private final String product_name;
	private final String roleid;
	private final TYRCPUI cp_userinfo;

	public TYRPayResult(String release_order_no, String amount, String product_name,
			String roleid, TYRCPUI cp_userinfo) {
		this.release_order_no = release_order_no;
		this.amount = amount;
		this.product_name = product_name;
		this.roleid = roleid;
		this.cp_userinfo = cp_userinfo;
	}

	public String getRelease_order_no() {
		return release_order_no;
	}

	public String getAmount() {
		return amount;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getRoleid() {
		return roleid;
	}

	public TYRCPUI getCp_userinfo() {
		return cp_userinfo;
	}
}
