/*
 * Handles the update check called from AIR: it parses a JSON version record from the first
 * argument into a VersionData, reads the installed version code and compares it with the record's
 * minimum and maximum. Most outcomes pass the record to updateComplete, which starts the
 * external-resource or hot-update flow. An installed version below the minimum with runUpdate
 * false shows a blocking dialog. The other members drive a bound download service with a progress
 * dialog and install the result, sharing context, dialog, file and service across calls and
 * callbacks.
 */
package air.ane.sdkbase.functions;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKContext;
import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.VersionData;
import air.ane.update.ExternalResource;
import air.ane.update.HotUpdate;
import air.ane.update.UpdateApkService;
import air.ane.utils.RUtil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;

import org.json.JSONObject;

public class UpdateFunction implements FREFunction{
	
	/**
	 * Filled anew by every call and passed whole to the flow chosen in updateComplete;
	 * openInBrowser reads its download URL.
	 */
	protected VersionData versionData;
	
	private FREContext context;
	
	private ProgressDialog mpDialog;
	
	public static final int REQUEST_CODE = 951623;
	
	/**
	 * Static so the connection object bound in startService can be passed to unbindService from
	 * inside its own download callback.
	 */
	public static ServiceConnection serviceConn;
	
	/**
	 * Set only when the service reports a finished download; the install button checks it for null
	 * and existence before installing.
	 */
	private File apkFile;
	
