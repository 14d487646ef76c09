/*
 * Drives the "share" function with several snsIDs and checks what it produces. Targets are made to
 * look installed by adding packages to the package manager shadow. The results are the intents
 * recorded in host.started, the activities in host.launched, toasts,
 * ShareHelperSEA.shareBoardCount and FREContext.EVENTS. Replies are simulated by sending a result
 * intent to a launched activity, by answering its permission request, or by building
 * WXCallbackActivity from a response bundle. setUp reloads SDKData, clears the shared statics and
 * writes a 64×64 PNG that later shares send and compare.
 */
package air.ane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKData;
import air.ane.share.ShareHelperSEA;
import air.ane.share.oversea.OverseaShareActivity;
import air.ane.share.sina.WBShareActivity;
import air.ane.share.tencent.TencentActivity;
import air.ane.share.tencent.WXCallbackActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Rule
	public AirHost host = new AirHost();
	private String image;

	@Before
	public void setUp() throws Exception {
		// The WeChat test compares the request's app id with the key that initData loads here.
		SDKData.initData(); // what "init" does first: keys from the manifest, RUtil's resources
		ShareHelperSEA.shareBoardCount = 0;
		// callbackManager is static, so clearing it stops a value from an earlier test being
		// reused.
		OverseaShareActivity.callbackManager = null;
		File file = new File(AirHost.app().getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(file);
		// A real PNG gives the code a file it can decode and copy. The Instagram test later
		// compares the shared bytes with this file.
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		image = file.getPath();
	}

	/**
	 * Adds a package with its ApplicationInfo so the code's check for an installed target
	 * succeeds.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(AirHost.app().getPackageManager()).installPackage(info);
	}

	/**
	 * The arguments are snsID, text, title, image path, app URL, link and link icon URL. The text
	 * and app URL are joined with CRLF into the shared content.
	 */
	private void share(int snsID, String link) throws Exception {
		host.call("share", snsID, "Come play", "Cup", image, "http://app.example/dl", link, "");
	}

	/** The last started intent for the app's class, or for another app's package. */
	private Intent started(String target) {
		// Searches from the newest entry. An explicit intent matches on its component class, and
		// an intent sent to another app matches on its package.
		for (int i = host.started.size() - 1; i >= 0; i--) {
			Intent intent = host.started.get(i);
			if (target.equals(intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError("not started: " + target + " in " + host.started);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> ActivityController<T> launched(Class<T> type) {
		// Returns the newest launched controller whose activity is of the given type, so repeated
		// shares find the latest one.
		for (int i = host.launched.size() - 1; i >= 0; i--) {
			if (type.isInstance(host.launched.get(i).get())) {
				return (ActivityController<T>) host.launched.get(i);
			}
		}
		throw new AssertionError("not launched: " + type);
	}

	@Test
	public void weiboShareSendsTextAndImageAndReportsWeibosAnswer() throws Exception {
		install("com.sina.weibo");
		share(11, "");
		assertEquals("Come play\r\nhttp://app.example/dl", started(WBShareActivity.class.getName()).getStringExtra("shareContent"));
		Intent toWeibo = started("com.sina.weibo");
		assertEquals("Come play\r\nhttp://app.example/dl", toWeibo.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(toWeibo.getByteArrayExtra("wb_image_data"));
		// No event is sent before the target app replies.
		assertEquals(Collections.emptyList(), FREContext.EVENTS);

		// Weibo's result reaches WBShareActivity through onNewIntent, and settle then runs the
		// work it posts.
		launched(WBShareActivity.class).newIntent(new Intent().putExtra(WbShareHandler.EXTRA_RESULT, WbShareHandler.RESULT_SUCCESS));
		host.settle();
		assertEquals(Arrays.asList("share_success"), FREContext.EVENTS);
	}

	@Test
	public void wechatShareSendsImageToTimelineAndItsReplyIsShareSuccess() throws Exception {
		install("com.tencent.mm");
		share(15, "");
		Intent toWechat = started("com.tencent.mm");
		// The request carries the app key, the timeline scene and a transaction starting with
		// "galashare". The reply must repeat that transaction.
		assertEquals(SDKData.WECHAT_APPKEY, toWechat.getStringExtra("wx_req_app_id"));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWechat.getIntExtra("wx_req_scene", -1));
		String transaction = toWechat.getStringExtra("wx_req_transaction");
		assertTrue(transaction, transaction.startsWith("galashare"));

		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.transaction = transaction;
		reply(resp);
		assertEquals(Arrays.asList("share_success"), FREContext.EVENTS);

		// An image that cannot be decoded fails the share with its toast.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		int sent = host.started.size();
		host.call("share", 15, "Come play", "Cup", "/no/such/shot.png", "http://app.example/dl", "", "");
		assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, host.started.size());
	}

	@Test
	public void qqShareStartsTencentActivityAndReportsSuccess() throws Exception {
		install("com.tencent.mobileqq");
		share(20, "http://app.example/news");
		Intent tencent = started(TencentActivity.class.getName());
		assertEquals("Cup", tencent.getStringExtra("title"));
		assertEquals("http://app.example/news", tencent.getStringExtra("link"));
		// For QQ the success event comes at once, without a reply, and TencentActivity finishes
		// itself.
		assertEquals(Arrays.asList("share_success"), FREContext.EVENTS);
		assertTrue(launched(TencentActivity.class).get().isFinishing());

		// Without QQ the share fails: the game hears share_cancel.
		shadowOf(AirHost.app().getPackageManager()).removePackage("com.tencent.mobileqq");
		share(20, "http://app.example/news");
		assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("share_success", "share_cancel"), FREContext.EVENTS);
		assertTrue(launched(TencentActivity.class).get().isFinishing());
	}

	@Test
	public void facebookShareReachesOverseaShareActivityAndSucceedsAfterResume() throws Exception {
		shadowOf(AirHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		install("com.facebook.katana");
		host.call("share", 1, "Come play", "Cup", image, "http://app.example/dl", "http://app.example/news", "http://app.example/icon.png");
		Bundle extras = started(OverseaShareActivity.class.getName()).getExtras();
		assertEquals("http://app.example/dl", extras.getString("app_url"));
		assertEquals("Cup", extras.getString("title"));
		assertEquals("Come play\r\nhttp://app.example/dl", extras.getString("shareContent"));
		assertEquals(image, extras.getString("imageUrl"));
		assertEquals(1, extras.getInt("snsID"));
		assertEquals("http://app.example/news", extras.getString("link"));
		assertEquals("http://app.example/icon.png", extras.getString("linkIconUrl"));
		Intent toFacebook = started("com.facebook.katana");
		assertEquals("http://app.example/news", toFacebook.getStringExtra(Intent.EXTRA_TEXT));
		// Opening the external app leaves the count at 2, which the later resume treats as a
		// finished share.
		assertEquals(2, ShareHelperSEA.shareBoardCount);
		assertTrue(launched(OverseaShareActivity.class).get().isFinishing());

		// The game comes back to the front: share_success 5 s after AppEntry resumes.
		host.entry.pause().resume();
		assertEquals(0, ShareHelperSEA.shareBoardCount);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(4900));
		assertEquals(Collections.emptyList(), FREContext.EVENTS);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
		assertEquals(Arrays.asList("share_success"), FREContext.EVENTS);
		host.entry.pause().resume();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(6));
		assertEquals(Arrays.asList("share_success"), FREContext.EVENTS);
	}

	@Test
	public void overseaShareWithoutTheAppToastsNotInstalled() throws Exception {
		shadowOf(AirHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Each snsID is paired with its not-installed string resource. No app is installed, so
		// each share shows that toast with LENGTH_LONG, leaves the count at 0, and later resumes
		// send no event.
		int[][] cases = {{1, R.string.share_helper_facebook_app_not_installed},
				{22, R.string.share_helper_twitter_app_not_installed},
				{27, R.string.share_helper_instagram_app_not_installed}};
		for (int[] c : cases) {
			share(c[0], "");
			assertEquals(AirHost.app().getString(c[1]), ShadowToast.getTextOfLatestToast());
			assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
			assertEquals(0, ShareHelperSEA.shareBoardCount);
			assertTrue(launched(OverseaShareActivity.class).get().isFinishing());
		}
		assertEquals(Collections.emptyList(), FREContext.EVENTS);
		host.entry.pause().resume();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(6));
		assertEquals(Collections.emptyList(), FREContext.EVENTS);
	}

	@Test
	public void overseaShareAsksForStoragePermissionAndCancelsWhenDenied() throws Exception {
		install("com.instagram.android");
		share(27, "");
		// Storage permission is not granted in this test, so OverseaShareActivity asks for it
		// before sharing.
		OverseaShareActivity activity = launched(OverseaShareActivity.class).get();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
		assertEquals(0, ShareHelperSEA.shareBoardCount);
		// Denying it ends the share with share_cancel and finishes the activity.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(Arrays.asList("share_cancel"), FREContext.EVENTS);
		assertTrue(activity.isFinishing());

		share(27, "");
		activity = launched(OverseaShareActivity.class).get();
		request = shadowOf(activity).getLastRequestedPermission();
		// Granting it sends ACTION_SEND with the title as the text and a stream URI whose content
		// equals the PNG written in setUp.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED});
		host.settle();
		Intent toInstagram = started("com.instagram.android");
		assertEquals(Intent.ACTION_SEND, toInstagram.getAction());
		assertEquals("Cup", toInstagram.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = toInstagram.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = AirHost.app().getContentResolver().openInputStream(stream)) {
			assertArrayEquals(Files.readAllBytes(new File(image).toPath()), in.readAllBytes());
		}
		assertEquals(2, ShareHelperSEA.shareBoardCount);
	}

	/**
	 * Puts the response into a bundle and starts WXCallbackActivity with it, then idles the main
	 * looper so any posted work runs.
	 */
	private static void reply(BaseResp resp) {
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		Robolectric.buildActivity(WXCallbackActivity.class, new Intent().putExtras(extras)).setup();
		ShadowLooper.shadowMainLooper().idle();
	}

	/**
	 * Builds the response class that matches the type. Any other type gets an anonymous BaseResp
	 * that returns the given type, such as 5. errStr is always "failed", which appears in the
	 * error toast.
	 */
	private static BaseResp resp(final int type, int errCode, String transaction) {
		BaseResp resp = type == SendMessageToWX.TYPE ? new SendMessageToWX.Resp() : type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp() {
			@Override
			public int getType() {
				return type;
			}
		};
		resp.errCode = errCode;
		resp.errStr = "failed";
		resp.transaction = transaction;
		return resp;
	}

	@Test
	public void wxCallbackTurnsSharePayAndLoginRepliesIntoEvents() throws Exception {
		// Replies map to events as follows: a cancelled share gives share_cancel, and errCode -3
		// gives a toast plus share_cancel. Type 5 gives pay_success for 0 and pay_fail otherwise.
		// A login with 0 gives login_success with JSON that carries the code as sessionID, and -4
		// gives login_fail.
		reply(resp(SendMessageToWX.TYPE, BaseResp.ErrCode.ERR_USER_CANCEL, "galashare1"));
		reply(resp(SendMessageToWX.TYPE, -3, "galashare2"));
		assertEquals("Error:-3 msg:failed", ShadowToast.getTextOfLatestToast());
		reply(resp(5, 0, null));
		reply(resp(5, -1, null));
		SendAuth.Resp login = (SendAuth.Resp) resp(SendAuth.TYPE, 0, "login");
		login.code = "wx-code-1";
		reply(login);
		reply(resp(SendAuth.TYPE, -4, "login"));
		assertEquals(Arrays.asList("share_cancel", "share_cancel", "pay_success", "pay_fail",
				"login_success{|}{\"userID\":\"WXUser\",\"sessionID\":\"wx-code-1\"}", "login_fail"), FREContext.EVENTS);
	}
}
