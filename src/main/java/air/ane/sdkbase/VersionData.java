package air.ane.sdkbase;

import android.content.Context;
import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version data of one call_update: the server's versions and urls, and the external resource pack
 * that is unpacked into resourceDir.
 */
public class VersionData {
	public int minVersion;
	public int maxVersion;
	public String fileUrl;
	public String messageTxt;
	public String channelID;
	public String targetMD5;
	public int hotVersion;
	public String patchUrl;
	public boolean runUpdate;
	public boolean isGooglePlay;
	public int versionCode;
	public boolean hasExternalResource = false;
	public String packUrl;
	public String packMD5;
	public File resourceDir;

	/**
	 * Empty text means no external resource; otherwise it is {"packUrl": …, "packMD5": …}.
	 */
	public void setExternalResource(Context context, String text) {
		// Set before the empty check, so resourceDir and hasExternalMain work even when there is
		// no external resource.
		resourceDir = new File(context.getFilesDir(), "resource");
		if (text == null || text.equals("")) {
			return;
		}
		try {
			JSONObject data = new JSONObject(text);
			packUrl = data.getString("packUrl");
			packMD5 = data.getString("packMD5");
			// Set only after both keys are read. If packMD5 is missing, hasExternalResource stays
			// false, though packUrl may already hold a value.
			hasExternalResource = true;
		} catch (JSONException e) {
			Log.e("ANE", "setExternalResource->" + e.toString());
		}
	}

	public boolean hasExternalMain() {
		return new File(resourceDir, "Main.swf").exists();
	}
}
