/*
 * Starts an FTP server on the loopback address with one user whose home is a temporary folder,
 * then calls log_config and looks at the results. It checks which files appear on the server,
 * which are moved into oldlogs, and which are deleted from MOSDATA/logs. setUp fixes ANDROID_ID so
 * the zip name can be predicted and switches on both SDKData flags, and tearDown stops the server
 * and sets the flags back. Uploads and capture stops finish off the test thread, so the tests poll
 * with sleeps and a time limit.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.ane.sdkbase.SDKData;
import air.ane.utils.LogChecker;

import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** log_config's upload of earlier days' logs to a loopback FTP server, and log. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
	/**
	 * The FTP user's password, which the tests give to log_config as its last argument.
	 */
	private static final String PWD = "s3cret-pwd";

	@Rule
	public AirHost host = new AirHost();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FtpServer server;
	private File home;
	private File logs;
	private String today;

	@Before
	public void setUp() throws Exception {
		home = tmp.newFolder("ftp");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// The listener has a fixed port, while the calls pass only the host address.
		listener.setPort(40000);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("logupload");
		user.setPassword(PWD);
		user.setHomeDirectory(home.getAbsolutePath());
		// Write permission lets the upload create the logs folder and the zip inside the user's
		// home.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		// The zip is named from ANDROID_ID and today's key, so it becomes "dev42_" plus today.
		Settings.Secure.putString(AirHost.app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		logs = new File(Environment.getExternalStorageDirectory(), "MOSDATA/logs");
		// This is the same key that names today's log file, which the code leaves in place.
		today = SDKData.getDateKey();
		SDKData.isLogEnable = true;
		SDKData.isFTPEnable = true;
	}

	@After
	public void tearDown() {
		server.stop();
		SDKData.isLogEnable = true;
		SDKData.isFTPEnable = true;
	}

	@Test
	public void logConfigZipsMovesAndUploadsEarlierLogs() throws Exception {
		File old = write(new File(logs, "2001-01-01.log"), "old day line");
		File empty = write(new File(logs, "2001-01-02.log"), "");
		File current = write(new File(logs, today + ".log"), "today line");

		// The first flag turns logging on and the second asks for the upload. The other tests call
		// with (false, true) to mean logging off with an upload.
		host.call("log_config", true, true, "127.0.0.1", PWD);

		String zipName = "dev42_" + today;
		File local = new File(logs, "upload/" + zipName + ".zip");
		File remote = new File(home, "logs/" + zipName + ".zip");
		// Polls every 50 ms for up to 200 tries, about 10 s, until the local zip is gone and the
		// remote one exists.
		for (int i = 0; i < 200 && (local.exists() || !remote.exists()); i++) {
			Thread.sleep(50);
		}
		assertTrue("zip reached the server's logs folder", remote.exists());
		assertFalse("local zip deleted after the upload", local.exists());
		List<String> entries = entries(remote);
		assertTrue(entries.toString(), entries.contains(zipName + "/2001-01-01.log"));
		// The zip holds exactly two entries under a folder named after the zip: the one non-empty
		// earlier log and a device info file.
		assertTrue(entries.toString(), entries.contains(zipName + "/deviceinfo_1000000"));
		assertEquals(entries.toString(), 2, entries.size());
		assertFalse(old.exists());
		assertTrue(new File(logs, "oldlogs/2001-01-01.log").exists());
		// An empty earlier log is deleted, not moved to oldlogs, and today's log is neither moved
		// nor zipped.
		assertFalse("empty log deleted", empty.exists());
		assertFalse(new File(logs, "oldlogs/2001-01-02.log").exists());
		assertTrue("today's log left alone", current.exists());
		assertFalse(new File(logs, "oldlogs/" + today + ".log").exists());
	}

	@Test
	public void noEarlierNonEmptyLogsMeansNoUpload() throws Exception {
		// no log folder at all
		host.call("log_config", false, true, "127.0.0.1", PWD);
		// only today's log
		File current = write(new File(logs, today + ".log"), "today line");
		host.call("log_config", false, true, "127.0.0.1", PWD);
		// today's log and an empty earlier one
		File empty = write(new File(logs, "2001-01-02.log"), "");
		host.call("log_config", false, true, "127.0.0.1", PWD);

		// None of the three calls made a connection, and nothing reached the server's home.
		assertEquals(0, ((DefaultFtpServer) server).getServerContext().getFtpStatistics().getTotalConnectionNumber());
		assertEquals(0, home.list().length);
		assertTrue(current.exists());
		// An empty earlier log is deleted even when there is nothing to upload.
		assertFalse(empty.exists());
	}

	@Test
	public void uploadEndStopsCaptureOnlyWhenLoggingIsOff() throws Exception {
		// Every capture start tries to run logcat, which this JVM lacks, so each start logs once.
		host.call("log_config", true, false, "127.0.0.1", PWD);
		// The baseline number of capture-start messages, taken after the first start.
		int starts = captureStarts();
		// logging stays on: the upload's end must not stop the capture, so starting again is a no-op
		host.call("log_config", true, true, "127.0.0.1", PWD);
		host.call("log_config", true, false, "127.0.0.1", PWD);
		assertEquals(starts, captureStarts());
		// logging off: the upload's end stops the capture, so the next start runs a new one
		host.call("log_config", false, true, "127.0.0.1", PWD);
		host.call("log_config", true, false, "127.0.0.1", PWD);
		// The capture stop at the end of the upload is asynchronous, so this polls up to about 5 s
		// for the new start's message.
		for (int i = 0; i < 100 && captureStarts() == starts; i++) {
			Thread.sleep(50);
		}
		assertEquals(starts + 1, captureStarts());
	}

	@Test
	public void logCheckerZipsTheLogFolderAndSkipsAMissingOne() throws Exception {
		// With no log folder this call must return without an error. After a log is written,
		// logs.zip is created in that folder and holds only that log.
		new LogChecker().handleLogs(); // no log folder yet
		write(new File(logs, "2001-01-01.log"), "old day line");
		new LogChecker().handleLogs();
		assertEquals(Arrays.asList("2001-01-01.log"), entries(new File(logs, "logs.zip")));
	}

	@Test
	public void logWritesToTheMosLog() throws Exception {
		host.call("log", "hello from AS3");
		boolean found = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MOS")) {
			found |= item.type == Log.INFO && "hello from AS3".equals(item.msg);
		}
		assertTrue(found);
	}

	/**
	 * Counts the "LogcatHelper->" messages under the "ANE" tag, one for each capture start.
	 */
	private static int captureStarts() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ANE")) {
			if (item.msg.startsWith("LogcatHelper->")) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Creates the parent folders first, because MOSDATA/logs does not exist at the start of a
	 * test.
	 */
	private static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes());
		out.close();
		return file;
	}

	/**
	 * Lists the names of the non-directory entries in archive order, so a folder entry does not
	 * change the counts.
	 */
	private static List<String> entries(File zip) throws Exception {
		List<String> names = new ArrayList<String>();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (!entry.isDirectory()) {
					names.add(entry.getName());
				}
			}
		} finally {
			in.close();
		}
		return names;
	}
}
