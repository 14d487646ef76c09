// Stand-in for the Nox platform SDK: init checks the app id and key, login signs in the device
// (uid from ANDROID_ID and the app id, a fresh token each time), role reports succeed, and
// consume answers unpaid unless a test sets another status.
package com.bignox.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NoxSDKPlatform {
	private static final NoxSDKPlatform INSTANCE = new NoxSDKPlatform();
	/** Test hook value; null means the unpaid answer (1510 for a non-positive amount, else 1503). */
	private static Integer consumeStatus;

	private KSAppEntity app;
	private Activity activity;
	private KSUserEntity user;
	/** Called on a platform-side logout, which the stand-in never starts. */
	private OnLogoutListener logoutListener;

	public static NoxSDKPlatform getInstance() {
		return INSTANCE;
	}

	/** Test hook: the status noxConsume reports; null restores the unpaid answer. */
	public static void setConsumeStatus(Integer status) {
		consumeStatus = status;
	}

	/** 1005 when the app id and key are both set, else 1006. */
	public static void init(KSAppEntity app, Activity activity, OnInitListener l) {
		INSTANCE.app = app;
		INSTANCE.activity = activity;
		boolean ok = !TextUtils.isEmpty(app.getAppId()) && !TextUtils.isEmpty(app.getAppKey());
		l.finish(new NoxEvent<KSAppEntity>(ok ? 1005 : 1006, app));
	}

	public void noxLogin(OnLoginListener l) {
		String androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		byte[] seed = (androidId + "/" + app.getAppId()).getBytes(StandardCharsets.UTF_8);
		String uid = Long.toString(UUID.nameUUIDFromBytes(seed).getMostSignificantBits() & Long.MAX_VALUE);
		user = new KSUserEntity(uid, UUID.randomUUID().toString());
		l.finish(new NoxEvent<KSUserEntity>(0, user));
	}

	public void noxCreateRole(KSUserRoleEntity role, OnCreateRoleListener l) {
		l.finish(new NoxEvent<KSUserRoleEntity>(0, role));
	}

	public void noxEntryGame(KSUserRoleEntity role, OnEntryListener l) {
		l.finish(new NoxEvent<KSUserRoleEntity>(0, role));
	}

	public void noxLogout(OnLogoutListener l) {
		KSUserEntity old = user;
		user = null;
		l.finish(new NoxEvent<KSUserEntity>(0, old));
	}

	public void registerLogoutListener(OnLogoutListener l) {
		logoutListener = l;
	}

	public void noxExit(OnExitListener l) {
		l.finish(new NoxEvent<KSAppEntity>(0, app));
	}

	public void noxConsume(KSConsumeEntity consume, KSUserRoleEntity role, OnConsumeListener l) {
		int status = consumeStatus != null ? consumeStatus : consume.getOrderCoin() <= 0 ? 1510 : 1503;
		l.finish(new NoxEvent<KSConsumeEntity>(status, consume));
	}
}
