/*
 * FRE function that starts MiYuGame login on the current activity. A success result is parsed by
 * loginSuccess, while failure and cancel both send "login_fail".
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;

import org.json.JSONObject;

/**
 * 登录功能
 *
 */
public class LoginFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		MiYuGame.login(context.getActivity(), new MiYuGameCallback() {

			@Override
			public void onMiYuGameSucess(String resultJson) {
				loginSuccess(resultJson);
				
			}

			@Override
			public void onMiYuGameFailure() {
				
				SDKExtension.callback("login_fail");
			}

			@Override
			public void onMiYuGameCancel() {
				SDKExtension.callback("login_fail");
			}
		});

		return null;
	}

	/**
	 * Result code 1 means success: {"result":1,"userid":"u1","sessionid":"s1"} stores u1, sets
	 * hasLogin and sends login_success{|}{"userID":"u1","sessionID":"s1"}. Any other code sends
	 * login_fail. Malformed JSON is only printed, with no callback.
	 */
	public static void loginSuccess(String result) {
		try {
			JSONObject data = new JSONObject();
			JSONObject res = new JSONObject(result);
            int code = res.optInt("result");
            if (code == 1) {
                SDKData.userID = res.optString("userid");
                SDKData.hasLogin = true;
                data.put("userID", SDKData.userID);
                data.put("sessionID", res.optString("sessionid"));
                SDKExtension.callback("login_success{|}" + data.toString());
            } else {
                SDKExtension.callback("login_fail");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
