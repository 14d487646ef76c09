// Stand-in for the UnionPay TSM service's AIDL callback: the service reports a request's result or
// error through it. Stub is the local binder side that ResultCallback extends.
package com.unionpay.tsmservice.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITsmCallback extends IInterface {
	void onResult(Bundle bundle) throws RemoteException;

	void onError(String errorCode, String errorDesc) throws RemoteException;

	abstract class Stub extends Binder implements ITsmCallback {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
