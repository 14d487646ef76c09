// Stand-in for the UnionPay TSM service's PinRequestResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class PinRequestResult implements Parcelable {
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

	public final String value;

	public PinRequestResult(String value) {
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
