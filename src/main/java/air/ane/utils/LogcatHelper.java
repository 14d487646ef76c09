/*
 * One lazily created instance owns at most one LogDumper thread, which runs logcat for this
 * process and appends each line to the day's file. start and stop are synchronized, so repeated
 * calls neither spawn a second reader nor stop one twice.
 */
package air.ane.utils;

import air.ane.sdkbase.SDKData;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Captures this process's logcat output into MOS_LOG_FOLDER/<date key>.log under external
 * storage. While the log file is locked (an upload is reading the folder) lines are dropped.
 */
public class LogcatHelper {
	public static final String MOS_LOG_FOLDER = SDKData.MOS_FOLDER + File.separator + "logs";
	private static LogcatHelper instance;
	private LogDumper logDumper;
	/**
	 * volatile because the dumper thread reads it for every line while other threads toggle it.
	 */
	private volatile boolean logFileLock = false;

	public static synchronized LogcatHelper getInstance() {
		if (instance == null) {
			instance = new LogcatHelper();
		}
		return instance;
	}

	public synchronized void start() {
		if (logDumper == null) {
			logDumper = new LogDumper();
			logDumper.start();
		}
	}

	public synchronized void stop() {
		if (logDumper != null) {
			logDumper.stopLogs();
			logDumper = null;
		}
	}

	public void setLogFileLock(boolean locked) {
		logFileLock = locked;
	}

	private class LogDumper extends Thread {
		private volatile boolean running = true;
		private Process logcatProc;

		public void stopLogs() {
			running = false;
			// Destroying the logcat process unblocks a waiting readLine, which then returns null
			// and ends the loop.
			if (logcatProc != null) {
				logcatProc.destroy();
			}
		}

		@Override
		public void run() {
			File dir = new File(Environment.getExternalStorageDirectory(), MOS_LOG_FOLDER);
			dir.mkdirs();
			FileOutputStream out = null;
			try {
				logcatProc = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time",
						"--pid=" + android.os.Process.myPid() });
				BufferedReader reader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()));
				// The file name is taken once when the thread starts, so a date key changing
				// during the capture does not switch files; append mode keeps earlier runs' lines
				// of the same day.
				out = new FileOutputStream(new File(dir, SDKData.getDateKey() + ".log"), true);
				String line;
				while (running && (line = reader.readLine()) != null) {
					// Lines read while locked are dropped, not buffered, so they never reach any
					// file.
					if (!logFileLock) {
						out.write((line + "\n").getBytes());
					}
				}
			} catch (IOException e) {
				Log.e("ANE", "LogcatHelper->" + e.toString());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Log.e("ANE", e.toString());
					}
				}
				// Also destroyed here so the child process ends when the loop stops on an
				// IOException or end of stream.
				if (logcatProc != null) {
					logcatProc.destroy();
				}
			}
		}
	}
}
