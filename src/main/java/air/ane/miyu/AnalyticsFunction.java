/*
 * Extends the TalkingData analytics function so that role creation and login also report a role
 * event to the MiYuGame SDK. The event is built from shared SDKData fields. Registration and
 * payment only pass through to the base class.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.talkingdata.TalkingDataFunction;

import android.util.Log;

import com.app.yjy.game.MiYuGame;

public class AnalyticsFunction extends TalkingDataFunction {
	@Override
	protected void onRegister(String userid) {
		super.onRegister(userid);
	}

	@Override
	protected void onCreateRole(String roleName) {
		super.onCreateRole(roleName);
		// Uses the roleName argument, whereas the login event sends SDKData.teamName. createTime
		// is divided by 1000 for both trailing arguments.
		MiYuGame.createRole(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, roleName, SDKData.level, "", "冠军中超OL", "", "0", SDKData.gem, "", MiYuGame.CREATEROLE, SDKData.createTime/1000, SDKData.createTime/1000);	
		Log.e("ANE", "onCreateRole");
	}

	@Override
	protected void onLogin(String userid) {
		super.onLogin(userid);
		MiYuGame.enterGame(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "", "冠军中超OL", "", "0", SDKData.gem, "", MiYuGame.ENTERGAME, SDKData.createTime/1000, SDKData.createTime/1000);
	}

	@Override
	protected void onPay(String userId, String role, int price, String id,
			String sub_id) {
		super.onPay(userId, role, price, id, sub_id);

	}
}
