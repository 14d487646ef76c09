/*
 * An AIR native extension context that registers the ActionScript-callable functions and listens
 * to the host activity's lifecycle and activity results through the AIR activity wrapper. The
 * constructor subscribes both listeners and stamps SDKData.startTime, and dispose unsubscribes
 * them. getFunctions builds the name-to-function map, adding the TalkingData analytics function
 * only when the Reyun TrackingIO class loads, and sets the static needInitReyun flag that
 * onDestroy later checks before shutting that SDK down. Wrapper state changes fan out to the
 * onStart…onDestroy hooks; onResume may report a share success through SDKExtension.callback, and
 * onActivityResult shows a progress dialog kept in a static field.
 */
package air.ane.sdkbase;

import air.ane.log.LogConfigFunction;
import air.ane.log.LogFunction;
import air.ane.sdkbase.functions.AddNotificationFunction;
import air.ane.sdkbase.functions.GetIMEIFunction;
import air.ane.sdkbase.functions.GetMacFunction;
import air.ane.sdkbase.functions.GetUIDFunction;
import air.ane.sdkbase.functions.GetWriteExternalStoragePermissionFunction;
import air.ane.sdkbase.functions.HasLoginFunction;
import air.ane.sdkbase.functions.SetBaseDataFunction;
import air.ane.sdkbase.functions.ShareFunction;
import air.ane.sdkbase.functions.UpdateFunction;
import air.ane.share.ShareHelperSEA;
import air.ane.talkingdata.TalkingDataFunction;
import air.ane.utils.RUtil;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.adobe.air.ActivityResultCallBack;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallBack;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.reyun.sdk.TrackingIO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKContext extends FREContext implements StateChangeCallBack,
		ActivityResultCallBack {
	//FN
	public static final String FN_INVOKE = "invoke";
	/**
	 * Function names are the keys ActionScript calls by; getFunctions registers only some of them,
	 * so the rest have no entry in this context's map.
	 */
	public static final String FN_LOGIN = "login";
	public static final String FN_PAY = "pay";
	public static final String FN_SHOW_CENTER = "show_center";
	public static final String FN_LOG = "log";
	public static final String FN_INIT = "init";
	public static final String FN_EXIT = "exit";
	public static final String FN_LOGOUT = "logout";
	public static final String FN_ANTI_ADDICTION = "anti_addiction";
	public static final String FN_SHOW_ADS = "show_ads";
	public static final String FN_GET_IDFA = "get_idfa";
	public static final String FN_GET_PRODUCT_INFO = "get_product_info";
	public static final String FN_SWITCH_ACCOUNT = "switch_account";
	public static final String FN_SHOW_HELPSHIFT = "show_helpshift";
	public static final String FN_SHARE = "share";
	public static final String FN_WCHAT_PAY = "wchat_pay";
	public static final String FN_TOOL_BAR = "tool_bar";
	public static final String FN_SHOW_NAVERCAFE = "show_navercafe";
	public static final String FN_NAVER_PAYMENT = "naver_payment";
	public static final String FN_INVITE_FACEBOOK_FRIEND = "invite_facebook_friend";
	public static final String FN_GET_FACEBOOK_DATA = "get_facebook_data";
	public static final String FN_CHAT = "chat";
	public static final String FN_SET_DATA = "set_data";
	public static final String FN_SHOT_SCREEN_COMPLETE = "shot_screen_complete";
	public static final String FN_ANALYTICS = "umeng_game_analytics";
	public static final String FN_ANALYTICS_TALKING_DATA = "analytics_talking_data";
	public static final String FN_INIT_UMENG_ANALYTICS = "init_umeng_analytics";
	public static final String FN_MOLPOINT_QUERY = "molpoint_query";
	public static final String FN_MOLPOINT_PAY = "molpoint_pay";
	public static final String FN_NOTIFICATION_HUNTER = "notification_hunter";
	public static final String FN_NOTIFICATION_EURO = "notification_euro";
	public static final String FN_CUSTOMER_SERVICE = "customer_service";
	public static final String FN_GP_SERVICE = "gp_service";
	public static final String FN_ADD_NOTIFICATION = "add_notification";
	public static final String FN_GET_MACDADDRESS = "get_macaddress";
	public static final String FN_TRACE_START_PAY = "trace_start_pay";
	public static final String FN_TRACE_FINISH_PAY = "trace_finish_pay";
	public static final String FN_LOG_CONFIG = "log_config";
	public static final String FN_REAL_NAME_REGISTER = "real_name_register";
	public static final String FN_GET_ADJUST_ATTRIBUTION = "get_AdjustAttribution";
	public static final String FN_GET_WRITE_EXTERNAL_STORAGE_PERMISSION = "get_write_external_storage_permission";
	public static final String FN_GET_REGION = "get_region";
	public static final String FN_GET_SDK_INFO = "get_sdk_info";
	public static final String FN_GET_DEVICETOKEN = "get_devicetoken";
	public static final String FN_GET_IMEI = "get_imei";
	public static final String FN_UPDATE = "call_update";

	//EVENT
	public static final String FN_HAS_LOGIN = "has_login";
	/**
	 * Event names travel back to ActionScript as the code string of a status event via
	 * SDKExtension.callback; in this class only SHARE_SUCCESS is sent.
	 */
	public static final String PAY_SUCCESS = "pay_success";
	public static final String PAY_FAIL = "pay_fail";
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String LOGIN_FAIL = "login_fail";
	public static final String LOGOUT = "logout";
	public static final String SWITCH_ACCOUNT = "switch_account";
	public static final String SHOW_EXIT_WINDOW = "show_exit_window";
	public static final String EXIT_GAME = "exit_game"; 
	public static final String ADS_COMPLETE = "ads_complete";
	public static final String INIT_COMPLETE = "init_complete";
	public static final String APP_START_PARAMS = "app_start_params";
	public static final String ASP_CLEAN_NOTIFICATION = "app_start_params_clean_notification";
	public static final String GET_DEVICEID_SUCCESS = "get_deviceid_success";
	public static final String SHARE_SUCCESS = "share_success";
	public static final String SHARE_CANCEL = "share_cancel";
	public static final String PAY_CANCEL = "pay_cancel";
	public static final String ANTI_ADDICTION_DATA = "anti_addiction_data";
	public static final String CHAT_EVENT ="chat_event";
	public static final String ON_GET_FACEBOOK_DATA="on_get_facebook_data";
	public static final String UPDATE_COMPLETE = "update_complete";
	public static final String UPDATE_STEP_EVENT="update_step_event";
	public static final String RETURN_FROM_PAY= "return_from_pay";
	public static final String SHOT_SCREEN ="shot_screen";
	public static final String PAY_ASYN_SMS_SENT  = "pay_asyn_sms_sent";
	public static final String PAY_REQUEST_SUBMITTED   = "pay_request_submitted";
	public  static final String AUTH_CODE = "code";
	
	/**
	 * Static, so it holds the most recent dialog made by onActivityResult; each qualifying result
	 * replaces the reference with a new dialog.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Gates the progress dialog in onActivityResult; it starts true, so the dialog appears unless
	 * other code clears the flag.
	 */
	public static boolean needCallUpdate = true;
	
	/**
	 * Assigned in the constructor and nulled by dispose, which makes a second dispose call a
	 * no-op.
	 */
	protected AndroidActivityWrapper aaw;
    /**
     * Starts true and is set false by onStop once the process is no longer foreground; nothing in
     * this class sets it back to true.
     */
    protected boolean isAppForeground = true;

	/**
	 * Static flag written by getFunctions and read by onDestroy to decide whether
	 * TrackingIO.exitSdk must run.
	 */
	public static boolean needInitReyun=false;
	/**
	 * Registering here means every result and state change of the wrapped activity reaches this
	 * object until dispose; startTime is what SDKData.getDateKey formats.
	 */
	public SDKContext() {
		aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		aaw.addActivityResultListener(this);
		aaw.addActivityStateChangeListner(this);
		SDKExtension.log("SKDBase context init");
		SDKData.startTime = System.currentTimeMillis();
	}

	@Override
	public void dispose() {
		if (aaw != null) {
			aaw.removeActivityResultListener(this);
			aaw.removeActivityStateChangeListner(this);
			aaw = null;
		}
	}

	/**
	 * Each call builds a fresh map with new function instances and may also flip needInitReyun as
	 * a side effect.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put(FN_SHARE, new ShareFunction());
		functions.put(FN_HAS_LOGIN, new HasLoginFunction());
		functions.put(FN_ADD_NOTIFICATION, new AddNotificationFunction());
		functions.put(FN_SET_DATA, new SetBaseDataFunction());
		functions.put(FN_UPDATE, new UpdateFunction());
		functions.put(FN_LOG, new LogFunction());
		functions.put(FN_LOG_CONFIG, new LogConfigFunction());
		functions.put(FN_GET_IDFA, new GetUIDFunction());
		functions.put(FN_GET_MACDADDRESS,new GetMacFunction());
		functions.put(FN_GET_WRITE_EXTERNAL_STORAGE_PERMISSION,new GetWriteExternalStoragePermissionFunction());
		functions.put(FN_GET_IMEI,new GetIMEIFunction());
		try {
			// Class.forName throws rather than returning null, so the branch below runs whenever
			// the TrackingIO class is on the classpath.
			Class<?> appClazz = Class.forName("com.reyun.sdk.TrackingIO");
			if(appClazz!=null){
				// For one specific package name the function is still registered but needInitReyun
				// stays false, so onDestroy skips TrackingIO.exitSdk.
				if(!getActivity().getPackageName().equals("com.galasports.gjzc")){
					needInitReyun=true;
				}
				functions.put(FN_ANALYTICS_TALKING_DATA, new TalkingDataFunction());
				Log.e("MOS","ADD FN_ANALYTICS_TALKING_DATA**********");
			}
		}catch(ClassNotFoundException e){
			// Reached when TrackingIO is absent: the TalkingData function is not registered and
			// needInitReyun keeps its earlier value.
			Log.e("ANE","FN_ANALYTICS_TALKING_DATA error");
		}
		Log.e("ANE","needInitReyun--->"+needInitReyun);
		return functions;
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState activityStates) {
		switch (activityStates) {
		case STARTED:
			onStart();
			break;
		case RESTARTED:
			onRestart();
			break;
		case RESUMED:
			onResume();
			break;
		case PAUSED:
			onPause();
			break;
		case STOPPED:
			onStop();
			break;
		case DESTROYED:
			onDestroy();
			break;
		default:
			break;
		}
	}
	/**
	 * Looks for a running process whose name equals the package name and whose importance is
	 * IMPORTANCE_FOREGROUND, so only the main process counts and a separately named process never
	 * matches.
	 */
	private boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = getActivity().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as not being in the foreground.
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void onConfigurationChanged(Configuration envData) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent pData) {
		// Only the video request code triggers the dialog; resultCode and the returned Intent are
		// ignored, and other request codes do nothing here.
		if (requestCode == SDKData.VIDEO_ACTIVITY_REQUEST_CODE && needCallUpdate) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(RUtil.getRString(R.string.sdkcontext_checking));
			progressDialog.show();
			Log.e("MOS", "onActivityResult"+requestCode);
		}

	}

	public void onStart() {
	}

	public void onRestart() {
		

	}

	public void onResume() {
		// Once shareBoardCount reaches 2 or more, SHARE_SUCCESS is posted 5000 ms later on the
		// looper of the thread calling onResume, and the count resets at once; for example, a
		// count of 2 yields one callback and a count of 0, so later resumes post nothing until it
		// climbs again.
		if (ShareHelperSEA.shareBoardCount >= 2) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					SDKExtension.callback(SHARE_SUCCESS);
				}
			}, 5000);
			ShareHelperSEA.shareBoardCount = 0;
		}
	}

	public void onPause() {

	}

	public void onStop() {
		// The foreground check runs after the stop, so a stop that leaves the process foreground
		// keeps the flag true.
		if (!isAppOnForeground()) {
			isAppForeground = false;
		}
	}
	
	/**
	 * Unbinds the service connection held by UpdateFunction before calling its cleanup, and shuts
	 * down TrackingIO only if getFunctions earlier set needInitReyun.
	 */
	public void onDestroy() {
		if (UpdateFunction.serviceConn != null) {
			getActivity().unbindService(UpdateFunction.serviceConn);
		}
		UpdateFunction.onDestroy();
		if(needInitReyun){
			TrackingIO.exitSdk();
		}
	}
}