	/**
	 * Static so the static onDestroy can reach the service without an instance of this function.
	 */
	private static UpdateApkService apkService;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("ANE", "--------------------UpdateFunction---------------");
		this.context = context;
		// Cleared before parsing, so it stays false even when the JSON below fails to parse.
		SDKContext.needCallUpdate = false;
		try {
			
			// Every key read with getInt, getString or getBoolean is required: a missing or
			// mistyped one throws, jumps to the catch below and leaves the update flow unstarted;
			// only externalResource is optional.
			JSONObject data = new JSONObject(args[0].getAsString());
			this.versionData = new VersionData();
			this.versionData.minVersion = data.getInt("minVersion");
			this.versionData.maxVersion = data.getInt("maxVersion");
			this.versionData.fileUrl = data.getString("downloadUrl");
			// Surrounding whitespace is removed so the URL parses cleanly when opened in a browser
			// or sent to the download service.
			this.versionData.fileUrl = this.versionData.fileUrl.trim();
			this.versionData.messageTxt = data.getString("messageTxt");
			this.versionData.channelID = data.getString("channelID");
			this.versionData.targetMD5 = data.getString("targetMD5");
			this.versionData.hotVersion = data.getInt("hotVersion");
			this.versionData.patchUrl = data.getString("patchUrl");
			this.versionData.runUpdate = data.getBoolean("runUpdate");
			this.versionData.isGooglePlay = data.getBoolean("isGooglePlay");
			// Without the key an empty string is passed, so setExternalResource is called on every
			// successful parse.
			if(data.has("externalResource")){
				this.versionData.setExternalResource(context.getActivity(), data.getString("externalResource"));
			}else{
				this.versionData.setExternalResource(context.getActivity(), "");
			}

			// The installed version code, compared with minVersion and maxVersion as plain
			// integers in the same packed form that getVersionName prints.
			this.versionData.versionCode = context.getActivity().getPackageManager().getPackageInfo(context.getActivity().getPackageName(), 0).versionCode;

			String msg = RUtil.getRString(R.string.update_function_current_version)
					+ getVersionName(this.versionData.versionCode)
					+ "\t"
					+ RUtil.getRString(R.string.update_function_lastest_version)
					+ getVersionName(this.versionData.maxVersion);

			if(SDKData.isChina)
				msg += " \n" + RUtil.getRString(R.string.update_function_wifi_tip);
			if(SDKContext.progressDialog != null){
				SDKContext.progressDialog.hide();
				SDKContext.progressDialog.dismiss();
			}

			// For a maximum of 1002003 and a minimum of 1001000: installed 1002004 gives
			// updateComplete(false); 1002003 gives true; 1000999 gives the forced-update dialog,
			// or true if runUpdate is set; 1001500 reaches the last branch and gives true.
			if (this.versionData.versionCode > this.versionData.maxVersion) {
				this.updateComplete(false);
				
			} else if (this.versionData.versionCode == this.versionData.maxVersion) {
				this.updateComplete(true);
				
			} else if (this.versionData.versionCode < this.versionData.minVersion) {
				if (this.versionData.runUpdate) {
					this.updateComplete(true);
					
				} else {
					// The dialog cannot be cancelled, so the player must either open the download
					// URL and end the process, or just end the process.
					Dialog dialog = new AlertDialog.Builder(context.getActivity())
							.setTitle(RUtil.getRString(R.string.update_function_need_update))
							.setMessage(msg)
							.setCancelable(false)
							.setIcon(android.R.drawable.stat_notify_error)
							.setPositiveButton(RUtil.getRString(R.string.update_function_update_now),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											openInBrowser();
											android.os.Process.killProcess(android.os.Process.myPid());
										}
									})
							.setNegativeButton(RUtil.getRString(R.string.exit_game),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											android.os.Process.killProcess(android.os.Process.myPid());
										}
									}
							).create();
					dialog.show();
				}
			} else {
				this.updateComplete(true);
			}
			
		} catch (Exception e) {
			Log.e("ANE","UpdateFunction->"+e.toString());
		}
		return null;
	}
	
	/**
	 * Picks the flow by versionData.hasExternalResource and passes isSucc through; the constructed
	 * object is not kept.
	 */
	public void updateComplete(boolean isSucc){
		if(this.versionData.hasExternalResource){
			new ExternalResource(context.getActivity(), this.versionData, isSucc);
		}else{
			new HotUpdate(context.getActivity(), this.versionData, isSucc);
		}
	}

	/**
	 * Splits a packed version into millions, thousands and units: 1002003 gives 1, then 2003 /
	 * 1000 = 2, then 3, so "1.2.3". Parts are not zero-padded.
	 */
	private String getVersionName(int version) {
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append(version / 1000000);
		strbuffer.append(".");
		strbuffer.append(version % 1000000 / 1000);
		strbuffer.append(".");
		strbuffer.append(version % 1000);
		return strbuffer.toString();
	}
	
	@SuppressWarnings("unused")
	private void startService(){
		String sdcard = Environment.getExternalStorageState();
		if (!sdcard.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context.getActivity(), RUtil.getRString(R.string.update_function_sdcard_error), Toast.LENGTH_LONG).show();
		}else{
			setProgressBar();
			Intent intent = new Intent(context.getActivity(), UpdateApkService.class);
			
			intent.putExtra("fileUrl", this.versionData.fileUrl);
			intent.putExtra("messageTxt", this.versionData.messageTxt);
			intent.putExtra("channelID", this.versionData.channelID);
			intent.putExtra("serverVersion", this.versionData.maxVersion);
			
			serviceConn = new ServiceConnection() {
				
				@Override
				public void onServiceDisconnected(ComponentName cName) {
					Log.i("ANE", "+++++++++onServiceDisconnected" + cName);
					
				}
				
				@Override
				public void onServiceConnected(ComponentName cName, IBinder binder) {
					apkService = ((UpdateApkService.UpdateBinder) binder).getService();
					apkService.setOnProgressListener(new OnProgressListener() {
						
						@Override
						public void onProgress(int percent) {
							mpDialog.setProgress(percent);
							Log.e("MOS",percent+"%");
						}
						
						@Override
						public void onDownloadSuccess(File file) {
							apkFile = file;
							
							Button btn = mpDialog.getButton(DialogInterface.BUTTON_POSITIVE);
							mpDialog.setMessage(RUtil.getRString(R.string.update_apk_service_dl_complte));
							btn.setEnabled(true);
							
							context.getActivity().unbindService(serviceConn);
							
						}
						
						@Override
						public void onDownloadError() {
							Dialog dialog = new AlertDialog.Builder(context.getActivity())
							.setTitle(RUtil.getRString(R.string.global_error))
							.setMessage(RUtil.getRString(R.string.update_function_network_error))
							.setCancelable(false)
							.setIcon(android.R.drawable.stat_notify_error)
							.setPositiveButton(RUtil.getRString(R.string.update_function_re_download),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
										int which) {
										
										apkService.restartDownload();
									}
								})
							.setNegativeButton(RUtil.getRString(R.string.exit_game),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
										int which) {
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								}
							).create();
							dialog.show();
						}
						
					});
				}
			};
			context.getActivity().bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
			
		}
	}
	
	/**
	 * Creates and shows a non-cancellable horizontal progress dialog whose install button acts
	 * only once the bar is at its maximum and apkFile is an existing file.
	 */
	private void setProgressBar(){
		mpDialog = new ProgressDialog(context.getActivity());
		mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mpDialog.setTitle(RUtil.getRString(R.string.global_tip));
		mpDialog.setIcon(android.R.drawable.stat_sys_download);
		mpDialog.setMessage(RUtil.getRString(R.string.update_function_downloading_wait));
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.setProgress(0);
		Log.e("MOS","setProgressBar******0%");
		mpDialog.incrementProgressBy(1);
		mpDialog.setButton(DialogInterface.BUTTON_POSITIVE, RUtil.getRString(R.string.update_function_install_mos),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// If the bar is full but no file exists, show() brings back the dialog the
						// button click closed; if the bar is not full, only a toast appears.
						if (mpDialog.getProgress() >= mpDialog.getMax()) {
							
							if (apkFile != null && apkFile.exists()) {
								installApk();
								
								android.os.Process.killProcess(android.os.Process.myPid());
								
							} else {
								mpDialog.show();
							} 
						}else{
							Toast.makeText(context.getActivity(), RUtil.getRString(R.string.update_function_file_downloading), Toast.LENGTH_SHORT).show();
						}
					}
				});
		
		// Dialog buttons exist only once the dialog is shown, so the install button is disabled
		// here rather than before show(); onDownloadSuccess enables it again.
		mpDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialog) {
		    	mpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		    }
		});
        
        mpDialog.show();
	}
	
	/**
	 * Static hook for the host to forward its teardown; it does nothing if no service was ever
	 * connected.
	 */
	public static void onDestroy(){
		if (apkService != null) {
			apkService.onDestroy();
		}
	}
	
	/**
	 * Views the trimmed download URL in a browsable activity; startActivity throws
	 * ActivityNotFoundException if none exists.
	 */
	private void openInBrowser(){
		Uri uri = Uri.parse(this.versionData.fileUrl); 
	    Intent in = new Intent(Intent.ACTION_VIEW);  
	    in.setData(uri);  
	    in.addCategory(Intent.CATEGORY_BROWSABLE);  
	    context.getActivity().startActivity(in); 
	}
	
	/**
	 * Opens apkFile with the Android package-archive MIME type so the system installer handles it;
	 * FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
	 */
	private void installApk(){
		Intent intent = new Intent();  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.getActivity().startActivity(intent);
	}
}
