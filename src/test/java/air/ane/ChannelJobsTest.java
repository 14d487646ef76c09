/*
 * Drives the extension's functions through AirHost and checks the events sent back, the dialogs,
 * toasts and the requests the channel stubs log. reset() runs before and after each test, clearing
 * the login flag, asking for call_update again and restoring the stubs' pay result and consume
 * status, so static state does not leak between tests.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.sdkbase.SDKContext;
import air.ane.sdkbase.SDKData;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.bignox.sdk.NoxSDKPlatform;
import com.tygrm.sdk.bean.TYRCPUI;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayResult;
import com.tygrm.sdk.core.TYRSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import qd.TYPay;

/** init, login, pay, set_data, analytics_talking_data and exit through the MiYu/TYR channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
	/**
	 * Builds AppEntry and the extension context before each test and disposes the context after.
	 */
	@Rule
	public AirHost host = new AirHost();

	@Before
	public void reset() {
		SDKData.hasLogin = false;
		SDKContext.needCallUpdate = true;
		// With 5 the stub's pay ends in pay_fail, which the first pay checks expect; the product
		// loop uses 4 for pay_success.
		TYRSDK.setPayResult(5);
		NoxSDKPlatform.setConsumeStatus(null);
	}

	@After
	public void restore() {
		reset();
	}

	/**
	 * The latest event AIR would receive; throws when none has been sent.
	 */
	private static String lastEvent() {
		return FREContext.EVENTS.get(FREContext.EVENTS.size() - 1);
	}

	private static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(AirHost.app()).getShownToasts()) {
			// The toast text is read from the shadow's text field by reflection.
			Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
			texts.add(String.valueOf(text));
		}
		return texts;
	}

	/**
	 * Messages the shadow log kept for one tag, in order; the stubs log their requests under tags
	 * such as manbasdk.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	/** init, then login as the game does; returns the login_success payload. */
	private JSONObject initAndLogin() throws Exception {
		host.call("init");
		host.call("login");
		// The event is name and JSON joined by {|}, so the payload is whatever follows the
		// separator.
		assertTrue(lastEvent(), lastEvent().startsWith("login_success{|}"));
		return new JSONObject(lastEvent().substring("login_success{|}".length()));
	}

	@Test
	public void initEndsInInitCompleteShowsCheckingAndWiresLogout() throws Exception {
		host.call("init");
		assertEquals("init_complete", lastEvent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The video's close shows this checking dialog because reset() leaves needCallUpdate true.
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		assertEquals("正在检查更新…", String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()));

		// The channel reports a logout to the listener that init handed to MiYuGame.
		host.call("login");
		assertTrue(SDKData.hasLogin);
		TYRSDK.getInstance().setLogout();
		assertEquals("logout", lastEvent());
		assertFalse(SDKData.hasLogin);

		// Once call_update has run, the video's close shows no checking dialog.
		SDKContext.needCallUpdate = false;
		// Counted before the second init so the check below proves no dialog was added.
		int dialogs = ShadowDialog.getShownDialogs().size();
		host.call("init");
		assertEquals("init_complete", lastEvent());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void loginSendsUserAndSessionThenFailuresSendLoginFail() throws Exception {
		// has_login's FREObject prints as false before any login.
		assertEquals("false", host.call("has_login").toString());
		JSONObject data = initAndLogin();
		assertFalse(data.getString("userID").isEmpty());
		assertEquals(SDKData.userID, data.getString("userID"));
		assertFalse(data.getString("sessionID").isEmpty());
		assertEquals("true", host.call("has_login").toString());

		// The channel's sign-in fails (TYLogin's 1112).
		TYRSDK.getInstance().setLoginResult(false, new TYRLoginBean());
		assertEquals("login_fail", lastEvent());
		// The channel signs in but the MiYu server check refuses it (no token).
		TYRLoginBean noToken = new TYRLoginBean();
		noToken.setsID("42");
		TYRSDK.getInstance().setLoginResult(true, noToken);
		assertEquals("login_fail", lastEvent());
		// The channel's init fails while logging in.
		FREContext.EVENTS.clear();
		// With EVENTS cleared, the earlier login_fail cannot satisfy the next check; this login's
		// init failure must send its own.
		host.call("login");
		TYRSDK.getInstance().setInitResult(false, "");
		assertEquals("login_fail", lastEvent());
	}

	@Test
	public void payFailsUnpaidNamesProductsAndRefusedOrderFails() throws Exception {
		initAndLogin();
		host.call("set_data", "{\"level\":\"5\"}");

		// Args are order id, count and product id; count 6 comes to 60 fen, which the consume
		// request rounds up to 100.
		host.call("pay", "order-1", 6, "0");
		assertEquals("pay_fail{|}order-1", lastEvent());
		// The unpaid answer comes from the consume request the channel made (60 fen rounds up to 1 yuan).
		assertTrue(last(toasts()), last(toasts()).startsWith("购买失败,status:1503"));
		assertTrue(last(toasts()), last(toasts()).contains("orderCoin=100"));

		// Each product id with the name its logged request must carry; ids 1 and 3 share a name,
		// and id 4 logs the text null.
		String[][] names = { { "0", "6宝石" }, { "1", "月卡" }, { "2", "成长基金" }, { "3", "月卡" },
				{ "5", "神秘礼包" }, { "4", "null" } };
		TYRSDK.setPayResult(4);
		for (String[] name : names) {
			host.call("pay", "order-p" + name[0], 6, name[0]);
			assertEquals("pay_success{|}order-p" + name[0], lastEvent());
			// The trailing comma makes the name match whole, not as the prefix of a longer name.
			assertTrue(last(logs("manbasdk")), last(logs("manbasdk")).contains("product_name=" + name[1] + ","));
		}
		TYRSDK.setPayResult(5);

		// Count 0 makes amount 0, which the MiYu server refuses: no channel pay at all.
		int requests = logs("manbasdk").size();
		int toastCount = toasts().size();
		host.call("pay", "order-0", 0, "0");
		assertEquals("pay_fail{|}order-0", lastEvent());
		// Unchanged request and toast counts prove the order never reached the channel's pay.
		assertEquals(requests, logs("manbasdk").size());
		assertEquals(toastCount, toasts().size());
	}

	@Test
	public void setDataSetsFieldsReportsLevelAndIgnoresNonJson() throws Exception {
		host.call("init");
		SDKData.teamID = "t0";
		SDKData.teamName = "n0";
		SDKData.level = "1";
		SDKData.serverID = "s0";
		SDKData.serverName = "sn0";
		SDKData.gem = "0";
		SDKData.accountID = "a0";
		// Every field first gets a known value so the check below proves each one was overwritten.
		SDKData.createTime = 0;
		host.call("set_data", "{\"teamID\":\"T9\",\"teamName\":\"Lions\",\"level\":\"7\",\"serverID\":\"s2\","
				+ "\"serverName\":\"Two\",\"gem\":\"120\",\"accountID\":\"acc\",\"createTime\":1700000000123}");
		assertEquals("T9|Lions|7|s2|Two|120|acc|1700000000123", SDKData.teamID + "|" + SDKData.teamName + "|"
				+ SDKData.level + "|" + SDKData.serverID + "|" + SDKData.serverName + "|" + SDKData.gem + "|"
				+ SDKData.accountID + "|" + SDKData.createTime);
		String report = last(logs("manbasubmitroleinfo"));
		for (String part : new String[] { "type=UPGRADE", "roleid=T9", "rolename=Lions", "rolelevel=7",
				"zoneid=s2", "zonename=Two", "roleCreateTime=1700000000" }) {
			assertTrue(report, report.contains(part));
		}

		// A partial object changes only level; the other fields keep their values.
		host.call("set_data", "{\"level\":\"8\"}");
		assertEquals("8", SDKData.level);
		assertEquals("Lions", SDKData.teamName);
		// Text that is not JSON fails in the JSONObject constructor and leaves every field as it
		// was, level staying 8.
		host.call("set_data", "level=9");
		assertEquals("T9|Lions|8|s2|Two|120|acc|1700000000123", SDKData.teamID + "|" + SDKData.teamName + "|"
				+ SDKData.level + "|" + SDKData.serverID + "|" + SDKData.serverName + "|" + SDKData.gem + "|"
				+ SDKData.accountID + "|" + SDKData.createTime);
	}

	@Test
	public void analyticsEventsReachTrackerAndChannel() throws Exception {
		host.call("init");
		host.call("set_data", "{\"teamID\":\"T1\",\"teamName\":\"Lions\",\"level\":\"3\",\"serverID\":\"s1\"}");

		// Type 2 reports a created role; both the toast and the role report carry the new name.
		host.call("analytics_talking_data", 2, "Hero");
		assertTrue(last(toasts()), last(toasts()).startsWith("创建角色：状态码：0"));
		assertTrue(last(logs("manbasubmitroleinfo")).contains("rolename=Hero"));

		// Type 1 logs a tracker login, 3 a payment and 4 a registration.
		host.call("analytics_talking_data", 1, "uid1");
		assertTrue(last(toasts()), last(toasts()).startsWith("进入游戏：状态码：0"));
		host.call("analytics_talking_data", 3, "uid1", "ord9", 12);
		host.call("analytics_talking_data", 4, "uid1");
		List<String> tracker = logs("ANE");
		assertTrue(tracker.contains("TrackingIO login uid1"));
		// The payment amount 12 is logged as 1200, after the order id, platform and currency.
		assertTrue(tracker.contains("TrackingIO payment ord9 Android CNY 1200"));
		assertTrue(tracker.contains("TrackingIO register uid1"));
	}

	@Test
	public void exitAsksAndConfirmingFinishes() throws Exception {
		host.call("exit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出吗", String.valueOf(shadowOf(dialog).getTitle()));
		// Showing the dialog alone must not finish the activity; only the positive button does.
		assertFalse(host.entry.get().isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertTrue(host.entry.get().isFinishing());
	}

	/** TYPay rounds the yuan amount up to a whole yuan, in fen; an amount that is no number orders nothing. */
	@Test
	public void typayRoundsAmountUpAndDropsUnparsableAmount() throws Exception {
		TYPay pay = new TYPay(host.entry.get());
		TYRCPUI role = new TYRCPUI("s1", "One", "Hero", "3");
		// 12.34 yuan rounds up to 13 whole yuan, logged as orderCoin=1300.
		pay.onCall(new TYRPayResult("o1", "12.34", "x", "r1", role));
		assertTrue(last(toasts()), last(toasts()).contains("goodsOrderId=o1, orderCoin=1300,"));
		int shown = toasts().size();
		// 12,34 is not a number, so no order is made and no toast appears even after settle.
		pay.onCall(new TYRPayResult("o2", "12,34", "x", "r1", role));
		host.settle();
		assertEquals(shown, toasts().size());
	}
}
