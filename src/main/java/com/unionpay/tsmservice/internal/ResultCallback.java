/*
 * Receives the service's answer to one request and hands it to the caller's callback. Each
 * instance is created for one request and holds that request's type and id. The caller's callback
 * is stored in the addon's per-type map, under the request id as a string. Both paths build a
 * reply Bundle, look up and deliver to that callback, then remove the entry. When the map for the
 * type becomes empty they clear pendingFlags for that type. onResult also turns the encoded result
 * string into a typed Parcelable chosen by the request type.
 */
package com.unionpay.tsmservice.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.mi.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.mi.result.EncryptDataResult;
import com.unionpay.tsmservice.mi.result.GetEncryptDataResult;
import com.unionpay.tsmservice.mi.result.InitResult;
import com.unionpay.tsmservice.mi.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.mi.result.PayResultNotifyResult;
import com.unionpay.tsmservice.mi.result.PinRequestResult;
import com.unionpay.tsmservice.mi.result.VendorPayStatusResult;

final class ResultCallback extends ITsmCallback.Stub {

    /**
     * Holds the per-type maps of pending callbacks and the pendingFlags array that both callback
     * paths update.
     */
    private UPTsmAddon addon;
    /**
     * Used both to pick the map of pending callbacks and to index pendingFlags, so it must be a
     * valid index into that array.
     */
    private int requestType;
    private int requestId;

    private ResultCallback(UPTsmAddon addon, int requestType, int requestId)
    {
        this.addon = addon;
        this.requestType = requestType;
        this.requestId = requestId;
    }

    /**
     * Ignores the trailing byte and delegates to the private constructor.
     */
    ResultCallback(UPTsmAddon addon, int requestType, int requestId, byte byte0)
    {
        this(addon, requestType, requestId);
    }

    public final void onError(String errorCode, String errorDesc)
    {
        Bundle returnBundle = new Bundle();
        returnBundle.putString("errorCode", errorCode);
        returnBundle.putString("errorDesc", errorDesc);
        // The entry is fetched before it is removed, so the reply reaches the callback registered
        // for this exact request id.
        ITsmCallback callback = UPTsmAddon.access$5600(addon, requestType).get(String.valueOf(requestId));
        UPTsmAddon.access$6600(callback, returnBundle);
        UPTsmAddon.access$5600(addon, requestType).remove(String.valueOf(requestId));
        // The flag is cleared only when no other request of the same type is still waiting, so
        // concurrent requests keep it set.
        if(UPTsmAddon.access$5600(addon, requestType).isEmpty())
            addon.pendingFlags[requestType] = 0;
    }

    public final void onResult(Bundle bundle)
    {
        Bundle errorBundle = new Bundle();

        Bundle returnBundle = new Bundle();
        android.os.Parcel parcel = Parcel.obtain();

        // The error code is copied into the reply whether or not a result is present, except on
        // the 010035 path and the default case, which replace the whole bundle.
        String errCode = bundle.getString("errorCode");
        String result = bundle.getString("result");
        returnBundle.putString("errorCode", errCode);

        if(!TextUtils.isEmpty(result))
        {
            // The result string goes through UPTsmAddon.decodeResult first and is then
            // Base64-decoded into the bytes of a marshalled Parcel.
            byte bytes[] = Base64.decode(UPTsmAddon.decodeResult(result), Base64.DEFAULT);
            if (bytes != null && bytes.length != 0) {
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before any readParcelable call.
                parcel.setDataPosition(0);
            }
        }
        // a result that yields no parcel data is reported as error 010035
        if (!TextUtils.isEmpty(result) && parcel.dataSize() == 0) {
            errorBundle.putString("errorCode", "010035");
            returnBundle = errorBundle;
        } else {

            // Each known request type reads its own result class from the parcel; types 8 and 9
            // share VendorPayStatusResult. With an empty result string the parcel stays empty, yet
            // this branch still runs and reads from it.
            switch (requestType) {
                case 0:
                    returnBundle.putParcelable("result",
                            (InitResult) parcel.readParcelable(InitResult.class.getClassLoader()));
                    break;
                case 1:
                    returnBundle.putParcelable("result",
                            (EncryptDataResult) parcel.readParcelable(EncryptDataResult.class.getClassLoader()));
                    break;
                case 2:
                    returnBundle.putParcelable("result",
                            (GetEncryptDataResult) parcel.readParcelable(GetEncryptDataResult.class.getClassLoader()));
                    break;
                case 6:
                    returnBundle.putParcelable("result",
                            (AcquireSeAppListResult) parcel.readParcelable(AcquireSeAppListResult.class.getClassLoader()));
                    break;
                case 8:
                case 9:
                    returnBundle.putParcelable("result",
                            (VendorPayStatusResult) parcel.readParcelable(VendorPayStatusResult.class.getClassLoader()));
                    break;
                case 10:
                    returnBundle.putParcelable("result",
                            (OnlinePaymentVerifyResult) parcel.readParcelable(OnlinePaymentVerifyResult.class.getClassLoader()));
                    break;

                case 11:
                    returnBundle.putParcelable("result",
                            (PinRequestResult) parcel.readParcelable(PinRequestResult.class.getClassLoader()));
                    break;

                case 12:
                    returnBundle.putParcelable("result",
                            (PayResultNotifyResult) parcel.readParcelable(PinRequestResult.class.getClassLoader()));
                    break;

                default:
                    // other request types pass the service's bundle through unchanged
                    returnBundle = bundle;
                    break;
            }
        }
        // The parcel is recycled only after the switch has read from it, and before the reply is
        // delivered.
        parcel.recycle();
        ITsmCallback callback = UPTsmAddon.access$5600(addon, requestType).get(String.valueOf(requestId));
        UPTsmAddon.access$6600(callback, returnBundle);
        UPTsmAddon.access$5600(addon, requestType).remove(String.valueOf(requestId));
        if(UPTsmAddon.access$5600(addon, requestType).isEmpty())
            addon.pendingFlags[requestType] = 0;
    }
}
