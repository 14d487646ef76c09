/*
 * Builds the FRE function map by adding MiYu-specific functions to the base context's map. It also
 * forwards each activity lifecycle event and activity result to the MiYuGame SDK.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKContext;

import android.content.Intent;

import com.adobe.fre.FREFunction;
import com.app.yjy.game.MiYuGame;

import java.util.Map;

public class MiYuSDKContext extends SDKContext
{
	public static final String KEY_NAME = "name";
	public static final String KEY_AUTHTOKEN = "authtoken";
	public static final String KEY_OPENID = "openid";
	public static final String KEY_LOGIN_RESULT = "LoginResult";

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// put replaces any base entry with the same key, so these seven functions take precedence.
		Map<String, FREFunction> functionMap = super.getFunctions();

		functionMap.put("analytics_talking_data", new AnalyticsFunction());
		functionMap.put("exit", new ExitFunction());
		functionMap.put("init", new InitMiYuSDK());
		functionMap.put("login", new LoginFunction());
		functionMap.put("logout", new LogoutFunction());
		functionMap.put("pay", new PayFunction());
		functionMap.put("set_data", new SetDataFunction());

		return functionMap;
	}

	@Override
	public void onPause()
	{
		// For lifecycle events the SDK is notified before the base handler runs.
		MiYuGame.onPause(this.getActivity()); 
		       
		super.onPause();
	}

	@Override
	public void onResume()
	{
		MiYuGame.onResume(this.getActivity()); 
		super.onResume();
	}

	@Override
	public void onStart() {
		MiYuGame.onStart(this.getActivity());
		super.onStart();
	}

	@Override
	public void onStop() {
		MiYuGame.onStop(this.getActivity());
		super.onStop();
	}

	@Override
	public void onRestart() {
		MiYuGame.onRestart(this.getActivity());
		super.onRestart();
	}



	@Override
	public void onDestroy() {
		MiYuGame.onDestroy(this.getActivity());
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Here the base handler runs first and MiYuGame second, the reverse of the lifecycle
		// methods.
		super.onActivityResult(requestCode, resultCode, data);
		MiYuGame.onActivityResult(this.getActivity(),requestCode, resultCode, data);
	}
}
