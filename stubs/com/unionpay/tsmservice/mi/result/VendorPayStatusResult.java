// Stand-in for the UnionPay TSM service's VendorPayStatusResult: a Parcelable carrying one value of the reply.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorPayStatusResult extends ValueResult {
	public static final Parcelable.Creator<VendorPayStatusResult> CREATOR = new Parcelable.Creator<VendorPayStatusResult>() {
		@Override
		public VendorPayStatusResult createFromParcel(Parcel in) {
			return new VendorPayStatusResult(in.readString());
		}

		@Override
		public VendorPayStatusResult[] newArray(int size) {
			return new VendorPayStatusResult[size];
		}
	};

	public VendorPayStatusResult(String value) {
		super(value);
	}
}
