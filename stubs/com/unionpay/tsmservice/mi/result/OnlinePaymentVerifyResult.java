// Stand-in for the UnionPay TSM service's OnlinePaymentVerifyResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlinePaymentVerifyResult extends ValueResult {
	public static final Parcelable.Creator<OnlinePaymentVerifyResult> CREATOR = new Parcelable.Creator<OnlinePaymentVerifyResult>() {
		@Override
		public OnlinePaymentVerifyResult createFromParcel(Parcel in) {
			return new OnlinePaymentVerifyResult(in.readString());
		}

		@Override
		public OnlinePaymentVerifyResult[] newArray(int size) {
			return new OnlinePaymentVerifyResult[size];
		}
	};

	public OnlinePaymentVerifyResult(String value) {
		super(value);
	}
}
