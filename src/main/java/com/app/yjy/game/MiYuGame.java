/*
 * Connects a game to the TYRSDK channel SDK and to the MiYu backend reached through Util, using
 * only static methods and static state. onCreate initialises Util and the SDK and stores the
 * logout listener. login registers the SDK listener, which starts the SDK login once init succeeds
 * and checks the SDK session with the backend before telling the caller. Role events go both to
 * Util.repUserInfo and, as a TYRUploadInfo, to the SDK. pay gets an order from the backend, then
 * starts the SDK payment 1500 ms later, and the result comes back through that same listener to
 * paycallBack.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.miyu.game.lib.util.Util;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class MiYuGame {

	/**
	 * Codes for the int action argument of the reporting methods, which pass it unchanged to
	 * Util.repUserInfo.
	 */
	public static final int SELECTSERVER = 1;//玩家选择游戏服务器行为
	public static final int CREATEROLE = 2;//玩家创建角色行为
	public static final int ENTERGAME = 3;//玩家进入游戏行为
	public static final int LEVELCHANGE = 4;//玩家升级行为
	public static final int EXITGAME = 5; //玩家退出游戏行为

	/**
	 * Set by onCreate and read by the SDK listener's onLogout, so onCreate must run before the SDK
	 * can report a logout.
	 */
	static MiYuGameLogoutListener initListener;
	private static MiYuGameCallback logincallback;
	/**
	 * Each pay call replaces this, and SDK payment results are delivered to whichever callback was
	 * stored last.
	 */
	static MiYuGameCallback paycallBack;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that first loads this
	 * class; pay posts its delayed SDK call here.
	 */
	static Handler handler = new Handler();

	public static void splash(Context context, boolean isFirst) {
	}

	/**
	 * The context must be an Activity because of the cast. Util is initialised before the SDK's
	 * onCreate.
	 */
	public static void onCreate(Context context,
			MiYuGameLogoutListener listener) {
		Util.init(context);
		TYRSDK.getInstance().onCreate((Activity) context);// 渠道sdk初始化
		initListener = listener;
	}

	/**
	 * The callback is captured by the listener created here; a later login or changeAccount
	 * registers a new listener holding its own callback.
	 */
	public static void login(final Context context, final MiYuGameCallback callback) {

		// Each login re-registers the SDK listener and re-runs init; login itself starts only from
		// onInitChange state 1, and a failed init (state 0) fails the login callback.
		TYRSDK.getInstance().TYRInit((Activity) context, new TYRSDKListener() {
			@Override
			public void onSwitchAccount(TYRLoginBean tyrLoginBean) {

			}

			@Override
			public void onPayResult(int payResult, TYRPayBean tyrPayBean) {
				// productInfo is used only in log lines and stays empty when the SDK gives no
				// bean.
				String productInfo = "";
				if (tyrPayBean != null) {
					productInfo = tyrPayBean.getPayID() + "          "
							+ tyrPayBean.getMoney();
				}
				// Codes 4 (success, passing the bean's msg), 5 and 7 (failure) and 6 (cancel) are
				// sent to paycallBack; any other code is ignored.
				switch (payResult) {
				case 4:
					Log.e("TYRsdk--pay--", "success--" + productInfo);
					paycallBack.onMiYuGameSucess(tyrPayBean.getMsg());

					break;

				case 5:
					Log.e("TYRsdk--pay--", "fail--" + productInfo);
					paycallBack.onMiYuGameFailure();
					break;
				case 6:
					Log.e("TYRsdk--pay--", "cancle");
					paycallBack.onMiYuGameCancel();
					break;
				case 7:
					Log.e("TYRsdk--pay--", "未知错误");
					paycallBack.onMiYuGameFailure();
					break;

				default:
					break;
				}
			}

			@Override
			public void onLogout() {
				// Forwards the SDK logout to the listener stored by onCreate.
				initListener.onLogoutSuccess();
			}

			@Override
			public void onLoginChange(int state, TYRLoginBean tyrLoginBean) {
				// State 2 means SDK login succeeded and 3 means it failed; other states are
				// ignored.
				switch (state) {
				case 3:
					Log.e("TYRSDK--login--", "fail");
					callback.onMiYuGameFailure();
					break;
				case 2:
					Log.e("TYRSDK--login--", "success--" + "sid="
							+ tyrLoginBean.getsID());
					// SDK success alone is not reported. The sid and token are checked by the
					// backend, and only the backend's answer and JSON reach the caller, with empty
					// strings for the two extra arguments.
					Util.checkLogin(context, tyrLoginBean.getsID(),
							tyrLoginBean.getToken(), "", "",
							new MiYuGameCallback() {
								@Override
								public void onMiYuGameSucess(String json) {
									Log.e("MIYU--login--", "success--" + json);
									callback.onMiYuGameSucess(json);

								}

								@Override
								public void onMiYuGameFailure() {
									Log.e("MIYU--login--", "fail");
									callback.onMiYuGameFailure();
								}

								@Override
								public void onMiYuGameCancel() {
									Log.e("MIYU--login--", "cancle");
									callback.onMiYuGameCancel();
								}
							});

					break;

				default:
					break;
				}
			}

			@Override
			public void onInitChange(int state, String info) {
				switch (state) {
				case 1:
					Log.e("TYRSDK--init--", "success");
					// Init state 1 is the only point where the SDK login starts.
					TYRSDK.getInstance().login();

					break;
				case 0:
					Log.e("TYRSDK--init--", "fail");
					callback.onMiYuGameFailure();
					break;
				default:
					break;
				}
			}
		});
		logincallback = callback;
	}

	public static void selectServer(final Context context, String uid,
			String serverid, String servername, String gameName,
			String extension, int action) {
		com.app.miyu.game.LogUtil.showLog("母包 selectServer");
		// No role exists yet, so the role fields are the literal text "NULL" and both times are 0.
		// Unlike the other reporting methods, nothing is uploaded to the SDK here.
		submitData(context, uid, serverid, servername, "NULL", "NULL", "NULL",
				"NULL", "NULL", "NULL", "NULL", "NULL", extension, action, 0, 0);
	}

	public static void createRole(Context context, String uid, String serverid,
			String servername, String roleid, String rolename, String rolelevel,
			String partyName, String gameName, String roleType,
			String vip, String gamemoney, String extension,
			int action, long roleCTime, long rolechangeTime) {
		com.app.miyu.game.LogUtil.showLog("母包 createRole");
		submitData(context, uid, serverid, servername, roleid, rolename,
				rolelevel, partyName, gameName, roleType, vip, gamemoney,
				extension, action, roleCTime, rolechangeTime);
		// Reports to both the MiYu backend (submitData) and the channel SDK (submitRoleInfo); balance
		// to the SDK is always "0".
		submitRoleInfo(UserUploadType.CREATE_ROLE, context, partyName, "0",
				roleid, rolelevel, rolename, vip, serverid, servername,
				roleCTime, rolechangeTime);
	}

	/**
	 * Sends the same data as createRole, but tagged JOIN_SERVER for the SDK.
	 */
	public static void enterGame(Context context, String uid, String serverid,
			String servername, String roleid, String rolename, String rolelevel,
			String partyName, String gameName, String roleType,
			String vip, String gamemoney, String extension,
			int action, long roleCTime, long rolechangeTime) {
		com.app.miyu.game.LogUtil.showLog("母包 enterGame");
		submitData(context, uid, serverid, servername, roleid, rolename,
				rolelevel, partyName, gameName, roleType, vip, gamemoney,
				extension, action, roleCTime, rolechangeTime);
		submitRoleInfo(UserUploadType.JOIN_SERVER, context, partyName, "0",
				roleid, rolelevel, rolename, vip, serverid, servername,
				roleCTime, rolechangeTime);
	}

	/**
	 * Sends the same data, tagged UPGRADE for the SDK.
	 */
	public static void levelChange(Context context, String uid, String serverid,
			String servername, String roleid, String rolename, String rolelevel,
			String partyName, String gameName, String roleType,
			String vip, String gamemoney, String extension,
			int action, long roleCTime, long rolechangeTime) {
		com.app.miyu.game.LogUtil.showLog("母包 levelChange");
		submitData(context, uid, serverid, servername, roleid, rolename,
				rolelevel, partyName, gameName, roleType, vip, gamemoney,
				extension, action, roleCTime, rolechangeTime);
		submitRoleInfo(UserUploadType.UPGRADE, context, partyName, "0", roleid,
				rolelevel, rolename, vip, serverid, servername,
				roleCTime, rolechangeTime);
	}

	/**
	 * Sends the same data, tagged EXIT for the SDK; this overload only reports and does not close
	 * the Activity.
	 */
	public static void exitGame(Context context, String uid, String serverid,
			String servername, String roleid, String rolename, String rolelevel,
			String partyName, String gameName, String roleType,
			String vip, String gamemoney, String extension,
			int action, long roleCTime, long rolechangeTime) {
		com.app.miyu.game.LogUtil.showLog("母包 exitGame");
		submitData(context, uid, serverid, servername, roleid, rolename,
				rolelevel, partyName, gameName, roleType, vip, gamemoney,
				extension, action, roleCTime, rolechangeTime);
		submitRoleInfo(UserUploadType.EXIT, context, partyName, "0", roleid,
				rolelevel, rolename, vip, serverid, servername,
				roleCTime, rolechangeTime);
	}

	/**
	 * Only a subset reaches Util.repUserInfo: gameName, roleType and gamemoney are accepted but
	 * not forwarded.
	 */
	private static void submitData(Context context, String uid,
			String serverid, String servername, String roleid,
			String rolename, String rolelevel, String partyName,
			String gameName, String roleType, String vip,
			String gamemoney, String extension, int action,
			long roleCTime, long rolechangeTime) {
		Util.repUserInfo(context, uid, serverid, servername, roleid, rolename,
				rolelevel, partyName, vip, extension, roleCTime,
				rolechangeTime, action);
	}

	/**
	 * Fills gaps with defaults before upload: a null or empty level becomes "1", balance "0", vip
	 * "1", and the party name gets fixed text. Attach and profession get fixed text too, and
	 * coinNum is "0". For example, level "" becomes "1", while level "12" is sent as is.
	 */
	static void submitRoleInfo(UserUploadType type, Context context,
			String partyName, String balance, String roleId, String level,
			String roleName, String vip, String serverId, String serverName,
			long roleCTime, long rolechangeTime) {
		Log.e("这个提交角色信息的地方烦死了", "type=" + type + "--partyName="
				+ partyName + "--balance=" + balance + "--roleId=" + roleId
				+ "--level=" + level + "--roleName=" + roleName + "--vip="
				+ vip + "--serverId=" + serverId + "--serverName=" + serverName
				+ "--roleCTime=" + roleCTime + "--rolechangeTime="
				+ rolechangeTime);
		TYRUploadInfo info = new TYRUploadInfo();
		info.setRoleid(roleId);
		info.setRolename(roleName);
		info.setRolelevel(level == null || TextUtils.isEmpty(level) ? "1"
				: level);
		info.setZoneid(serverId);
		info.setZonename(serverName);
		info.setBalance(balance == null || TextUtils.isEmpty(balance) ? "0"
				: balance);
		info.setVip(vip == null || TextUtils.isEmpty(vip) ? "1" : vip);
		info.setPartyname((partyName == null || TextUtils.isEmpty(partyName)) ? "无帮派"
				: partyName);
		info.setAttach("空");

		// 未提供时间时使用当前时间（秒）
		// Milliseconds divided by 1000 gives seconds, e.g. 1700000000123 becomes 1700000000.
		long now = System.currentTimeMillis() / 1000;
		// A time of 0 means "not given", so it is replaced by now. For example, pay passes 0 and
		// 0, and both times become the current second.
		if (roleCTime == 0) {
			roleCTime = now;
		}
		if (rolechangeTime == 0) {
			rolechangeTime = now;
		}
		// Both times are sent as decimal strings of seconds.
		info.setRoleCreateTime(String.valueOf(roleCTime));
		info.setRoleLevelUpTime(String.valueOf(rolechangeTime));
		info.setCoinNum("0");
		info.setProfession("空");

		info.setType(type);
		Log.e("manbasubmitroleinfo", info.toString());
		TYRSDK.getInstance().reportedRoleInfo(info);
	}

	/**
	 * These lifecycle hooks forward to the SDK. Each casts context to Activity, so a non-Activity
	 * context throws ClassCastException.
	 */
	public static void onPause(Context context) {
		TYRSDK.getInstance().onPause((Activity) context);
	}

	public static void onResume(Context context) {
		TYRSDK.getInstance().onResume((Activity) context);
	}

	public static void onStart(Context context) {
		TYRSDK.getInstance().onStart((Activity) context);
	}

	public static void onStop(Context context) {
		TYRSDK.getInstance().onStop((Activity) context);
	}

	public static void onNewIntent(Intent intent, Context context) {
		TYRSDK.getInstance().onNewIntent(intent, (Activity) context);
	}

	public static void onRestart(Context context) {
		TYRSDK.getInstance().onRestart((Activity) context);
	}

	/**
	 * Back presses are not forwarded to the SDK; the exit flow goes through exitGame(Context,
	 * MiYuGameExitCallback).
	 */
	public static void onBackPressed(Context activity) {

	}

	public static void onDestroy(Context context) {
		TYRSDK.getInstance().onDestroy((Activity) context);
	}

	/**
	 * Empty, and called from MiYuGameApplication.onCreate before the SDK application's onCreate.
	 */
	public static void init(Context context) {

	}

	public static void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data,
				(Activity) context);
	}

	/**
	 * Switching account re-runs the whole login, re-initialising the SDK and registering a new
	 * listener.
	 */
	public static void changeAccount(final Context context,
			MiYuGameCallback callback) {
		login(context, callback);
	}

	/**
	 * Nothing is reported as success here: the backend reply only starts the SDK payment, and
	 * success arrives later through onPayResult, carrying the bean's msg.
	 */
	public static void pay(final Context context, String uid, String orderId,
			final int amount, final String productId, final String productDesc,
			final String productName, String yuanbao, final String vip,
			final int level, final String partyName, final String roleId,
			final String roleName, final String serverId,
			final String serverName, String content, String balance,
			String gameName, final MiYuGameCallback callback) {
		// This is stored before the backend request so that SDK results for this purchase reach
		// this callback.
		paycallBack = callback;
		Util.getPayInfo(context, uid, orderId, amount, productId, productDesc,
				productName, yuanbao, vip, level, partyName,
				roleId, roleName, serverId, serverName, content, balance,
				new MiYuGameCallback() {

					@Override
					public void onMiYuGameSucess(String json) {
						Log.e("miyu--getpayinfo--", json);
						try {
							JSONObject object = new JSONObject(json);
							// optInt gives 0 when "result" is missing, so only an explicit 1 goes
							// on to the SDK payment.
							int result = object.optInt("result");
							if (1 == result) {
								object.optString("callback");
								// The SDK gets the backend's "orderid" as its order number, not
								// the orderId argument.
								final String orderIdFromServer = object
										.optString("orderid");
								// Reports a JOIN_SERVER upload with zero times, so submitRoleInfo
								// substitutes the current time.
								submitRoleInfo(UserUploadType.JOIN_SERVER,
										context, partyName, "0", roleId,
										String.valueOf(level), roleName, vip, serverId,
										serverName, 0, 0);
								// The payment starts 1500 ms after the role upload, on the
								// handler's thread.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										TYRPayGameParams params = new TYRPayGameParams();
										// 角色id
										params.setRoleid(roleId);
										// 订单号
										params.setCporder_sn(orderIdFromServer);
										// 支付金额（单位元）
										double amountValue = amount / 100.0;
										// Floating division by 100.0 turns the integer amount into
										// the SDK's yuan, e.g. 600 becomes 6.0 and 199 becomes
										// 1.99.
										params.setAmount(amountValue);

										// 商品名称
										params.setProduct_name(productName);
										// 购买数量
										params.setBuyNum(1);
										params.setCoinNum("0");
										// 商品id
										params.setProduct_id(productId);
										// 商品描述
										params.setProduct_des(productDesc);
										// 角色等级
										params.setRoleLevel(String.valueOf(level));
										// 角色名
										params.setRolename(roleName);
										// 区服ID
										params.setServerId(serverId);
										// 区服名
										params.setServerName(serverName);
										// 玩家 VIP
										params.setVip(vip);

										Log.e("manbasdk", params.toString());
										// The outcome comes back through onPayResult of the
										// listener registered by the last login.
										TYRSDK.getInstance().pay(params);
									}
								}, 1500);

							} else {
								// Any result other than 1 fails the purchase without contacting
								// the SDK.
								callback.onMiYuGameFailure();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply that is not valid JSON also fails the purchase.
							callback.onMiYuGameFailure();
						}
					}

					@Override
					public void onMiYuGameFailure() {
						callback.onMiYuGameFailure();
					}

					@Override
					public void onMiYuGameCancel() {
						callback.onMiYuGameCancel();
					}

				});

	}

	/**
	 * The SDK decides which of the two handlers runs.
	 */
	public static void exitGame(final Context context,
			final MiYuGameExitCallback callback) {
		// The SDK decides the exit flow: onGameExcit means the game shows its own confirm dialog,
		// onChannelExcit means the channel already confirmed. Either way the callback hears the exit.
		TYRSDK.getInstance().onKeyDown((Activity) context, new ITYRBackCallBack() {
			
			@Override
			public void onGameExcit() {
				// Cancelling only dismisses the dialog, so the game keeps running and the callback
				// hears nothing.
				new AlertDialog.Builder(context).setTitle("确定要退出吗")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The callback runs before the Activity is finished.
								callback.exitGame();
								((Activity) context).finish();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
			
			@Override
			public void onChannelExcit() {
				callback.exitGame();
				((Activity) context).finish();
			}
		});
	}

	/**
	 * Forwards to the SDK with the same Activity cast as the other hooks.
	 */
	public static void onConfigurationChanged(Context context,
			Configuration newConfig) {
		TYRSDK.getInstance().onConfigurationChanged(newConfig, (Activity) context);
	}

}
