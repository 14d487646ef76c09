// Stand-in for the TYR channel SDK's core: loads the game's channel plug-in (qd.TYInit, TYLogin,
// TYPay, TYSubmit) by name and relays its results to the game's TYRSDKListener. Sign-in and pay
// services are not rebuilt: the plug-in does the sign-in, and billing answers unpaid.
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.bean.TYRCPUI;
import com.tygrm.sdk.bean.TYRInitResult;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRLoginResult;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRPayResult;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.IInitCB;
import com.tygrm.sdk.cb.ILoginCB;
import com.tygrm.sdk.cb.IPayCB;
import com.tygrm.sdk.cb.ISubmitCB;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class TYRSDK {
	private static final TYRSDK INSTANCE = new TYRSDK();
	/** What billing reports after a pay request: 5 (failed) unless a test sets another result. */
	private static int payResult = 5;
	private static Context context;

	private IInitCB initCB;
	private ILoginCB loginCB;
	private IPayCB payCB;
	private ISubmitCB submitCB;
	private TYRSDKListener listener;

	public static TYRSDK getInstance() {
		return INSTANCE;
	}

	/** Test hook: the result code onPayResult reports for later pay requests. */
	public static void setPayResult(int result) {
		payResult = result;
	}

	public void onCreate(Activity activity) {
		context = activity;
		initCB = (IInitCB) plugIn("qd.TYInit", activity);
		loginCB = (ILoginCB) plugIn("qd.TYLogin", activity);
		payCB = (IPayCB) plugIn("qd.TYPay", activity);
		submitCB = (ISubmitCB) plugIn("qd.TYSubmit", activity);
	}

	private static Object plugIn(String name, Activity activity) {
		try {
			return Class.forName(name).getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			throw new IllegalStateException("channel plug-in " + name + " cannot be loaded", e);
		}
	}

	/** app_id and app_key from the application's meta-data; a missing one is "". */
	@SuppressWarnings("deprecation")
	public static JSONObject getSubSdkParam() {
		Map<String, String> param = new LinkedHashMap<String, String>();
		Bundle meta = null;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ANE", "TYRSDK meta-data: " + e);
		}
		for (String key : new String[] { "app_id", "app_key" }) {
			// A numeric android:value arrives as an Integer, so read it as an Object.
			Object value = meta == null ? null : meta.get(key);
			param.put(key, value == null ? "" : String.valueOf(value));
		}
		return new JSONObject(param);
	}

	public void TYRInit(Activity activity, TYRSDKListener listener) {
		this.listener = listener;
		initCB.onCall(new TYRInitResult());
	}

	public void setInitResult(boolean ok, String info) {
		listener.onInitChange(ok ? 1 : 0, info);
	}

	public void login() {
		loginCB.onCall(new TYRLoginResult());
	}

	public void setLoginResult(boolean ok, TYRLoginBean bean) {
		listener.onLoginChange(ok ? 2 : 3, bean);
	}

	public void setLogout() {
		listener.onLogout();
	}

	public void reportedRoleInfo(TYRUploadInfo info) {
		submitCB.onCall(info);
	}

	public void pay(TYRPayGameParams params) {
		String amount = String.valueOf(params.getAmount());
		TYRCPUI role = new TYRCPUI(params.getServerId(), params.getServerName(),
				params.getRolename(), params.getRoleLevel());
		payCB.onCall(new TYRPayResult(params.getCporder_sn(), amount, params.getProduct_name(),
				params.getRoleid(), role));
		Map<String, Object> msg = new LinkedHashMap<String, Object>();
		msg.put("result", payResult);
		msg.put("payID", params.getCporder_sn());
		msg.put("money", amount);
		listener.onPayResult(payResult,
				new TYRPayBean(params.getCporder_sn(), amount, TYRUtils.map2Jsonzy(msg)));
	}

	/** The stand-in channel has no exit dialog of its own, so the game confirms the exit. */
	public void onKeyDown(Activity activity, ITYRBackCallBack cb) {
		cb.onGameExcit();
	}

	// Lifecycle calls the channel would hook; the stand-in has nothing to do in them.

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent, Activity activity) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
	}

	public void onConfigurationChanged(Configuration newConfig, Activity activity) {
	}
}
