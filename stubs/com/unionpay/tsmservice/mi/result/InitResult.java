// Stand-in for the UnionPay TSM service's InitResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class InitResult extends ValueResult {
	public static final Parcelable.Creator<InitResult> CREATOR = new Parcelable.Creator<InitResult>() {
		@Override
		public InitResult createFromParcel(Parcel in) {
			return new InitResult(in.readString());
		}

		@Override
		public InitResult[] newArray(int size) {
			return new InitResult[size];
		}
	};

	public InitResult(String value) {
		super(value);
	}
}
