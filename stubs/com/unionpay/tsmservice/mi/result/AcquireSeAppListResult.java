// Stand-in for the UnionPay TSM service's AcquireSeAppListResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class AcquireSeAppListResult implements Parcelable {
	public static final Parcelable.Creator<AcquireSeAppListResult> CREATOR = new Parcelable.Creator<AcquireSeAppListResult>() {
		@Override
		public AcquireSeAppListResult createFromParcel(Parcel in) {
			return new AcquireSeAppListResult(in.readString());
		}

		@Override
		public AcquireSeAppListResult[] newArray(int size) {
			return new AcquireSeAppListResult[size];
		}
	};

	public final String value;

	public AcquireSeAppListResult(String value) {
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
