// Stand-in for the UnionPay TSM service's PayResultNotifyResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResultNotifyResult extends ValueResult {
	public static final Parcelable.Creator<PayResultNotifyResult> CREATOR = new Parcelable.Creator<PayResultNotifyResult>() {
		@Override
		public PayResultNotifyResult createFromParcel(Parcel in) {
			return new PayResultNotifyResult(in.readString());
		}

		@Override
		public PayResultNotifyResult[] newArray(int size) {
			return new PayResultNotifyResult[size];
		}
	};

	public PayResultNotifyResult(String value) {
		super(value);
	}
}
