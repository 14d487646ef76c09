package air.ane.miyu;

import air.ane.nativevideo.VideoActivity;
import air.ane.sdkbase.SDKContext;
import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.reyun.sdk.TrackingIO;

/**
 * Reads the app's settings, starts the tracker and the SDK, then plays the splash video; its close
 * sends "init_complete". A logout from the SDK sends "logout".
 */
public class InitMiYuSDK implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		// initData runs before the tracker call, which reads SDKData.talkdataAppId and
		// channelInfo.
		SDKData.initData();
		if (SDKContext.needInitReyun) {
			TrackingIO.initWithKeyAndChannelId(activity.getApplication(), SDKData.talkdataAppId, SDKData.channelInfo);
		}
		MiYuGame.onCreate(activity, new MiYuGameLogoutListener() {

			@Override
			public void onLogoutSuccess() {
				// Cleared before the event is sent, so HasLoginFunction already answers false when
				// the game handles "logout".
				SDKData.hasLogin = false;
				SDKExtension.callback("logout");
			}
		});
		// The splash video's result comes back under this request code, and init_complete is sent
		// from there, so this call returns before that event.
		activity.startActivityForResult(new Intent(activity, VideoActivity.class), SDKData.VIDEO_ACTIVITY_REQUEST_CODE);
		return null;
	}
}
