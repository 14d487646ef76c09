/*
 * Process-wide static store of session, player and configuration values shared across the
 * extension. initData needs context set first, since it calls context.getActivity(); it fills the
 * package name and resource IDs, reads manifest meta-data keys, sets isChina when a Weibo SDK
 * class loads, reads three values from the asset mos_config.xml, and finally calls RUtil.init.
 * getDateKey formats startTime, which SDKContext stamps in its constructor, as a day string.
 * toStaticString joins a subset of the fields for logging.
 */
package air.ane.sdkbase;

import air.ane.utils.RUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SDKData {
	public static final String MOS_FOLDER = "MOSDATA";
	public static boolean hasLogin = false;
	/**
	 * Session defaults are the literal "none" rather than null until other code replaces them.
	 */
	public static String token = "none";
	public static String userID = "none";
	public static String notifyUrl;
	public static String userName;
	public static String teamName = "ifnt";
	public static String teamID = "tinft";
	public static String packageName;
	public static int appIconID;
	public static int appNameID;
	public static String WECHAT_APPKEY;
	public static String QZONE_APPKEY;
	public static String QQ_APPKEY;
	public static String GOOGLE_CLIENT_ID;
	public static String APP_URL;
	public static String level;
	public static String serverName = "svrname";
	public static String serverID = "svr900";
	public static String gem;
	public static String accountID;
	public static boolean isFTPEnable = true;
	public static boolean isLogEnable = true;
	/**
	 * Must be assigned before initData or SDKExtension.callback run; callback catches the
	 * resulting exception, initData does not.
	 */
	public static FREContext context;
	/**
	 * Stays 0 until an SDKContext is constructed, in which case getDateKey returns the epoch's
	 * date in the device time zone.
	 */
	public static long startTime = 0;
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat mdateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static boolean isLogined = false;
	public static boolean isChina = false;
	public static boolean isDebug = false;
	public static String testData = "";
	public static String channelInfo;
	public static String talkdataAppId;
	public static String serverIp;
	public static boolean isMute = false;
	public static String appLinkUrl;
	public static String fbPreviewImageUrl;
	public static long createTime;

	/**
	 * Matched against requestCode in SDKContext.onActivityResult to decide whether the checking
	 * dialog is shown.
	 */
	public static final int VIDEO_ACTIVITY_REQUEST_CODE = 63352;
	public static final String UMENG_SHARE_DESCRIPTOR = "com.umeng.share";

	/**
	 * Yields a four-digit year, month and day joined by hyphens for the moment the context was
	 * created, not for the current time.
	 */
	public static String getDateKey() {
		return mdateFormat.format(new Date(startTime));
	}

	public static void initData() {
		Activity activity = context.getActivity();
		packageName = activity.getPackageName();
		// getIdentifier returns 0 when no such resource exists, so both IDs may be 0.
		appIconID = activity.getResources().getIdentifier("icon",
				"mipmap", packageName);
		appNameID = activity.getResources().getIdentifier("app_name",
				"string", packageName);
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, which throws here; the
			// catch below then leaves every later field in this block unset and isChina false.
			WECHAT_APPKEY = appInfo.metaData.getString("WECHAT_ID");
			// Bundle.getInt returns 0 for a missing or non-int key, so a missing QQ_ID gives the
			// string "0" rather than null.
			QQ_APPKEY = appInfo.metaData.getInt("QQ_ID") + "";
			GOOGLE_CLIENT_ID = appInfo.metaData.getString("GOOGLE_CLIENT_ID");
			appLinkUrl = appInfo.metaData.getString("FB_APP_LINK_URL");
			fbPreviewImageUrl = appInfo.metaData.getString("FB_PREVIEW_IMAGE_URL");
			// The Weibo class check comes after the meta-data reads, so any earlier failure also
			// skips it; a missing class throws and leaves isChina false.
			Class<?> appClazz = Class.forName("com.sina.weibo.sdk.openapi.StatusesAPI");	
			if(appClazz!=null){
				isChina = true;
			}
		} catch (Exception e) {
			Log.w("MOS", "initData: SocializeConstants " + e.toString());
		}
		// The try-with-resources closes the asset stream; any failure, including a missing file,
		// is swallowed silently.
		try (InputStream inputStream = activity.getAssets()
					.open("mos_config.xml")) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(inputStream);
			Element element = document.getDocumentElement();
			// Each tag must exist and have a text child, or the chain throws and the remaining
			// values stay null.
			channelInfo = element.getElementsByTagName("channe_info").item(0)
					.getFirstChild().getNodeValue();
			talkdataAppId = element.getElementsByTagName("talkdataAppId")
					.item(0).getFirstChild().getNodeValue();
			serverIp = element.getElementsByTagName("server_ip").item(0)
					.getFirstChild().getNodeValue();
			Log.i("MOS", "channeInfo->" + channelInfo + " talkdataAppId->"
					+ talkdataAppId + " serverIp->" + serverIp);
		} catch (Exception e) {
		}
		// Runs whether or not either block above failed.
		RUtil.init();

	}

	/**
	 * Fields that were never set appear as "null" through string concatenation.
	 */
	public static String toStaticString() {
		return "hasLogin" + hasLogin + " \ntoken:" + token + "userID:" + userID
				+ " \nnotifyUrl:" + notifyUrl + " \nuserName:" + userName
				+ " \nteamName:" + teamName + " \npackageName:" + packageName
				+ " \nWECHAT_APPKEY:" + WECHAT_APPKEY + " \nQZONE_APPKEY:"
				+ QZONE_APPKEY + " \nAPP_URL:" + APP_URL + " \nteamID:"
				+ teamID + " \nlevel:" + level + " \nserverName:" + serverName
				+ " \nserverID:" + serverID + " \ngem:" + gem;
	}
}
