package air.ane.sdkbase.functions;

import air.ane.sdkbase.SDKData;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

/**
 * args[0] is JSON whose keys are SDKData field names; each key present overwrites its field and
 * absent keys leave theirs. createTime is in milliseconds.
 */
public class SetBaseDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Text that is not a JSON object throws here, before any field changes, so every field
			// keeps its value.
			JSONObject data = new JSONObject(args[0].getAsString());
			// optString turns a number value into its text, so {"level":5} sets "5".
			SDKData.teamID = data.optString("teamID", SDKData.teamID);
			SDKData.teamName = data.optString("teamName", SDKData.teamName);
			SDKData.level = data.optString("level", SDKData.level);
			SDKData.serverID = data.optString("serverID", SDKData.serverID);
			SDKData.serverName = data.optString("serverName", SDKData.serverName);
			SDKData.gem = data.optString("gem", SDKData.gem);
			SDKData.accountID = data.optString("accountID", SDKData.accountID);
			// optLong also accepts a numeric string. A value that is no number keeps the old time.
			SDKData.createTime = data.optLong("createTime", SDKData.createTime);
		} catch (Exception e) {
			Log.e("ANE", "SetBaseDataFunction->" + e.toString());
		}
		return null;
	}
}
