// Stand-in for the UnionPay TSM service's GetEncryptDataResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class GetEncryptDataResult implements Parcelable {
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

	public final String value;

	public GetEncryptDataResult(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(value);
	}
}
