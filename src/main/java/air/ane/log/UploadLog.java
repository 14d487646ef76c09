/*
 * Collects earlier log files from the external-storage log folder, zips them with a device-info
 * file, and uploads the archive over FTP, all from the constructor. Only ".log" files whose names
 * lack the current date key are taken. Empty ones are deleted, and the rest are archived and then
 * moved to "oldlogs". The transfer listener deletes the uploaded zip on completion. It calls
 * handleLogEnable on completion or failure. Paths that never reach the upload call handleLogEnable
 * themselves, so the logcat helper is always either unlocked or stopped.
 */
package air.ane.log;

import air.ane.sdkbase.SDKData;
import air.ane.utils.FTPHelper;
import air.ane.utils.LogcatHelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class UploadLog
{
	/**
	 * Used both to delete a stale archive before zipping and to delete the archive once the upload
	 * completes.
	 */
	private File oldZipFile;
	private File deviceinfoFile;
	/**
	 * Serves as the archive's base name and as the root folder of the entries inside it.
	 */
	private String zipName;
	/**
	 * Stays null unless matching log files were found, so the listener's null check covers runs
	 * that built no archive.
	 */
	private String zipPath;
	/**
	 * Date key from SDKData; log names containing it count as current and are left out of the
	 * upload.
	 */
	private String date;
	
	/**
	* 自定义FTP监听器
	*/
	private FTPDataTransferListener ftpDataTransferListener = new FTPDataTransferListener()
	{

		// Reports the size of each transferred chunk.
		@Override
		public void transferred(int length)
		{
			// 传输了多少数据
			Log.i("ANE", "transferred:" + length);
		}

		// 开始传输
		@Override
		public void started()
		{
			Log.i("ANE", "ftp started");

		}

		// 传输失败
		@Override
		public void failed()
		{
			Log.i("ANE", "ftp failed");
			// On failure the zip is left on disk, and the logs already sit in oldlogs.
			handleLogEnable();
		}

		// 传输完成
		@Override
		public void completed()
		{
			// Only the archive is removed here; the source logs were moved to oldlogs before the
			// upload began.
			if(zipPath!=null){
				oldZipFile = new File(zipPath);
				if(oldZipFile.exists()){
					oldZipFile.delete();
				}
			}
			handleLogEnable();
			Log.i("ANE", "ftp completed delete zipFile");
		}

		// 传输终止
		@Override
		public void aborted()
		{
			// Unlike failed and completed, an abort only logs.
			Log.e("ANE", "ftp aborted");
		}

	};

	public UploadLog(Context context)
	{

		// The ANDROID_ID value becomes the prefix of the archive name: "<id>_<date>.zip".
		String deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		date = SDKData.getDateKey();
		final String logFolder = Environment.getExternalStorageDirectory() + File.separator
						+ LogcatHelper.MOS_LOG_FOLDER;
		File file = new File(logFolder);
		
		// Written before the scan so the file is ready to be bundled with the logs.
		createDeviceInfoFile(context);
		if (file.exists() && file.isDirectory())
		{
			// With a date key of "k2", "a_k1.log" is accepted, while "a_k2.log" and "a_k1.txt" are
			// rejected.
			FilenameFilter filter = new FilenameFilter()
			{
				public boolean accept(File dir, String name)
				{
					boolean result = false;
					if (name.endsWith(".log"))
					{
						result = name.indexOf(date) == -1;
					}
					else
					{
						result = false;
					}
					
					return result;
				}
			};
			
			// list returns null when the folder cannot be read; a null or empty result falls
			// through to handleLogEnable at the end.
			String[] fileNames = file.list(filter);
			if (fileNames != null && fileNames.length > 0)
			{
				ZipFile zipFile = null;
				try
				{
					zipName = new StringBuilder().append(deviceid).append("_").append(date).toString();
					zipPath = new StringBuilder().append(logFolder).append("/upload/").append(zipName).append(".zip")
									.toString();
					oldZipFile = new File(zipPath);
					// Removes an archive of the same name so addFiles does not add to an old one.
					if (oldZipFile.exists())
					{
						oldZipFile.delete();
					}

					zipFile = new ZipFile(zipPath);
					
					// The upload folder must exist before addFiles writes the archive into it.
					File uploadFile = new File(logFolder + "/upload");
					if (!uploadFile.exists())
					{
						uploadFile.mkdirs();
					}
				}
				catch (ZipException e)
				{
					Log.e("ANE", "ZipException->" + e.toString());
					handleLogEnable();
				}

				ArrayList<File> filesToAdd = new ArrayList<File>();
				File logFile;
				for (String fileName : fileNames)
				{
					logFile = new File(new StringBuilder().append(file.getPath()).append(File.separator).append(fileName)
									.toString());
					// Zero-length logs are deleted rather than archived.
					if (logFile.length() <= 0)
					{//日志文件为空，删除
						logFile.delete();
					}
					else
					{
						filesToAdd.add(logFile);
					}
				}
				// If every candidate was empty there is nothing to zip, so no upload starts.
				if(filesToAdd.size()==0){
					handleLogEnable();
					return;
				}
				// The device-info file is only bundled when at least one real log is present.
				if (deviceinfoFile != null && deviceinfoFile.exists())
				{
					filesToAdd.add(deviceinfoFile);
				}

				ZipParameters parameters = new ZipParameters();
				parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
				parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
				parameters.setRootFolderInZip(zipName);
				try {
					zipFile.addFiles(filesToAdd, parameters);
				} catch (ZipException e) {
					Log.e("ANE", "ZipException->" + e.toString());
					handleLogEnable();
				}
				
				// Moving the archived logs out of the scanned folder keeps them from being picked
				// up again on the next run.
				File oldLogFolder = new File(new StringBuilder().append(logFolder).append("/oldlogs/").toString());
				if(!oldLogFolder.exists()){
					oldLogFolder.mkdirs();
				}
				for(File addedFile : filesToAdd){
					// The identity check skips the device-info file, which stays in place for
					// later runs.
					if(addedFile!=deviceinfoFile){
						addedFile.renameTo(new File(new StringBuilder().append(oldLogFolder).append(File.separator).append(addedFile.getName()).toString()));
					}
				}

				// Returns without calling handleLogEnable, because the listener calls it when the
				// transfer completes or fails.
				if(zipPath!=null&&!zipPath.equals("")){
					
					FTPHelper ftp = new FTPHelper();
					ftp.uploadFile(new File(zipPath), ftpDataTransferListener);
					return;						
				}
				
			}
		}
		
		// Reached when the log folder is missing or no matching logs exist.
		handleLogEnable();
	}

	/**
	 * 写设备信息文件
	 * @param context
	 */
	private void createDeviceInfoFile(Context context) {
		
		//可以通过该版本号知道一段时间内上传日志所属的版本
		int versionCode = 0;
		// Stays null if the package cannot be found, which leaves versionCode at 0.
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ANE", e.toString());
		}
		
		if(pi!=null){
			versionCode = pi.versionCode;
		}
		
		// One file per version code under MOSDATA, so each app version gets its own device report.
		deviceinfoFile = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()).append(File.separator).append("MOSDATA").append(File.separator).append("deviceinfo_").append(versionCode).toString());
		
		// A non-empty existing file is reused as is; an empty one is deleted and rewritten.
		if (deviceinfoFile.exists() && deviceinfoFile.length() > 0)
		{
			return;
		}
		
		if(deviceinfoFile.exists()){
			deviceinfoFile.delete();
		}
		
		try
		{
			deviceinfoFile.createNewFile();
		}
		catch (IOException e)
		{
			Log.e("ANE", e.toString());
		}

		// Each Build field is read reflectively and written as a "NAME : value" line.
		Field[] buildFields = Build.class.getDeclaredFields();

		StringBuilder sb = new StringBuilder();
		
		// 记录App包名称
		sb.append(pi.packageName).append("\n\r");
		
		for (Field field : buildFields)
		{
			try
			{
				field.setAccessible(true);
				// get(null) reads static fields; any field that cannot be read is logged and
				// skipped.
				sb.append(field.getName()).append(" : ").append(field.get(null)).append("\n");
			}
			catch (Exception e)
			{
				Log.e("ANE", "an error occured when collect crash info", e);
			}
		}

		try
		{
			// try-with-resources closes the stream; bytes use the platform default charset.
			try (FileOutputStream fos = new FileOutputStream(deviceinfoFile)) {
				fos.write(sb.toString().getBytes());
			}
		}
		catch (Exception e)
		{
			Log.e("ANE", e.toString());
		}
	
	}

	/**
	 * Releases the logcat file lock if logging is still enabled, otherwise stops the logcat helper
	 * entirely.
	 */
	public void handleLogEnable(){
		if(LogManager.isLogEnable()){
			LogcatHelper.getInstance().setLogFileLock(false);
		}else{
			LogcatHelper.getInstance().stop();
		}
	}
	
}
