/*
 * Zips every ".log" file in the log folder on external storage into logs.zip in that same folder.
 * The constructor fixes the folder path from LogcatHelper.MOS_LOG_FOLDER. handleLogs lists the
 * matching names, turns them into File objects and adds them with normal deflate compression. Zip
 * errors are logged rather than thrown, so callers get no signal of failure.
 */
package air.ane.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class LogChecker {
	private String logDir;

	public LogChecker() {
		logDir = Environment.getExternalStorageDirectory() + File.separator + LogcatHelper.MOS_LOG_FOLDER;
	}

	public void handleLogs() {
		File file = new File(logDir);
		FilenameFilter logFilesFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// The suffix test also keeps logs.zip itself out of the list.
				return name.endsWith(".log");
			}
		};

		// Null if the folder is missing or unreadable: then there is nothing to zip.
		String[] logs = file.list(logFilesFilter);
		if (logs == null) {
			return;
		}
		ZipFile zipFile = null;
		try {
			// Creating the object only names the archive; the file on disk is written by addFiles.
			zipFile = new ZipFile(file.getAbsolutePath() + "/logs.zip");
		} catch (ZipException e) {
			Log.e("ANE", e.toString());
			return;
		}

		ArrayList<File> files = new ArrayList<File>();
		for (String path : logs) {
			// list() returns bare names, resolve them against the log folder
			files.add(new File(file, path));
		}

		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
		parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
		try {
			zipFile.addFiles(files, parameters);
		} catch (ZipException e) {
			Log.e("ANE", e.toString());
		}
	}

}
