// Stand-in for the UnionPay TSM service's PinRequestResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class PinRequestResult extends ValueResult {
	public static final Parcelable.Creator<PinRequestResult> CREATOR = new Parcelable.Creator<PinRequestResult>() {
		@Override
		public PinRequestResult createFromParcel(Parcel in) {
			return new PinRequestResult(in.readString());
		}

		@Override
		public PinRequestResult[] newArray(int size) {
			return new PinRequestResult[size];
		}
	};

	public PinRequestResult(String value) {
		super(value);
	}
}
