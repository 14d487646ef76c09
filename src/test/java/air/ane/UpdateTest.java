/*
 * Runs the "call_update" extension call through the AirHost rule and checks the outcome from
 * outside: the events gathered in FREContext.EVENTS, the files left in the app's files folder, the
 * dialogs caught by Robolectric's shadows, and the paths asked of a loopback HttpServer. args
 * builds the JSON argument for each case. serve or servePatch must put the bytes into served
 * before the call, because the server reads that map from its own thread. The update work runs on
 * other threads, so each test polls with await, which pumps the main looper until a condition
 * holds.
 */
package air.ane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKData;
import air.ane.update.HotUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.adobe.fre.FREContext;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** call_update: the version branches, the hot update, a missing patch, the external pack. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The argument versions are offsets from this value, so each branch is picked by how min and
	 * max compare with the installed version.
	 */
	private static final int VERSION = 1000000; // the manifest's versionCode
	/**
	 * Step events are this prefix followed by a JSON object with step, text and progress, which
	 * the test parses after cutting the prefix off.
	 */
	private static final String STEP = "update_step_event{|}";

	/**
	 * The tests reach call_update only through host.call, and the application context only through
	 * AirHost.app().
	 */
	@Rule
	public AirHost host = new AirHost();

	/**
	 * Created only by serve(), so tests that never serve leave it null and tearDown skips it.
	 */
	private HttpServer server;
	/**
	 * The server's handler thread appends to this list while the test thread reads it, which is
	 * why the list is synchronized.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Keyed by request path; a path that has no entry gets a 404 from serve().
	 */
	private final Map<String, byte[]> served = new ConcurrentHashMap<String, byte[]>();
	private File filesDir;

	@Before
	public void setUp() {
		SDKData.initData(); // what "init" does first: RUtil gets the activity's strings
		// Each test seeds cached swf and diff files here and reads the results back from here.
		filesDir = AirHost.app().getFilesDir();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void versionBranches() throws Exception {
		// Newer than the server's max: no hot update, the built-in Main.swf, and cached swf/diff files removed.
		File stale = write(new File(filesDir, "abc.swf"), "old".getBytes());
		File diff = write(new File(filesDir, "patch.diff"), "d".getBytes());
		// Both min and max are below VERSION. The URL names a loopback port that no test server
		// answers, so this branch must finish without a download.
		host.call("call_update", args(VERSION - 2, VERSION - 1, 7, false, "http://127.0.0.1:1/", "x", null));
		// The update_complete event carries no path here, which means the built-in swf is used.
		assertEquals("update_complete{|}", complete());
		// The test expects both the cached .swf file and patch.diff to be deleted.
		assertFalse(stale.exists() || diff.exists());

		// Equal to max with hotVersion 0: nothing to patch.
		FREContext.EVENTS.clear();
		// The installed version equals both min and max, and hotVersion 0 gives no patch to fetch.
		host.call("call_update", args(VERSION, VERSION, 0, false, "http://127.0.0.1:1/", "x", null));
		assertEquals("update_complete{|}", complete());

		// At or above min but below max: on to the hot update.
		FREContext.EVENTS.clear();
		// The range runs from VERSION-1 to VERSION+1, so VERSION falls inside it.
		host.call("call_update", args(VERSION - 1, VERSION + 1, 0, false, "http://127.0.0.1:1/", "x", null));
		assertEquals("update_complete{|}", complete());

		// Below min without runUpdate: the need-update dialog, which cannot be cancelled, and the game waits.
		FREContext.EVENTS.clear();
		// min is VERSION+1, so the installed build is too old.
		host.call("call_update", args(VERSION + 1, VERSION + 2002, 0, false, "http://127.0.0.1:1/", "x", null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.update_function_need_update), shadowOf(dialog).getTitle().toString());
		// The message must name 1.0.0 for the installed VERSION (1000000) and 1.2.2 for the max
		// (1002002).
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.0") && shadowOf(dialog).getMessage().toString().contains("1.2.2"));
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(FREContext.EVENTS.contains("update_complete{|}"));

		// Below min with runUpdate: it goes on to the (here empty) hot update.
		host.call("call_update", args(VERSION + 1, VERSION + 2002, 0, true, "http://127.0.0.1:1/", "x", null));
		// Events were not cleared after the dialog case, and that case sent no update_complete, so
		// any event found now comes from this call.
		assertEquals("update_complete{|}", complete());
	}

	@Test
	public void hotUpdateDownloadsPatchesAndChecksMd5() throws Exception {
		// The built-in Main.swf asset is the base that the patch is made from.
		byte[] old = asset("Main.swf");
		byte[] updated = concat(old, " hot version 7".getBytes());
		String url = servePatch(old, updated); // under 1 MB: no dialog

		// The URL and the served key both use hotVersion 7. targetMD5 is the MD5 of the patched
		// bytes.
		host.call("call_update", args(VERSION, VERSION, 7, false, url + "/patch/", md5(updated), null));
		// The patched file is named by its MD5, so a successful run leaves <md5 of updated>.swf in
		// filesDir.
		final File swf = new File(filesDir, md5(updated) + ".swf");
		await("update_complete", () -> FREContext.EVENTS.contains("update_complete{|}" + swf.getAbsolutePath()));

		// Exactly one request is expected, for hotVersion 7 and the MD5 of the base swf.
		assertEquals(Arrays.asList("/patch/7_" + md5(old)), requests);
		assertArrayEquals(updated, Files.readAllBytes(swf.toPath()));
		// The test expects the temporary download file and patch.diff to be cleaned up.
		assertFalse(new File(filesDir, "patch.diff").exists() || new File(filesDir, "MOSTempFile").exists());
		// check, prepare, confirm (small patch: no dialog), install, complete at 100 before the game starts
		List<String> events = new ArrayList<String>(FREContext.EVENTS);
		List<Integer> steps = new ArrayList<Integer>();
		int complete = -1;
		String text = "";
		// The loop stops at the first step 4, so later events never reach steps.
		for (int i = 0; i < events.size() && complete < 0; i++) {
			if (events.get(i).startsWith(STEP)) {
				JSONObject step = new JSONObject(events.get(i).substring(STEP.length()));
				// Events that repeat the previous text count once. For example, several install
				// events with the same text and rising progress add a single 3.
				if (!step.getString("text").equals(text)) { // the install step repeats with made-up progress
					steps.add(step.getInt("step"));
					text = step.getString("text");
				}
				if (step.getInt("step") == 4) {
					assertEquals(100, step.getInt("progress"));
					complete = i;
				}
			}
		}
		assertEquals(Arrays.asList(-1, -1, 1, 3, 4), steps);
		// update_complete must come after the step-4 event at index complete.
		assertTrue(events.indexOf("update_complete{|}" + swf.getAbsolutePath()) > complete);
	}

	@Test
	public void largePatchDownloadsAfterConsent() throws Exception {
		byte[] old = asset("Main.swf");
		// The noise is random with a fixed seed of 7, so bsdiff cannot shrink it and the patch
		// stays past the 1 MB mark that brings up the dialog.
		byte[] noise = new byte[1200000];
		new Random(7).nextBytes(noise);
		byte[] updated = concat(old, noise);
		String url = servePatch(old, updated);
		// The expected dialog text is built from the size of the patch as served, not the size of
		// the new swf.
		int size = served.get("/patch/7_" + md5(old)).length;
		assertTrue(size >= 1024 * 1024);

		host.call("call_update", args(VERSION, VERSION, 7, false, url + "/patch/", md5(updated), null));
		await("confirm dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the resource text with getDataSize(size) appended, with no separator
		// between them.
		assertEquals(string(R.string.hot_update_need_download_patch) + HotUpdate.getDataSize(size),
				shadowOf(confirm).getMessage().toString());
		final File swf = new File(filesDir, md5(updated) + ".swf");
		// Nothing is written before the player consents.
		assertFalse(swf.exists());
		clickAfterReading(confirm);
		await("update_complete", () -> FREContext.EVENTS.contains("update_complete{|}" + swf.getAbsolutePath()));
		assertArrayEquals(updated, Files.readAllBytes(swf.toPath()));
	}

	@Test
	public void missingPatchResetsCacheThenGivesUp() throws Exception {
		byte[] staleBytes = "stale build".getBytes();
		File stale = write(new File(filesDir, "stale.swf"), staleBytes);
		// The first request is based on stale.swf, so it asks for the MD5 of its bytes.
		String url = serve(); // serves nothing: every patch is a 404

		host.call("call_update", args(VERSION, VERSION, 7, false, url + "/patch/", md5("new".getBytes()), null));
		final String failed = string(R.string.hot_update_update_fail_manual);
		await("update-fail step", () -> stepTexts().contains(failed));

		// The stale cached swf was the base of the first request; the reset deleted it and the retries
		// asked for the patch of the built-in Main.swf, RETRY_DOWNLOAD_PATCH_NUM (3) + 1 times.
		assertFalse(stale.exists());
		// After the reset, every request is based on the built-in asset.
		String builtIn = "/patch/7_" + md5(asset("Main.swf"));
		assertEquals(Arrays.asList("/patch/7_" + md5(staleBytes), builtIn, builtIn, builtIn, builtIn), requests);
		// The reset-cache text must appear 4 times among the step texts.
		assertEquals(4, Collections.frequency(stepTexts(), string(R.string.hot_update_reset_cache)));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.show_update_fail_alert), shadowOf(alert).getMessage().toString());
		assertFalse(shadowOf(alert).isCancelable());
		// Giving up sends no update_complete, so complete() returns an empty string.
		assertEquals("", complete());
	}

	@Test
	public void externalPackDownloadedCheckedAndExtracted() throws Exception {
		byte[] main = "external Main.swf".getBytes();
		// The pack holds Main.swf and a nested sound/click.mp3, so extraction has to create
		// sub-folders.
		byte[] pack = zip("Main.swf", main, "sound/click.mp3", "mp3".getBytes());
		String url = serve();
		// The pack is served at packUrl + "/" + <md5 of pack> + ".zip". packUrl itself has no
		// trailing slash.
		served.put("/pack/" + md5(pack) + ".zip", pack);
		String external = new JSONObject().put("packUrl", url + "/pack").put("packMD5", md5(pack)).toString();

		// hotVersion 0 and an empty targetMD5 leave only the external pack to act on.
		host.call("call_update", args(VERSION, VERSION, 0, false, url + "/patch/", "", external));
		await("confirm dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith(string(R.string.ex_res_download_tip)));
		// The game waits at the dialog: update_complete has not been sent yet.
		assertFalse(FREContext.EVENTS.contains("update_complete{|}"));
		clickAfterReading(confirm);

		final File resource = new File(filesDir, "resource");
		// A length of 3 is the size of "mp3", so extraction reached the nested file.
		await("extraction", () -> new File(resource, "sound/click.mp3").length() == 3);
		await("completeTag and update_complete after extraction",
				() -> FREContext.EVENTS.contains("update_complete{|}resource/Main.swf"));
		assertEquals(Arrays.asList("/pack/" + md5(pack) + ".zip"), requests);
		assertArrayEquals(main, Files.readAllBytes(new File(resource, "Main.swf").toPath()));
		assertArrayEquals("mp3".getBytes(), Files.readAllBytes(new File(resource, "sound/click.mp3").toPath()));
		assertTrue(new File(resource, "completeTag").exists());
		// The test expects exactly one completion event for the pack.
		assertEquals(1, Collections.frequency(FREContext.EVENTS, "update_complete{|}resource/Main.swf"));
	}

	@Test
	public void patchFileThatCannotBeMadeEndsInRetryDialog() throws Exception {
		// The cache folder is a plain file: neither the base copy nor patch.diff can be created.
		deleteTree(filesDir);
		// A plain file now sits at filesDir's path, so nothing can be created under it.
		write(filesDir, "x".getBytes());
		host.call("call_update", args(VERSION, VERSION, 7, false, "http://127.0.0.1:1/patch/", md5("new".getBytes()), null));
		// The retry dialog's message is the fail-code text followed by "-500".
		final String failed = string(R.string.hot_update_update_fail_code) + "-500";
		await("retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& failed.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals("", complete());
	}

	@Test
	public void dataSizeUnits() {
		// Below 1024 the size is a whole number with "bytes" and no space.
		assertEquals("1023bytes", HotUpdate.getDataSize(1023));
		assertEquals("1.0KB", HotUpdate.getDataSize(1024));
		// 1536 / 1024 = 1.5, shown with one decimal.
		assertEquals("1.5KB", HotUpdate.getDataSize(1536));
		assertEquals("1.0MB", HotUpdate.getDataSize(1024 * 1024));
		// 5 * 512 * 1024 = 2621440 bytes, and 2621440 / 1048576 = 2.5 MB.
		assertEquals("2.5MB", HotUpdate.getDataSize(5 * 512 * 1024));
		assertEquals("1.0GB", HotUpdate.getDataSize(1024L * 1024 * 1024));
	}

	@Test
	public void packEntryOutsideFolderIsRefused() throws Exception {
		// "../resource_evil" passes zip4j's own prefix check, so only ExternalResource's rule stops it.
		byte[] pack = zip("Main.swf", "m".getBytes(), "../resource_evil", "x".getBytes(), "../evil", "y".getBytes());
		// The zip is placed in external storage as MOSDATA/pack/<md5>.zip, and packUrl points at a
		// port no test server answers, so this test serves nothing over HTTP.
		write(new File(Environment.getExternalStorageDirectory(), "MOSDATA/pack/" + md5(pack) + ".zip"), pack);
		String external = new JSONObject().put("packUrl", "http://127.0.0.1:1/pack").put("packMD5", md5(pack)).toString();

		host.call("call_update", args(VERSION, VERSION, 0, false, "http://127.0.0.1:1/", "", external));
		File resource = new File(filesDir, "resource");
		// resource/../resource_evil resolves to filesDir/resource_evil, whose path starts with the
		// resource folder's path string. resource/../evil resolves to filesDir/evil.
		assertFalse(new File(filesDir, "resource_evil").exists() || new File(filesDir, "evil").exists());
		// The good entry is not extracted either, and no completeTag is written, so the whole pack
		// is refused.
		assertFalse(new File(resource, "Main.swf").exists() || new File(resource, "completeTag").exists());
	}

	// ---- helpers

	private static String args(int min, int max, int hotVersion, boolean runUpdate, String patchUrl, String targetMD5,
			String external) throws Exception {
		// The download URL is a fixed loopback address. isGooglePlay is always false, and
		// externalResource is added as a JSON string only when one is given.
		JSONObject data = new JSONObject().put("minVersion", min).put("maxVersion", max)
				.put("downloadUrl", "http://127.0.0.1:1/game.apk").put("messageTxt", "update").put("channelID", "1")
				.put("targetMD5", targetMD5).put("hotVersion", hotVersion).put("patchUrl", patchUrl)
				.put("runUpdate", runUpdate).put("isGooglePlay", false);
		if (external != null) {
			data.put("externalResource", external);
		}
		return data.toString();
	}

	/** Serves the bsdiff patch from old to updated at /patch/7_<md5 of old>. */
	private String servePatch(byte[] old, byte[] updated) throws Exception {
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		// jbsdiff writes a bsdiff patch that turns old into updated.
		Diff.diff(old, updated, patch);
		// The key fixes hotVersion at 7, so callers must pass 7 to args for the request path to
		// match.
		served.put("/patch/7_" + md5(old), patch.toByteArray());
		return serve();
	}

	/**
	 * The player reads the dialog a while: the download thread is past its 1 s sleep and waits in
	 * its while (isWait) loop when the button is clicked.
	 */
	private static void clickAfterReading(AlertDialog dialog) throws InterruptedException {
		Thread.sleep(1200);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** A loopback server answering the paths in served, 404 otherwise; every path asked is logged. */
	private String serve() throws Exception {
		// Port 0 lets the system pick a free loopback port, and the URL returned below reads that
		// port back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The handler runs on the server's threads and logs each path before looking it up, so
		// 404s are logged too.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			byte[] body = served.get(path);
			if (body == null) {
				// A length of -1 sends headers only, with no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		// The returned base has no trailing slash, so callers add "/patch/" or "/pack".
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Runs the main looper until done, for at most 20 s of real time (download threads sleep 1 s). */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			// The failure message lists every event on one line, to show how far the update got.
			assertTrue("timed out waiting for " + what + "; events: " + FREContext.EVENTS.toString().replace("\n", ""), System.currentTimeMillis() < end);
			// idleFor runs tasks posted to the simulated main looper, such as dialogs and event
			// sends. The real sleep gives the download threads time to run.
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static List<String> stepTexts() {
		List<String> texts = new ArrayList<String>();
		// The loop works on a copy taken at call time, so events added meanwhile by update threads
		// do not affect it.
		for (String event : new ArrayList<String>(FREContext.EVENTS)) {
			if (event.startsWith(STEP)) {
				try {
					texts.add(new JSONObject(event.substring(STEP.length())).getString("text"));
				} catch (JSONException e) {
					// A step event whose body is not valid JSON fails the test, showing the raw
					// event.
					throw new AssertionError(event, e);
				}
			}
		}
		return texts;
	}

	/** The last update_complete event, or "" when none came. */
	private static String complete() {
		String found = "";
		for (String event : new ArrayList<String>(FREContext.EVENTS)) {
			// Later matches overwrite earlier ones, so the last update_complete wins.
			if (event.startsWith("update_complete")) {
				found = event;
			}
		}
		return found;
	}

	private static String string(int id) {
		return AirHost.app().getString(id);
	}

	private static byte[] asset(String name) throws Exception {
		try (InputStream in = AirHost.app().getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	private static String md5(byte[] bytes) throws Exception {
		// The signum of 1 keeps the digest positive, and %032x pads it to 32 hex digits, so
		// leading zero bytes are kept.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/** A zip of name, bytes, name, bytes… */
	private static byte[] zip(Object... entries) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8)) {
			// Arguments are read in pairs of name and bytes. Names are written exactly as given,
			// including "../" paths.
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				zip.write((byte[]) entries[i + 1]);
				zip.closeEntry();
			}
		}
		return out.toByteArray();
	}

	private static void deleteTree(File file) {
		// listFiles returns null for a plain file. Children are removed first because File.delete
		// fails on a folder that is not empty.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}

	private static File write(File file, byte[] bytes) throws Exception {
		// This creates any missing parent folders so nested paths like MOSDATA/pack can be
		// written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}
}
