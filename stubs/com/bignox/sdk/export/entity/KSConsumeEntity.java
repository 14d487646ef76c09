// Stand-in for the Nox platform's consume (purchase) order; the coin amount is in fen.
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {
	private String goodsTitle;
	private String goodsDesc;
	private String goodsOrderId;
	private long orderCoin;
	private String notifyUrl;

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsOrderId(String goodsOrderId) {
		this.goodsOrderId = goodsOrderId;
	}

	public long getOrderCoin() {
		return orderCoin;
	}

	public void setOrderCoin(long orderCoin) {
		this.orderCoin = orderCoin;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	@Override
	public String toString() {
		return "KSConsumeEntity{goodsOrderId=" + goodsOrderId + ", orderCoin=" + orderCoin
				+ ", goodsTitle=" + goodsTitle + ", goodsDesc=" + goodsDesc
				+ ", notifyUrl=" + notifyUrl + "}";
	}
}
