// Stand-in for the UnionPay TSM service's GetEncryptDataResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetEncryptDataResult extends ValueResult {
	public static final Parcelable.Creator<GetEncryptDataResult> CREATOR = new Parcelable.Creator<GetEncryptDataResult>() {
		@Override
		public GetEncryptDataResult createFromParcel(Parcel in) {
			return new GetEncryptDataResult(in.readString());
		}

		@Override
		public GetEncryptDataResult[] newArray(int size) {
			return new GetEncryptDataResult[size];
		}
	};

	public GetEncryptDataResult(String value) {
		super(value);
	}
}
