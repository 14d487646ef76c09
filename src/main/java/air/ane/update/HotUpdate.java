/*
 * Decides at startup whether the game loads a built-in, external or cached Main.swf directly, or
 * first brings it up to the target version with a binary diff patch. For a patch, a base swf is
 * chosen, its MD5 is hashed, and a worker thread requests versionData.patchUrl plus
 * "hotVersion_md5" and downloads the result to patch.diff. A second worker merges it into
 * "<targetMD5>.swf" and checks the MD5. Worker threads report through PatchHandler message codes,
 * and the handler drives confirmation, progress, launch and retries. The two sides share isWait,
 * allowDownload, tempFile, patchFile, swfFile and retryApplyPatchCount.
 */
package air.ane.update;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;
import air.ane.sdkbase.VersionData;
import air.ane.utils.AlertUtil;
import air.ane.utils.FileUtil;
import air.ane.utils.RUtil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galasports.bsdiff.PatchUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.text.DecimalFormat;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HotUpdate {

	/**
	 * Both the 404 path and showRetryDialog compare retryApplyPatchCount against this with ">", so
	 * a failure alert needs the shared counter to reach 4.
	 */
	protected static final int RETRY_DOWNLOAD_PATCH_NUM = 3;
	/**
	 * Set by loadDiffPatch and appended to the patch URL; hotVersion 5 and MD5 "ab12" give
	 * "5_ab12".
	 */
	private String diffMD5;
	private Context context;
	private long downLoadFileSize;
	private long patchSize;
	private boolean allowDownload = false;
	private VersionData versionData;
	/**
	 * Ends with "/", so every cache file path is built by plain concatenation.
	 */
	private String MOSPath;

	/**
	 * Base file the patch is applied to: a cached swf, the external Main.swf, or MOSTempFile
	 * copied from assets.
	 */
	private File tempFile;
	private File patchFile;
	/**
	 * First a cached swf found on disk, later the merged output that case 3 passes to
	 * startLoadGame.
	 */
	private File swfFile;
	/**
	 * Volatile because the handler thread clears it while the download thread polls it.
	 */
	private volatile boolean isWait = true;
	private Thread patchDownloadThread;
	private PatchHandler handler;
	private int retryApplyPatchCount = 0;

	// 初始化
	public HotUpdate(final Context context, VersionData versionData, boolean needHotupdate) {
		this.context = context;
		this.versionData = versionData;
		// A no-argument Handler binds to the calling thread's Looper, so the constructor must run
		// on a thread that has one; the handler methods run on that thread.
		handler = new PatchHandler(this);
		MOSPath = context.getFilesDir().getPath()+"/";
		long time = System.currentTimeMillis(); // 检测开始时间
		if(needHotupdate && versionData.hotVersion > 0) {
			checkSwfVersion();
		}else {
			if(versionData.hasExternalResource && versionData.hasExternalMain()) {
				startLoadGame("resource/Main.swf"); // 有外部资源的加载首游主文件路径在外部
			}else {
				startLoadGame(""); // 内置Main.swf，SWF路径置空
			}
			// Without a hot update, any swf or diff left from earlier patches is removed.
			deleteCachePatch();
		}
		time = System.currentTimeMillis() - time; // 使用时长
		Log.i("ANE", "**************版本检测使用时间："+time);
	}

	/** 删除也缓存目录下SWF和热更新对应的diff文件 */
	private void deleteCachePatch() {
		updateProgress(-1, RUtil.getRString(R.string.hot_update_clear_patch), 100);
		File file = new File(MOSPath);
		String[] list = file.list();
		File cacheFile;
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				 // Plain substring match, so any name containing "swf" or "diff" is deleted,
				 // including "<targetMD5>.swf" and "patch.diff".
				 if (list[i].indexOf("swf")!=-1 || list[i].indexOf("diff") !=-1) {
					 cacheFile = new File(MOSPath + list[i]);
					 if(cacheFile.exists()) {
						 Log.w("ANE", "DELETE-> " + list[i]);
						cacheFile.delete();
					 }
				 }
			}
		}
	}

	private void checkSwfVersion() {
		updateProgress(-1, RUtil.getRString(R.string.hot_update_check_patch), 10);
		File file = new File(MOSPath); // 临时文件夹路径
		String[] list = file.list(); // 列出临时文件夹下所有文件
		boolean hasMain = false;// 判断当前swf文件是否存在
		String swfName = "";
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				// Only the first name containing "swf" is used; File.list gives no ordering.
				if (list[i].indexOf("swf")!=-1) {
					hasMain = true;
					swfName = list[i];
					break;
				}
			}
		}
		
		showMOSDir();//显示缓存目录下的文件(调试用)
		if (hasMain) {
			swfFile = new File(MOSPath + swfName);
			try {
				String md5 = FileUtil.getFileMD5(new FileInputStream(swfFile)); // 获取当前文件的MD5码
				if (versionData.targetMD5.equals(md5)) {
					startLoadGame(swfFile.getAbsolutePath()); // MD5对应上，说明版本正确
				} else {
					// The existing cached swf becomes the base for the patch. After patching,
					// putDiff deletes it because it is not the external Main.swf.
					tempFile = new File(swfFile.getPath());
					loadDiffPatch(md5);
				}
			} catch (FileNotFoundException e) {
				Log.e("ANE", "++--1--++" + e.toString());
			}
		} else {
			
			if(versionData.hasExternalResource && versionData.hasExternalMain()) { // 有外部资源包
				// With external resources, the patch applies to that Main.swf in place.
				// putDiff must not delete this file.
				tempFile = new File(versionData.resourceDir.getPath()+File.separator+"Main.swf"); // 热更补丁基于Main.swf
				try {
					String mainMD5= FileUtil.getFileMD5(new FileInputStream(tempFile));
					loadDiffPatch(mainMD5);
				} catch (FileNotFoundException e) {
					Log.e("ANE", "++--FileNotFoundException--++" + e.toString());
				}
			}else {
				loadDiffPatch(copyMainSwfToMOS()); // 内置Main.swf，这里要额外拷贝
			}
		}
	}

	private void loadDiffPatch(String md5) {
		updateProgress(-1, RUtil.getRString(R.string.hot_update_prepare), 25);
		// The server is asked for a patch that turns exactly this base MD5 into the target
		// version.
		diffMD5 = versionData.hotVersion + "_" + md5;
		Log.i("ANE", "+++++++++++本地MD5----------------> "+ diffMD5);
		// Networking runs off the constructor's thread; results come back only as handler
		// messages.
		patchDownloadThread = new Thread(patchDownload);
		patchDownloadThread.start();
	}

	private void startLoadGame(String swfName) {
		SDKExtension.callback("update_complete{|}" + swfName );// 发送给runtime外层，启动游戏
	}

	/**
	 * 将assets中的Main.swf拷贝到缓存目录下的临时文件，用于合并patch文件，返回其MD5
	 */
	public String copyMainSwfToMOS() {
		String md5 ="";
		// A fixed name without "swf", so the swf scan in checkSwfVersion does not pick it up.
		tempFile = new File(MOSPath+"MOSTempFile");
		if (tempFile.exists()) {
			tempFile.delete();
		}
		try {
			tempFile.createNewFile();
			try (InputStream is = context.getAssets().open("Main.swf");
					FileOutputStream fos = new FileOutputStream(tempFile)) {
				byte[] buffer = new byte[1024];
				int nread;
				while ((nread = is.read(buffer)) != -1) {
					// A zero-length read falls back to reading one byte so the loop still
					// advances.
					if (nread == 0) {
						nread = is.read();
						if (nread < 0) {
							break;
						}
						fos.write(nread);
						continue;
					}
					fos.write(buffer, 0, nread);
				}
			}
		} catch (Exception e) {
			Log.e("ANE", "++--2--++" + e.toString());
			return md5;
		}
		Log.i("ANE", "copyMainSwfToMOS----->"+tempFile.length());
		showMOSDir();
		try {
			md5 =FileUtil.getFileMD5(new FileInputStream(tempFile));
			Log.i("ANE", "MD5++++++++++++++-------> "+md5);
		} catch (Exception e) {
			Log.e("ANE", "++--3--++" + e.toString());
		}
		return md5;
	}

	Runnable patchDownload = new Runnable() {
		public void run() {
			// A Looper is needed because downloadPatch may show a Toast from this thread.
			Looper.prepare();
			downloadPatch(); // 下载Patch
		}
	};

	private void downloadPatch() {
		InputStream is = null;
		FileOutputStream fos = null;
		HttpClient client = new DefaultHttpClient();
		// Any earlier patch.diff is replaced, so a retry always starts from an empty file.
		patchFile = new File(MOSPath + "patch.diff");
		if (patchFile.exists()) {
			patchFile.delete();
		}
		try {
			patchFile.createNewFile();
		} catch (IOException e) {
			// Execution continues and the download still writes to patchFile.
			Toast.makeText(context, RUtil.getRString(R.string.hot_update_create_file_fail) + e.toString(), Toast.LENGTH_LONG).show();
		}
		try {
			HttpGet request = new HttpGet();
			request.getParams().setParameter("http.useragent",
					System.getProperty("http.agent"));
			request.setURI(new URI(versionData.patchUrl + diffMD5));
			HttpResponse response = client.execute(request);
			int httpCode = response.getStatusLine().getStatusCode();
			if (httpCode == HttpStatus.SC_OK) { // 找到补丁文件
				patchSize = response.getEntity().getContentLength(); // 补丁文件大小
				// Message 0 makes the handler call showConfirmDownload, which decides whether the
				// download proceeds.
				sendMsg(0);
				Thread.sleep(1000);
				// Waits until showConfirmDownload on the handler side clears isWait; the HTTP
				// response stays open meanwhile. If isWait is set true again before this loop
				// ends, the download thread never continues.
				while (isWait) {
					Thread.sleep(50);
				}
				// If allowDownload is still false after the wait, nothing is written and no
				// further message is sent.
				if (allowDownload) {
					is = response.getEntity().getContent();
					fos = new FileOutputStream(patchFile);

					byte[] buffer = new byte[8096];
					/**发送下载进度*/
					int count;
					downLoadFileSize = 0;
					long time = System.currentTimeMillis();
					while ((count = is.read(buffer)) != -1) { // 输入流
						fos.write(buffer, 0, count); // 输出流
						downLoadFileSize += count;
						long now = System.currentTimeMillis();
						// 200MS触发一次下载进度更新
						if(now - time > 200){
							sendMsg(1);
							time = now;
						}
					}
					fos.close();
					is.close();
					sendMsg(2);
				}
			} else {
				Log.e("ANE", "http errorCode:" + httpCode);
				// The raw HTTP status becomes the message code, so 404 triggers the cache reset
				// and codes 101–999 trigger the retry dialog.
				sendMsg(httpCode);
			}
		} catch (Exception e) {
			Log.e("ANE", e.toString());
			// The exception text goes into the message Bundle, but handleMessage reads only
			// msg.what.
			sendMsg(UpdateApkService.ERRORCODE_DOWNLOAD_ERROR, e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("ANE", e.toString());
					sendMsg(UpdateApkService.ERRORCODE_IO_EXCEPTION);
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e("ANE", e.toString());
				}
			}
			client.getConnectionManager().shutdown();
		}
	}

	// 显示是否下载对话框
	private void showConfirmDownload() {
		// The threshold is 1048576 bytes; a missing Content-Length leaves patchSize at -1, which
		// also falls under it and skips the dialog.
		if(patchSize < 1*1024*1024) // 小于1MB，不弹框
		{
			allowDownload=true;
			isWait = false;
			Log.i("ANE", "++++++++++++++++++允许直接下载++++++++++++++");
		}else {
			Dialog alertDialog = new AlertDialog.Builder(context)
					.setTitle(RUtil.getRString(R.string.hot_update_download_tip))
					.setMessage(RUtil.getRString(R.string.hot_update_need_download_patch) + getDataSize(patchSize))
					.setCancelable(false)
					.setIcon(android.R.drawable.stat_notify_error)
					.setPositiveButton(
							RUtil.getRString(R.string.hot_update_need_start_download),
							new DialogInterface.OnClickListener() { // 根据提示是否同意升级
								public void onClick(DialogInterface dialog,
										int which) {
									allowDownload = true;
									isWait = false;
								}
							})
					.setNegativeButton(RUtil.getRString(R.string.exit_game),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isWait = false;
									// Exiting ends the process, so the download thread never reads
									// allowDownload here.
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							}).create();
			alertDialog.show();
			
		}
	}

	private void showMOSDir() {
		File file = new File(MOSPath);
		String[] list = file.list();
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				Log.w("ANE", "缓存文件夹-> " + list[i]);
			}
		}
	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	private void sendMsg(int flag, String desc) {
		Message msg = new Message();
		msg.what = flag;
		Bundle data = new Bundle();
		// The Bundle key is the flag itself in text form, e.g. "-5" for flag -5.
		data.putString(String.valueOf(flag), desc);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Scales by powers of 1024 with one decimal: 1536 gives "1.5KB", 1048576 gives "1.0MB"; 1 TiB
	 * and above gives "size: error".
	 */
	public static String getDataSize(long size) {
		DecimalFormat formatter = new DecimalFormat("####.0");
		if (size < 1024) {
			return size + "bytes";
		} else if (size < 1024 * 1024) {
			float kbsize = size / 1024f;
			return formatter.format(kbsize) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			float mbsize = size / 1024f / 1024f;
			return formatter.format(mbsize) + "MB";
		} else if (size < 1024L * 1024 * 1024 * 1024) {
			float gbsize = size / 1024f / 1024f / 1024f;
			return formatter.format(gbsize) + "GB";
		}
		return "size: error";
	}

	//回调AS3进度条ui更新,通过json格式传输数据
	public void updateProgress(int step, String text, int progress) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("step", step);
			jsonObject.put("text", text);
			jsonObject.put("progress", progress);
			String json = jsonObject.toString(0);
			// The step JSON goes to the AS3 side as a status event, after the
			// "update_step_event{|}" prefix.
			SDKData.context.dispatchStatusEventAsync("ANE", "update_step_event{|}" + json);
		} catch (JSONException e) {
			Log.e("ANE", "++--5--++" + e.toString());
		}
	}


	static class PatchHandler extends Handler {

		HotUpdate hotUpdate;
		/**
		 * Only a weak reference is kept, and each message re-reads it into hotUpdate before use.
		 */
		private WeakReference<HotUpdate> hotUpdateRef;
		public PatchHandler(HotUpdate hotUpdate) {
			hotUpdateRef = new WeakReference<HotUpdate>(hotUpdate);
		}

		@Override
		public void handleMessage(Message msg) {
			hotUpdate = hotUpdateRef.get();
			if (!Thread.currentThread().isInterrupted()){
				// Codes 0–3 are normal stages; none of them matches any branch of the error chain
				// below, which handles the remaining codes.
				switch (msg.what) {
				/**
				 * 下载补丁状态
				 */
				case 0:
					hotUpdate.updateProgress(1, RUtil.getRString(R.string.hot_update_update_confirm), 90);
					hotUpdate.showConfirmDownload();
					break;
					
				/**
				 * 下载进度
				 */
				case 1:
					// patchSize comes from Content-Length and is -1 when the server omits it, which
					// shows 0. Example: 512000 of 2048000 bytes gives 25.
					int progress = hotUpdate.patchSize > 0 ? (int) (hotUpdate.downLoadFileSize * 100 / hotUpdate.patchSize) : 0;
					hotUpdate.updateProgress(2, RUtil.getRString(R.string.hot_update_dl_progress), progress);
					break;
					
				/**
				 * 下载补丁成功
				 */
				case 2:
					hotUpdate.updateProgress(3, RUtil.getRString(R.string.hot_update_install_wait), 10);
					// Merging runs off the main thread. The delayed posts only simulate progress
					// at 1, 2 and 3 seconds; the completion message removes those still pending.
					new Thread(hotUpdate.putDiff).start();
					postDelayed(new Runnable() {
						@Override
						public void run() {
							hotUpdate.updateProgress(3, RUtil.getRString(R.string.hot_update_install_wait), 30);
						}
					}, 1000);
					postDelayed(new Runnable() {
						@Override
						public void run() {
							hotUpdate.updateProgress(3, RUtil.getRString(R.string.hot_update_install_wait), 50);
						}
					}, 2000);
					postDelayed(new Runnable() {
						@Override
						public void run() {
							hotUpdate.updateProgress(3, RUtil.getRString(R.string.hot_update_install_wait), 70);
						}
					}, 3000);
					break;

				/**
				 * 合并新版本完毕
				 */
				case 3:
					// Passing null clears every pending callback and message on this handler,
					// including the simulated 30/50/70 updates.
					removeCallbacksAndMessages(null);
					hotUpdate.updateProgress(4, RUtil.getRString(R.string.hot_update_update_complete), 100);
					hotUpdate.startLoadGame(hotUpdate.swfFile.getAbsolutePath());
					break;

				default:
					break;
				}
			}
			/**
			 * 木有热更新，需要重置缓存
			 */
			if(msg.what == HttpStatus.SC_NOT_FOUND) {//找不到对应的patch，认为缓存中的文件出错，删除缓存，重新请求
				// Checked before the increment, so the 404 path resets and re-requests while the
				// counter is 0 through 3.
				if(hotUpdate.retryApplyPatchCount > RETRY_DOWNLOAD_PATCH_NUM) {
					hotUpdate.updateProgress(-10, RUtil.getRString(R.string.hot_update_update_fail_manual), 1);
					AlertUtil.showUpdateFailAlert(hotUpdate.context);
				}else {
					hotUpdate.updateProgress(-10, RUtil.getRString(R.string.hot_update_reset_cache), 1);
					Log.e("ANE", ">>>>>>>>>>>>>>>>缓存中的文件出现问题，重置缓存文件<<<<<<<<<<<<<<<<<<");
					hotUpdate.deleteCachePatch();
					hotUpdate.retryApplyPatchCount++;
					// Resetting both flags makes the next download thread wait again for
					// showConfirmDownload.
					hotUpdate.allowDownload = false;
					hotUpdate.isWait = true;
					// Starts a new scan and a new download thread; the base is re-derived because
					// the cache was just cleared.
					hotUpdate.checkSwfVersion();
				}
			}/**
			 * 合并补丁失败
			 */
			else if (msg.what == -700) {
				// Unlike the 404 path, this branch leaves retryApplyPatchCount unchanged.
				hotUpdate.deleteCachePatch();//合并新版本文件失败，删除补丁，重新请求文件
				hotUpdate.allowDownload = false;
				hotUpdate.isWait = true;
				hotUpdate.checkSwfVersion();
			} else
			/**
			 * 内部异常错误
			 */
			if (msg.what < 0) {
				hotUpdate.updateProgress(-10, RUtil.getRString(R.string.hot_update_error_code) + msg.what, 1);
				hotUpdate.showRetryDialog(msg.what);
			} else
			/**
			 * 网络访问错误
			 */
			if (msg.what > 100 && msg.what < 1000) {
				hotUpdate.updateProgress(-10, RUtil.getRString(R.string.hot_update_http_error_code) + msg.what, 1);
				hotUpdate.showRetryDialog(msg.what);
			} else if (msg.what >= 1000){
				hotUpdate.updateProgress(-10, RUtil.getRString(R.string.hot_update_http_error_code) + msg.what, 1);
				hotUpdate.showRetryDialog(msg.what);
			}
			super.handleMessage(msg);
		}
	}

	Runnable putDiff = new Runnable() {

		public void run() {
			// Needed because this thread may show a Toast.
			Looper.prepare();
			Log.i("ANE", "----------------->开始合并patch");
			// Naming the output after the target MD5 lets checkSwfVersion later accept it as the
			// current version.
			String newSwfPath = MOSPath + versionData.targetMD5 + ".swf";
			try {
				// Argument order is base file, output path, patch file.
				PatchUtil.doPatch(tempFile.getPath(), newSwfPath, patchFile.getPath());//合并补丁
			} catch (Exception e) {
				Toast.makeText(context,  RUtil.getRString(R.string.hot_update_apply_patch_fail) + e.toString(), Toast.LENGTH_LONG).show();
				sendMsg(-700);
				return ;
			}
			// 有外部资源且使用了其中的Main.swf时，tempFile就是该Main.swf本身，不要删除
			if(!versionData.hasExternalResource || !versionData.hasExternalMain()) {
				if (tempFile.exists()) {
					tempFile.delete();
				}
			}
			
			if (patchFile.exists()) {
				patchFile.delete();
			}
			swfFile = new File(newSwfPath);
			if (!swfFile.exists()) {
				// 合并失败，通知重试
				showMOSDir();
				sendMsg(4004);

			} else {
				// 校验MD5
				try {
					String md5 = FileUtil.getFileMD5(new FileInputStream(swfFile));
					Log.i("ANE", "++++++++++新SWF版本MD5------> "+ md5);
					if(!versionData.targetMD5.equals(md5)) {
						Log.e("ANE", "=====SWF MD5错误=======");
						Toast.makeText(context,  RUtil.getRString(R.string.hot_update_apply_md5_fail), Toast.LENGTH_LONG).show();
						sendMsg(-700);
						return;
					}
				} catch (FileNotFoundException e) {
					Log.e("ANE", "putDiffThread++++++++++\n" + e.toString());
				}
				// Also reached when the MD5 read hits FileNotFoundException, since that catch only
				// logs.
				sendMsg(3);
			}
			
		}
	};

	private void showRetryDialog(int what) {
		// Increments before checking, so counts 1–3 show this dialog and the fourth call shows the
		// failure alert.
		retryApplyPatchCount++;
		if (retryApplyPatchCount > RETRY_DOWNLOAD_PATCH_NUM) {
			AlertUtil.showUpdateFailAlert(context);
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setTitle(RUtil.getRString(R.string.global_tip))
					.setMessage(RUtil.getRString(R.string.hot_update_update_fail_code) + what)
					.setCancelable(false)
					.setIcon(android.R.drawable.stat_notify_error)
					.setPositiveButton(RUtil.getRString(R.string.hot_update_re_update),
									new DialogInterface.OnClickListener() { // 根据提示是否同意升级
										public void onClick(DialogInterface dialog,int which) {
											// allowDownload is already true, but isWait is true,
											// so the new download thread still waits for
											// showConfirmDownload to release it.
											allowDownload = true;
											isWait = true;
											checkSwfVersion(); // 再次根据本来的版本号升级
										}
									})
							.setNegativeButton(RUtil.getRString(R.string.exit_game),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											android.os.Process.killProcess(android.os.Process.myPid());
										}
									}).create();
			alertDialog.show();
		}
	}
}
