/*
 * Checks the device-query functions and AppEntry's lifecycle by calling the extension through
 * AirHost and changing device state with shadows before each call. The changed state includes
 * Build.SERIAL, permission grants, Wi-Fi connection info and the telephony device id. Each test
 * restores what it changed, in finally blocks or in restore(), because these are statics and
 * shadows that later calls and tests read.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.sdkbase.SDKContext;
import air.ane.share.ShareHelperSEA;

import android.Manifest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.adobe.air.AppEntry;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** get_idfa, get_macaddress, get_imei, get_write_external_storage_permission, and AppEntry's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	/**
	 * The storage permission that get_idfa and get_write_external_storage_permission depend on;
	 * tests grant or deny it on the application shadow.
	 */
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	@Rule
	public AirHost host = new AirHost();

	@After
	public void restore() {
		// Both statics are changed by the lifecycle test, and resetting them keeps that change
		// from reaching later tests.
		ShareHelperSEA.shareBoardCount = 0;
		SDKContext.needInitReyun = true;
	}

	/**
	 * Gives the expected id for a serial. BigInteger(1, digest) reads the bytes as a positive
	 * number, and %032x pads with leading zeros, so a digest that begins with 0x00 still gives all
	 * 32 hex digits.
	 */
	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void idfaFromSerialElseInstallationFileWithPermissionElsePlaceholder() throws Exception {
		// Build.SERIAL is a static that every later test reads, so the real value is kept here and
		// put back in finally.
		String serial = Build.SERIAL;
		try {
			ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M123ABC");
			// With a real serial the id is the serial's MD5 followed by "_8".
			assertEquals(md5("R58M123ABC") + "_8", host.call("get_idfa").toString());

			// No serial, or the "unknown" placeholder (API > 23 reads no other hardware id).
			ReflectionHelpers.setStaticField(Build.class, "SERIAL", Build.UNKNOWN);
			// Without a usable serial and without storage permission there is no file to keep an
			// id in, so the fixed "nonedeviceid_9" comes back.
			shadowOf(AirHost.app()).denyPermissions(WRITE);
			assertEquals("nonedeviceid_9", host.call("get_idfa").toString());
			// A null serial is handled like UNKNOWN. With the permission granted, a generated id
			// is written under MOSDATA/INSTALLATION on external storage.
			ReflectionHelpers.setStaticField(Build.class, "SERIAL", null);
			shadowOf(AirHost.app()).grantPermissions(WRITE);
			String id = host.call("get_idfa").toString();
			File kept = new File(Environment.getExternalStorageDirectory(), "MOSDATA/INSTALLATION");
			assertEquals(id, new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
			// Thirty-six characters of hex digits and hyphens, the text form of a UUID.
			assertTrue(id, id.matches("[0-9a-f-]{36}"));
			// A repeated call returns the same id, which shows the id stored in the file is reused
			// instead of a new one being made.
			assertEquals(id, host.call("get_idfa").toString());
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
		}
	}

	@Test
	public void macAddressWithAndWithoutWifiStatePermission() throws Exception {
		// The MAC comes from the WifiManager's connection info, so a shadow WifiInfo with a known
		// address is set as that info.
		WifiManager wifi = (WifiManager) AirHost.app().getSystemService(WifiManager.class);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("0a:1b:2c:3d:4e:5f", host.call("get_macaddress").toString());

		// Without ACCESS_WIFI_STATE the test accepts either a null result or an empty string. The
		// permission is switched back on in finally because the shadowed WifiManager is shared.
		shadowOf(wifi).setAccessWifiStatePermission(false);
		try {
			FREObject answer = host.call("get_macaddress");
			assertTrue(answer == null || answer.toString().isEmpty());
		} finally {
			shadowOf(wifi).setAccessWifiStatePermission(true);
		}
	}

	@Test
	public void imeiWithAndWithoutPhoneStatePermission() throws Exception {
		TelephonyManager phone = host.entry.get().getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setReadPhoneStatePermission(true);
		assertEquals("356938035643809", host.call("get_imei").toString());

		// Without READ_PHONE_STATE the function answers an empty string, not an exception.
		shadowOf(phone).setReadPhoneStatePermission(false);
		try {
			assertEquals("", host.call("get_imei").toString());
		} finally {
			shadowOf(phone).setReadPhoneStatePermission(true);
		}
	}

	@Test
	public void writePermissionAnswersAndAsksWhenMissing() throws Exception {
		ShadowActivity entry = shadowOf(host.entry.get());
		shadowOf(AirHost.app()).denyPermissions(WRITE);
		// A denied permission answers "false" and also requests that single permission with
		// request code 667.
		assertEquals("false", host.call("get_write_external_storage_permission").toString());
		ShadowActivity.PermissionsRequest request = entry.getLastRequestedPermission();
		assertEquals(1, request.requestedPermissions.length);
		assertEquals(WRITE, request.requestedPermissions[0]);
		assertEquals(667, request.requestCode);

		shadowOf(AirHost.app()).grantPermissions(WRITE);
		assertEquals("true", host.call("get_write_external_storage_permission").toString());
		// Once granted, the answer is "true", and because the last request is still the same
		// object, no new request was made.
		assertSame(request, entry.getLastRequestedPermission());
	}

	@Test
	public void lifecycleReachesContextsAndDestroyShutsTrackerOnlyWhenEnabled() throws Exception {
		// Two share-board steps count as a finished share: resume answers 5 s later.
		ShareHelperSEA.shareBoardCount = 2;
		// A full pause-to-resume cycle with a count of 2 resets the count and schedules
		// share_success. Idling 4900 ms shows nothing yet, and 200 ms more passes the 5000 ms
		// mark.
		host.entry.pause().stop().restart().start().resume();
		assertEquals(0, ShareHelperSEA.shareBoardCount);
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(4900));
		assertFalse(FREContext.EVENTS.contains("share_success"));
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
		assertEquals(1, FREContext.EVENTS.size());
		assertEquals("share_success", FREContext.EVENTS.get(0));
		// One step is no finished share.
		ShareHelperSEA.shareBoardCount = 1;
		// With a count of 1, resume leaves the count as it is and posts nothing, so the event list
		// stays at one entry.
		host.entry.pause().resume();
		host.settle();
		assertEquals(1, ShareHelperSEA.shareBoardCount);
		assertEquals(1, FREContext.EVENTS.size());

		// While needInitReyun is false, destroying the entry does not log the tracker exit. A
		// second AppEntry is then built because the first has already been destroyed.
		SDKContext.needInitReyun = false;
		host.entry.pause().stop().destroy();
		assertFalse(trackerExited());
		SDKContext.needInitReyun = true;
		ActivityController<AppEntry> second = Robolectric.buildActivity(AppEntry.class).setup();
		second.pause().stop().destroy();
		assertTrue(trackerExited());
	}

	/**
	 * Looks under the "ANE" tag for the exact exit message that destroy logs.
	 */
	private static boolean trackerExited() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ANE")) {
			if ("TrackingIO exit".equals(item.msg)) {
				return true;
			}
		}
		return false;
	}

}
