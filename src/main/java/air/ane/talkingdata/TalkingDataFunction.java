/*
 * Receives calls from ActionScript through the AIR native extension bridge and forwards login,
 * registration and payment events to the TrackingIO SDK. The first argument picks the event by
 * integer code, and the remaining arguments carry that event's data. Unknown codes do nothing.
 * Subclasses can override the protected handlers. onPayStart is a static entry point for Java
 * callers and reports only when SDKContext.needInitReyun is set.
 */
package air.ane.talkingdata;

import air.ane.sdkbase.SDKContext;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.reyun.sdk.TrackingIO;

public class TalkingDataFunction implements FREFunction {

    /**
     * Event codes expected in args[0]; they must match the values the ActionScript side sends.
     */
    private static final int ON_LOGIN = 1;
    private static final int ON_CREATE_ROLE = 2;
    private static final int ON_PAY = 3;
    private static final int ON_REGISTER = 4;
    /**
     * Set from the FRE context on each call and not read anywhere else in this class.
     */
    public Activity activity;

    @Override
    public FREObject call(FREContext ctx, FREObject[] args) {
        Log.e("MOS", "=============TalkingDataFunction=============");
        activity = ctx.getActivity();
        try {
            // A missing argument or wrong type throws inside this try, so the event is dropped and
            // only logged; the call always returns null to ActionScript.
            int intType = args[0].getAsInt();
            switch (intType) {
                case ON_LOGIN:
                    String uidLogin = args[1].getAsString();
                    Log.e("MOS", "ON_LOGIN " + uidLogin);
                    onLogin(uidLogin);
                    break;
                case ON_CREATE_ROLE:
                    String rolename = args[1].getAsString();
                    Log.e("MOS", "ON_CREATE_ROLE " + rolename);
                    onCreateRole(rolename);
                    break;
                case ON_PAY:
                    String userId = args[1].getAsString();
                    String orderId = args[2].getAsString();
                    int paymoney = args[3].getAsInt();
                    // Currency and charge type are fixed here rather than taken from the caller's
                    // arguments.
                    String currencytype = "CNY";
                    String chargetype = "Android";
                    Log.e("MOS", "ON_PAY " + userId + "__" + orderId + "__" + paymoney * 100 + "__" + currencytype + "__" + chargetype);
                    // paymoney is passed unscaled because onPay does the scaling; the log line
                    // above prints the scaled value.
                    onPay(userId, orderId, paymoney, currencytype, chargetype);
                    break;
                case ON_REGISTER:
                    String uidRegister = args[1].getAsString();
                    Log.e("MOS", "ON_REGISTER " + uidRegister);
                    onRegister(uidRegister);
                    break;
            }
        } catch (Exception e) {
            Log.e("ANE", "TalkingDataOnLogin:" + e.toString());
        }
        return null;
    }

    /**
     * Reports a completed payment with the amount multiplied by 100 in int arithmetic, so paymoney
     * 6 is sent as 600; userId is accepted but not passed on.
     */
    protected void onPay(String userId, String orderId, int paymoney, String currencytype, String chargetype) {
        // 金额按分上报
        TrackingIO.setPayment(orderId, chargetype, currencytype, paymoney * 100);
    }

    /**
     * Left empty, so ON_CREATE_ROLE is logged but reports nothing unless a subclass overrides
     * this.
     */
    protected void onCreateRole(String uid) {
    }

    protected void onLogin(String uid) {
        TrackingIO.setLoginSuccessBusiness(uid);
    }

    protected void onRegister(String uid) {

        //用户注册关联接口
        TrackingIO.setRegisterWithAccountID(uid);
    }

    /**
     * Static so it can be called outside an FRE call; the amount is passed as given, unlike onPay,
     * and nothing is sent when SDKContext.needInitReyun is false.
     */
    public static void onPayStart(String transactionid, String paymentType, String currencyType, float currencyamount) {
        if (SDKContext.needInitReyun)
            TrackingIO.setPaymentStart(transactionid, paymentType, currencyType, currencyamount);
    }


}
