/*
 * Downloads an updated APK over HTTP into a file on external storage that is named per channel and
 * version, shows progress in an ongoing notification and reports to an optional listener. Binding,
 * or the first start request, reads the parameters from the intent, builds the notification and
 * runs the download on a new thread. That thread first checks for an earlier file with the
 * expected version code, then streams the response body to disk. The worker never touches UI: it
 * posts each outcome as a Message to the Handler, which shows toasts, updates the notification,
 * calls the listener and stops the service.
 */
package air.ane.update;

import air.ane.sdkbase.R;
import air.ane.sdkbase.functions.OnProgressListener;
import air.ane.utils.AlertUtil;
import air.ane.utils.RUtil;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载更新apk的服务，绑定或启动后即开始下载。通过绑定服务的接口
 * 来设置具体的监听函数。
 * 解耦服务与具体的应用实现类
 * 
 */
public class UpdateApkService extends Service {

	/**
	 * Error codes are negative so they cannot collide with the stage codes 0–2, the early-end code
	 * 4004 or HTTP statuses, which the handler's default branch reports as network errors.
	 */
	public static final int ERRORCODE_MD5_ERROR = -700;
	public static final int ERRORCODE_DOWNLOAD_ERROR = -500;
	public static final int ERRORCODE_UNKNOWN = -999;
	public static final int ERRORCODE_SERVER_VERSION_ERROR = -600;
	/**
	 * One fixed id is shared by create, update, reset and cancel, so they all act on the same
	 * notification entry.
	 */
	private static final int UPDATE_NOTIFICATION_ID = 987654321;
	/**
	 * Relative to the external storage root; handleLastTimeApk prefixes it when building both the
	 * folder and the APK path.
	 */
	private static final String MOS_APK_FOLDER = "MOSDATA" + File.separator + "apk";
	public static final int ERRORCODE_CREATE_FILE_ERROR3 = -203;
	public static final int ERRORCODE_CREATE_FILE_ERROR2 = -202;
	public static final int ERRORCODE_CREATE_FILE_ERROR = -201;
	public static final int ERRORCODE_IO_EXCEPTION = -10;
	/**
	 * Action of the broadcast sent when the notification is tapped; it carries the same extras
	 * that initParam reads.
	 */
	public static final String UPDATE_RECEIVER_ACTION = "com.limboworks.honorofcup.UpdateServiceReceiver";

	// 下载相关的参数
	private String fileUrl;
	/**
	 * Written by the download thread and read by the handler in updateNotification.
	 */
	private int downLoadFileSize;
	/**
	 * Taken from the response Content-Length, which is -1 when the server does not send one;
	 * updateNotification then shows 0%.
	 */
	private int apkFileSize;
	private IBinder binder = new UpdateBinder();
	private String messageTxt = "";
	private String channelID = "-1";
	/**
	 * -1 is the "no version supplied" sentinel; handleLastTimeApk reports
	 * ERRORCODE_SERVER_VERSION_ERROR and skips the download.
	 */
	private int serverVersion = -1;
	// 通知相关的对象
	private int tv_progress;
	private Notification notification;
	private int progressBarID;
	private Resources resource;
	private NotificationManager notificationManager;
	// 下载到本次保存路径
	private String apkPath;
	private File apkFile;
	// 下载后，通知回调的接口
	private OnProgressListener onProgressListener;
	
