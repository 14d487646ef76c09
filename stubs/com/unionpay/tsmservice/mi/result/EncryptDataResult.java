// Stand-in for the UnionPay TSM service's EncryptDataResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class EncryptDataResult extends ValueResult {
	public static final Parcelable.Creator<EncryptDataResult> CREATOR = new Parcelable.Creator<EncryptDataResult>() {
		@Override
		public EncryptDataResult createFromParcel(Parcel in) {
			return new EncryptDataResult(in.readString());
		}

		@Override
		public EncryptDataResult[] newArray(int size) {
			return new EncryptDataResult[size];
		}
	};

	public EncryptDataResult(String value) {
		super(value);
	}
}
