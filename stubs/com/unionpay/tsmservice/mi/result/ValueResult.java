// Stand-in for what the UnionPay TSM service's result parcelables share: one value of the reply,
// written to and read from the parcel. Each result class keeps its own CREATOR.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ValueResult implements Parcelable {
	public final String value;

	ValueResult(String value) {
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