	/**
	 * 读取下载参数，失败时返回false
	 */
	private boolean initParam(Intent intent){
		// Missing extras do not throw: strings become null and serverVersion becomes -1. A null
		// intent throws NullPointerException here and lands in the catch.
		try {
			fileUrl = intent.getStringExtra("fileUrl");
			messageTxt = intent.getStringExtra("messageTxt");
			channelID = intent.getStringExtra("channelID");
			serverVersion = intent.getIntExtra("serverVersion",-1);
			fileUrl = intent.getStringExtra("fileUrl");
			Log.e("ANE", "DOWNLOAD_URL-> " + fileUrl);
			return true;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.param_error)+e.toString(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("ANE", "onBind");
		// The binder is still returned so the client connects, but no notification is built and no
		// download starts.
		if (!initParam(intent)) {
			return binder;
		}
		createNotification();
		new Thread(apkDownload).start();
		return binder;
	}
	
	/**
	 * 重新下载
	 */
	public void restartDownload() {
		// Reuses the parameters and notification from the last initParam and createNotification;
		// it does not rebuild either.
		new Thread(apkDownload).start();
	}

	
	/**
	 * 设置下载一定比例后台调用相关回调方法。
	 * @param onProgressListener
	 */
	public void setOnProgressListener(OnProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start request starts a download, so repeated startService calls while the
		// service is alive are ignored.
		if (startId == 1) {
			Log.w("ANE", "onStartCommand");
			if (initParam(intent)) {
				createNotification();
				new Thread(apkDownload).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	Runnable apkDownload = new Runnable() {
		@Override
		public void run() {
			// Downloads only when handleLastTimeApk has prepared a target file; in every other
			// case it has already posted a message.
			if (handleLastTimeApk()) {
				downloadApk();
			}
		}
	};

	/**
	 * 准备本地apk文件，返回是否需要下载
	 */
	private boolean handleLastTimeApk() {
		// Stays false for a missing version, an already valid file and the folder or file creation
		// failures in the new-file branch. In the stale-file branch it becomes true after the
		// delete-and-create attempt, whatever that attempt returned.
		boolean flag = false;
		if (serverVersion == -1) {
			sendMsg(ERRORCODE_SERVER_VERSION_ERROR);
			flag = false;
		} else {
			// For example, channelID "3" and serverVersion 12 give <external root>/ +
			// MOS_APK_FOLDER + /MOS_3_12.apk.
			apkPath = Environment.getExternalStorageDirectory().getPath() + "/" + MOS_APK_FOLDER + "/MOS_" + channelID + "_"
					+ serverVersion + ".apk";
			apkFile = new File(apkPath);
			if (apkFile.exists()) {// 如果在
				// 尝试获取新版本包信息
				PackageManager pm = getPackageManager();
				PackageInfo packageinfo = null;
				try {
					// Returns null for a partial or unparseable archive, so a half-downloaded file
					// falls through to the re-download branch.
					packageinfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
				} catch (Exception e) {
					Log.d("ANE", e.toString());
				}
				if (packageinfo != null && packageinfo.versionCode == serverVersion) {
					// 如果已经下载了正确的版本，不需要再另外下载了
					Log.i("ANE", "+++++++++++++最新版本apk文件已经存在，直接安装*****************");
					// Posts the same code as a finished download, so the handler reports success
					// and passes the existing file to the listener without downloading again.
					sendMsg(2);
				} else {// 如果本地版本号与服务器端版本号不是一样的，需要重新建立文件
					try {
						// The delete comes first because createNewFile returns false when the file
						// already exists.
						apkFile.delete();
						boolean isOk = apkFile.createNewFile();
						if (!isOk) {
							sendMsg(ERRORCODE_CREATE_FILE_ERROR);
						}
					} catch (IOException e) {
						Log.e("ANE", "ERRORCODE_CREATE_FILE_ERROR.createNewFile->" + e.toString());
						apkFile.delete();
					}
					flag = true;
				}
			} else {// 如果拟下载的文件夹不存在,则新建
				File tempfile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + MOS_APK_FOLDER);
				boolean fileOk = true;
				if (!tempfile.exists()) {
					// mkdirs creates the whole missing parent chain and returns false if it
					// cannot.
					fileOk = tempfile.mkdirs();
				}
				// 如果建立文件夹失败
				if (!fileOk) {
					sendMsg(ERRORCODE_CREATE_FILE_ERROR2);
				} else {// 文件夹可用，新建apk文件
					try {
						boolean hasCreateApkFile = apkFile.createNewFile();
						if (hasCreateApkFile) {

							flag = true;
						} else {
							sendMsg(ERRORCODE_CREATE_FILE_ERROR3);
						}
					} catch (IOException e) {
						Log.e("ANE", "ERRORCODE_CREATE_FILE_ERROR2.createNewFile->" + e.toString());
						apkFile.delete();
						sendMsg(ERRORCODE_UNKNOWN);
					}
				}
			}
		}
		return flag;
	}

	private void downloadApk() {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet();
			// Sends the platform's default http.agent string as the User-Agent.
			get.getParams().setParameter("http.useragent", System.getProperty("http.agent"));
			get.setURI(new URI(fileUrl));
			HttpResponse response = httpClient.execute(get);
			int errorCode = response.getStatusLine().getStatusCode();
			if (errorCode == HttpURLConnection.HTTP_OK) {
				inputStream = response.getEntity().getContent();
				apkFileSize = (int) response.getEntity().getContentLength();
				// Code 0 makes the handler toast that the download has started, before any bytes
				// are written.
				sendMsg(0);
				// 新建一个从网络上读取得输出流，以apk的名称命名保存的apk名称，通过此输出流将从网络上下载的文件写入这保存到这个文件
				fileOutputStream = new FileOutputStream(apkPath);
				// 定义一个临时变量，作用是决定从网络上读取文件缓存
				byte[] buf = new byte[8096];
				// 定义一个临时变量，来计算累加读取文件的长度，将其作用进度条的显示
				downLoadFileSize = 0;
				// 标记当前系统的时间,每隔300毫秒更新一次通知
				long currentTime = System.currentTimeMillis();
				long newTime = currentTime;

				// 定义一个临时变量，来判断读取的文件长度是否结束
				while (true) {
					int len = inputStream.read(buf);
					// On end of stream, a short body is confirmed with one more read and reported
					// as 4004. For example, a declared length of 1000 with 800 received gives
					// 4004. With an unknown length of -1 the comparison is false, so the result is
					// 2.
					if (len == -1) {
						// 读取没有完成，但是这个读取的流却停止了
						if (downLoadFileSize < apkFileSize && inputStream.read(buf) == -1) {
							sendMsg(4004);
						} else {
							sendMsg(2);
						}
						break;
					}
					fileOutputStream.write(buf, 0, len);
					// 计算文件的长度
					downLoadFileSize += len;
					newTime = System.currentTimeMillis();
					// Throttles progress messages to roughly one every 300 ms so the handler is
					// not flooded. The final 100% comes from case 2 instead.
					if (newTime - currentTime > 300) {// 每隔300毫秒更新一次通知
						sendMsg(1);
						currentTime = newTime;
					}
				}
				fileOutputStream.close();
				inputStream.close();
			} else {
				Log.e("ANE", "http errorCode:" + errorCode);
				// A non-200 status is posted as the message code itself, so the handler shows it
				// as a network error and counts it as a failure.
				sendMsg(errorCode);
			}
		} catch (Exception ex) {
			Log.e("ANE", ex.toString());
			// The description is stored under the key "-500", which is the key the handler's
			// ERRORCODE_DOWNLOAD_ERROR case looks up.
			sendMsg(ERRORCODE_DOWNLOAD_ERROR, ex.toString());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e("ANE", e.toString());
					sendMsg(ERRORCODE_IO_EXCEPTION);
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					Log.e("ANE", e.toString());
				}
			}
			// Releases the connections of this one-off client whether the download succeeded or
			// not.
			httpClient.getConnectionManager().shutdown();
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
		// The bundle key is the code as text, for example "-500" for ERRORCODE_DOWNLOAD_ERROR.
		data.putString(flag + "", desc);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Lives as long as the handler, so failures accumulate across restartDownload calls. After
		// more than three, an alert replaces the retry path.
		private int downErrorCount;

		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				// Codes 0, 1 and 2 are the normal stages; the rest are toasted as errors and then
				// counted below.
				switch (msg.what) {
				case 0:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_mos_dl), Toast.LENGTH_LONG).show();
					break;
				case 1: {
					updateNotification();
				}
					break;
				// Cancels the notification, reports 100% and the file to the listener, then stops
				// the service.
				case 2: {
					notificationManager.cancel(UPDATE_NOTIFICATION_ID);
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_dl_complte), Toast.LENGTH_LONG).show();
					if (onProgressListener != null) {
						onProgressListener.onProgress(100);
						onProgressListener.onDownloadSuccess(apkFile);
					}
					stopSelf();
				}
					break;
				case ERRORCODE_DOWNLOAD_ERROR:
					String desc = (msg.getData() != null) ? msg.getData().getString(ERRORCODE_DOWNLOAD_ERROR + "") : "";
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_dl_error_code)+ERRORCODE_DOWNLOAD_ERROR+" -> "+desc, Toast.LENGTH_LONG).show();
					break;
				case ERRORCODE_UNKNOWN:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_create_file_error_code)+ERRORCODE_UNKNOWN, Toast.LENGTH_LONG).show();
					break;
				case ERRORCODE_CREATE_FILE_ERROR2:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_create_file_error_code)+ERRORCODE_CREATE_FILE_ERROR2, Toast.LENGTH_LONG).show();
					break;
				case ERRORCODE_CREATE_FILE_ERROR:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_create_file_error_code)+ERRORCODE_CREATE_FILE_ERROR, Toast.LENGTH_LONG).show();
					break;
				case ERRORCODE_IO_EXCEPTION:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_dl_error_code)+ERRORCODE_IO_EXCEPTION, Toast.LENGTH_LONG).show();
					break;
				case ERRORCODE_SERVER_VERSION_ERROR:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_version_error_code)+ERRORCODE_SERVER_VERSION_ERROR,
							Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(getApplicationContext(), RUtil.getRString(R.string.update_apk_service_network_error_code)+"" + msg.what,
							Toast.LENGTH_LONG).show();
					break;
				}
				// 4004 下载流提前结束
				if (msg.what == 4004 && onProgressListener != null) {
					downErrorCount ++;
					if(downErrorCount>3){
						AlertUtil.showUpdateFailAlert(getApplicationContext());
					}else{
						onProgressListener.onDownloadError();
					}
					notificationManager.cancel(UPDATE_NOTIFICATION_ID);
					stopSelf();
				} else if (!(msg.what >= 0 && msg.what <= 2)) {
					downErrorCount ++;
					if(downErrorCount>3){
						AlertUtil.showUpdateFailAlert(getApplicationContext());
					}else{
						resetNotification();
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 重置通知栏
	 */
	private void resetNotification() {
		// A bar with max 1 and progress 1 shows as full while the text switches to the retry
		// prompt. Tapping the notification then sends the broadcast built in createNotification.
		notification.contentView.setProgressBar(progressBarID, 1, 1, false);
		notification.contentView.setTextViewText(tv_progress, RUtil.getRString(R.string.update_apk_service_retry));
		notificationManager.notify(UPDATE_NOTIFICATION_ID, notification);
		// For a bound service, stopSelf only ends it once all clients have unbound.
		stopSelf();
	}

	/**
	 * 改变通知栏显示的内容
	 */
	private void updateNotification() {
		notification.contentView.setProgressBar(progressBarID, apkFileSize, downLoadFileSize, false);
		// The float division avoids integer truncation to 0; for example, 2500 of 10000 bytes
		// gives 25.
		int frame = apkFileSize > 0 ? (int) (((float) downLoadFileSize / apkFileSize) * 100) : 0;
		notification.contentView.setTextViewText(tv_progress, messageTxt + frame + "%");
		notificationManager.notify(UPDATE_NOTIFICATION_ID, notification);
		if (onProgressListener != null) {
			onProgressListener.onProgress(frame);
			Log.e("MOS", "onProgress******" + frame + "%");
		}
	}

	/**
	 * 创建通知栏
	 */
	private void createNotification() {
		// Must run before any progress, reset or completion message, since those use
		// notificationManager and notification. Both entry points call it before starting the
		// download thread.
		notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		resource = getResources();
		String packageName = getPackageName();
		// 注意 mipmap
		int iconid = resource.getIdentifier("icon", "mipmap", packageName);
		progressBarID = resource.getIdentifier("progressbar", "id", getPackageName());
		tv_progress = resource.getIdentifier("tv_progress", "id", getPackageName());
		int tv_name = resource.getIdentifier("tv_name", "id", getPackageName());
		int downloadImageID = resource.getIdentifier("download_image", "id", getPackageName());
		int notificationLayoutID = resource.getIdentifier("update_notification", "layout", getPackageName());
		int app_nameID = resource.getIdentifier("app_name", "string", getPackageName());
		// Replaces the messageTxt read from the intent, so the progress prefix and the broadcast
		// extra come from this string resource.
		messageTxt = RUtil.getRString(R.string.update_apk_service_dl);
		notification = new Notification();
		notification.icon = iconid;
		notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), notificationLayoutID);
		notification.contentView.setProgressBar(progressBarID, apkFileSize, downLoadFileSize, false);
		notification.contentView.setTextViewText(tv_progress, messageTxt + "0%");
		notification.contentView.setTextViewText(tv_name, RUtil.getRString(app_nameID));
		notification.contentView.setImageViewResource(downloadImageID, iconid);
		// The ongoing flag keeps the user from swiping the notification away while the download
		// runs.
		notification.flags = android.app.Notification.FLAG_ONGOING_EVENT;
		// 点击通知时发送带下载参数的广播
		Intent intent = new Intent(UPDATE_RECEIVER_ACTION);
		intent.putExtra("fileUrl", fileUrl);
		intent.putExtra("messageTxt", messageTxt);
		intent.putExtra("channelID", channelID);
		intent.putExtra("serverVersion", serverVersion);
		intent.putExtra("fileUrl", fileUrl);
		notification.contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		notificationManager.notify(UPDATE_NOTIFICATION_ID, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is null when no notification was created, because initParam failed or
		// onStartCommand skipped the request.
		if (notificationManager != null) {
			Log.w("ANE", "notificationManager onDestroy!!!");
			notificationManager.cancel(UPDATE_NOTIFICATION_ID);
		}
	}

	/**
	 * 安装APK
	 */
	private void installApk() {
		Intent intent = new Intent();
		// 会启动一个新的Task；通过服务启动Activity一定要设置这个flag
		// 否则会出现异常android.util.AndroidRuntimeException•Calling
		// startActivity() from outside of an Activity context requires the
		// FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		getApplicationContext().startActivity(intent);
	}

	/**
	 * ANE主要通过绑定服务的形式设置监听函数。
	 * 
	 * 
	 */
	public class UpdateBinder extends Binder {
		/**
		 * Returns the running instance, so clients in the same process call setOnProgressListener
		 * and restartDownload on it directly.
		 */
		public UpdateApkService getService() {
			return UpdateApkService.this;
		}
	}
}
