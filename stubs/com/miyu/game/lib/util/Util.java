// Stand-in for the MiYu client library's Util, the client of the MiYu game server: the login
// check and the pay order are answered locally from the request, and role reports are logged.
package com.miyu.game.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miyu.game.lib.callback.MiYuGameCallback;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Util {

	public static void init(Context context) {
		Log.i("ANE", "MiYu Util.init " + context.getPackageName());
	}

	/** Accepts any non-empty session id and token: {"result":1,"userid":sid,"sessionid":token}. */
	public static void checkLogin(Context context, String sid, String token, String s1,
			String s2, MiYuGameCallback cb) {
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(token)) {
			cb.onMiYuGameFailure();
			return;
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("userid", sid);
		answer.put("sessionid", token);
		cb.onMiYuGameSucess(new JSONObject(answer).toString());
	}

	/** A new server order id for a valid request (uid, order id, positive amount), else result 0. */
	public static void getPayInfo(Context context, String uid, String orderId, int amount,
			String productId, String productDesc, String productName, String yuanbao,
			String vip, int level, String partyName, String roleId, String roleName,
			String serverId, String serverName, String content, String balance,
			MiYuGameCallback cb) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orderId) || amount <= 0) {
			answer.put("result", 0);
		} else {
			answer.put("result", 1);
			answer.put("orderid", UUID.randomUUID().toString().replace("-", ""));
			answer.put("callback", "");
		}
		cb.onMiYuGameSucess(new JSONObject(answer).toString());
	}

	public static void repUserInfo(Context context, String uid, String serverid,
			String servername, String roleid, String rolename, String rolelevel,
			String partyName, String vip, String extension, long roleCTime,
			long rolechangeTime, int action) {
		Log.i("ANE", "MiYu repUserInfo action=" + action + " uid=" + uid + " server=" + serverid
				+ "/" + servername + " role=" + roleid + "/" + rolename + " level=" + rolelevel
				+ " party=" + partyName + " vip=" + vip + " extension=" + extension
				+ " created=" + roleCTime + " changed=" + rolechangeTime);
	}
}
