// Stand-in for the UnionPay TSM service's AcquireSeAppListResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class AcquireSeAppListResult extends ValueResult {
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

	public AcquireSeAppListResult(String value) {
		super(value);
	}
}
