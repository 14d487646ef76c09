/*
 * Lets the base function update SDKData first, then reports a level change to MiYuGame built from
 * those refreshed fields. The super call must come first, or stale values would be sent.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.functions.SetBaseDataFunction;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;

public class SetDataFunction extends SetBaseDataFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		MiYuGame.levelChange(context.getActivity(), SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "", "冠军中超OL", "", "0", SDKData.gem, "", MiYuGame.LEVELCHANGE, SDKData.createTime/1000, SDKData.createTime/1000);
		return null;
	}
}
