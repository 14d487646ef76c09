/*
 * Makes sure an external resource pack is unpacked into the version's resource directory, then
 * starts HotUpdate. The constructor picks one of three paths: the resources are already extracted
 * and marked complete, a zip with the right MD5 is already on external storage and only needs
 * extracting, or the zip must be downloaded first. A download thread waits for the user to confirm
 * in a dialog, streams the zip and posts codes to PackHandler, which verifies the MD5, extracts in
 * the background and writes the completion marker. Failures end in a dialog that either restarts
 * the download or kills the process, and each step is reported to the host as a JSON status event.
 */
package air.ane.update;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.VersionData;
import air.ane.utils.FileUtil;
import air.ane.utils.RUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalResource {

	/**
	 * Message code for extraction progress, kept apart from the download codes 0, 1 and 2 and from
	 * HTTP status codes.
	 */
	public static final int RELEASE_PACK =3;
	Activity context;
	VersionData versionData ;
	boolean needHotupdate ;
	private ProgressMonitor zipMonitor;
	private PackHandler handler;
	private boolean allowDownload;
	/**
	 * Content-Length of the pack response, which can be -1 when the server sends none; PackHandler
	 * only divides by it when it is positive.
	 */
	private long patchSize ;
	private long downLoadFileSize ;
	/**
	 * The download thread spins on this flag while the confirm dialog is open, so it is volatile
	 * to make the dialog's write visible to that thread.
	 */
	private volatile boolean isWait = true;
	private File packFile;
	private File completefile ;
	
	public ExternalResource(Activity context,
			VersionData versionData,
			boolean needHotupdate){
		this.context = context;
		this.versionData = versionData;
		this.needHotupdate = needHotupdate;
		// The zip is named after the expected MD5, so a file left over from an older version never
		// matches a newer packMD5.
		packFile = new File(Environment.getExternalStorageDirectory().getPath()+
				File.separator+ "MOSDATA"+ 
				File.separator+"pack"+
				File.separator+versionData.packMD5+".zip");
		// Marker written only after a successful extraction; checkResourceFile needs it to treat
		// the directory as complete.
		completefile = new File(versionData.resourceDir.getPath() + File.separator + "completeTag");
		// Handler() binds to the current thread's Looper, so messages are handled on the thread
		// that built this object, and it must exist before any sendMsg call.
		handler = new PackHandler(this);
		if(checkResourceFile()){
			new HotUpdate(context, versionData,needHotupdate);
		}else if(checkPackFile()){
			releasePack();
		}else{
			new Thread(downloadPack).start();
		}
	}
	
	private void releasePack(){
		File resDir = versionData.resourceDir;
		if(resDir.exists() && resDir.isDirectory()){
			// File.delete removes a directory only when it is empty, so files from an earlier
			// extraction can stay in place.
			resDir.delete();
		}
		try {
 			final ZipFile file = new ZipFile(packFile.getPath());
 			final String destPath = versionData.resourceDir.getPath();
			File destDir = new File(destPath);
			List headers = file.getFileHeaders();
			// Every entry is checked before anything is extracted; one bad entry aborts the whole
			// pack with -500 and that entry's name.
			if(headers != null){
				for(Object header : headers){
					String entryName = ((FileHeader) header).getFileName();
					if(!isInsideDir(destDir, entryName)){
						Log.e("ANE", "ZipException:invalid entry " + entryName);
						sendMsg(-500, entryName);
						return;
					}
				}
			}
			zipMonitor = file.getProgressMonitor();
			// With run-in-thread set, extractAll returns at once and zip4j reports through
			// zipMonitor, which handleZipProgress polls.
			file.setRunInThread(true);
			file.extractAll(destPath);
			new Thread(handleZipProgress).start();
		} catch (ZipException e) {
			Log.e("ANE", "ZipException:"+e.toString());
			sendMsg(-500, e.toString());
		} catch (IOException e) {
			Log.e("ANE", "releasePack:"+e.toString());
			sendMsg(-500, e.toString());
		}
	}
	
	/**
	 * Canonical paths resolve ".." and symlinks, e.g. base /sd/res with entry "../x" gives /sd/x,
	 * which fails the prefix test; the appended separator keeps a sibling such as /sd/res2 from
	 * matching.
	 */
	private static boolean isInsideDir(File dir, String entryName) throws IOException {
		String base = dir.getCanonicalPath();
		String target = new File(dir, entryName).getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}
	
	/**
	 * Returns true only when the zip exists and its MD5 from FileUtil equals packMD5; a missing or
	 * mismatched file gives false.
	 */
	private boolean checkPackFile(){
		if(packFile.exists()){
			try {
				String md5 = FileUtil.getFileMD5(new FileInputStream(packFile));
				if(md5.equals(versionData.packMD5)){
					return true;
				}
			} catch (FileNotFoundException e) {
				Log.e("ANE", "checkPackFile:"+e.toString());
			}
		}
		return false;
	}
	
	private boolean checkResourceFile(){
		if(versionData.resourceDir.exists() ){
			// More than one entry is required, so besides completeTag at least one other file must
			// be present.
			if(versionData.resourceDir.list().length > 1 && completefile.exists()){
				return true;
			}
		}
		return false;
	}
	
	
/**
 * Sends {step, text, progress} to the host as "update_step_event{|}" plus the JSON; the steps used
 * here are 1 confirm or done, 2 downloading, 3 extracting and -10 error.
 */
public void updateProgress(int step,String text,int progress){
		
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put("step", step);
			jsonObject.put("text", text);
			jsonObject.put("progress", progress);
		
			String json = jsonObject.toString(0);
			
			SDKData.context.dispatchStatusEventAsync("ANE", "update_step_event{|}"+json);
		} catch (JSONException e2) {
			Log.e("ANE", "++--5--++"+e2.toString());
		}
	}
	
	private Runnable downloadPack = new Runnable() {  
        @Override  
        public void run() {  
            // Gives this new thread a Looper, which Toast.makeText needs if creating the file
            // fails below.
            Looper.prepare();  
            InputStream input = null;
            FileOutputStream output = null;
            HttpClient client = new DefaultHttpClient();
            if(packFile.exists()){
            	packFile.delete();
            }
            try {
            	File packDir = packFile.getParentFile();
            	// Any old zip and its directory are cleared first so that the MD5 check afterwards
            	// sees only the new download.
            	if(packDir.exists()){
            		packDir.delete();
            	}
            	packDir.mkdirs();
            	packFile.createNewFile();
				
			} catch (IOException e) {
				 Toast.makeText(context, RUtil.getRString(R.string.hot_update_create_file_fail)+e.toString(), Toast.LENGTH_LONG).show();
			}
            try {
				HttpGet request = new HttpGet();
				request.setURI(new URI(versionData.packUrl + "/" + versionData.packMD5 + ".zip"));
				// 发送请求得到返回对象
				HttpResponse response = client.execute(request);
				// 取得HTTP response的状态响应
				int httpCode = response.getStatusLine().getStatusCode();
				if (httpCode == org.apache.http.HttpStatus.SC_OK) {
					patchSize = response.getEntity().getContentLength();
					// Code 0 makes PackHandler show the confirm dialog; this thread then polls
					// every 50 ms until a dialog button clears isWait.
					sendMsg(0);
					Thread.sleep(1000L);
					while(isWait){
						Thread.sleep(50);//wait dialog
					}
					if(allowDownload){
						input = response.getEntity().getContent();
						output = new FileOutputStream(packFile);
			            byte[] buffer = new byte[8192];
			            downLoadFileSize = 0;
			            long startTime = System.currentTimeMillis();
			            for (;;) {
			            	int n = input.read(buffer);
			            	if (n == -1)
			            		break;
			            	output.write(buffer, 0, n);
			            	downLoadFileSize += n;
			            	long currentTime = System.currentTimeMillis();
			            	// Throttles progress messages to at most one every 200 ms whatever the
			            	// read rate.
			            	if(currentTime - startTime > 200){
			            		sendMsg(1);
			            		startTime = currentTime;
			            	}
			            	
			            }
			            output.close();
			            input.close();
			            // Code 2 makes PackHandler check the MD5 and, if it matches, start
			            // extraction.
			            sendMsg(2);
			            
					}

			  	} else {
			  		Log.e("ANE", "http errorCode:" + httpCode);
			  		// The raw HTTP status becomes the message code; PackHandler shows 404 as text
			  		// only and other codes from 101 to 999 with a retry dialog.
			  		sendMsg(httpCode);
			   }
			} catch (Exception e) {
				Log.e("ANE", e.toString());
				sendMsg(UpdateApkService.ERRORCODE_DOWNLOAD_ERROR,e.toString());
			} finally {
				if (input!=null) {
					try {
						input.close();
					} catch (IOException e2) {
						Log.e("ANE", e2.toString());
						sendMsg(UpdateApkService.ERRORCODE_IO_EXCEPTION);
					}
				
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e2) {
						Log.e("ANE", e2.toString());
					}
				}
				// Runs on every exit path, so the client's connections are released even after a
				// failure.
				client.getConnectionManager().shutdown();
			}
        }
        
    };
    
    /**
     * Polls every 100 ms and stops after the first poll that finds the monitor ready, e.g. 40%
     * busy gives code 3 with arg1 40, success gives code 3 with 100, failure gives -500.
     */
    private Runnable handleZipProgress = new Runnable() {
    	
		@Override
		public void run() {
			Looper.prepare();
			boolean done = false;
			do {
				try {
					Thread.sleep(100);
					done = zipMonitor.getState() == ProgressMonitor.STATE_READY;
					Message msg = new Message();
					msg.what = done && zipMonitor.getResult() != ProgressMonitor.RESULT_SUCCESS ? -500 : RELEASE_PACK;
					msg.arg1 = done && zipMonitor.getResult() == ProgressMonitor.RESULT_SUCCESS ? 100 : zipMonitor.getPercentDone();
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					Log.e("ANE", e.toString());
				}
			} while (!done);
		}
	};
    /**
     * Holds ExternalResource weakly; each message first runs the switch for codes 0 to 3, then the
     * range checks below for error codes.
     */
    static class PackHandler extends Handler {

		private WeakReference<ExternalResource> externalRes;
		ExternalResource exRes;
		public PackHandler(ExternalResource externalResource){
			externalRes = new WeakReference<ExternalResource>(externalResource);
		}
		
		@Override
		public void handleMessage(Message msg) {
			exRes = externalRes.get();
			if(!Thread.currentThread().isInterrupted()){
				 
				switch (msg.what) {
				case 0:
					exRes.updateProgress(1, RUtil.getRString(R.string.ex_res_confirm_download), 90);
					exRes.showConfirmDownload();
					break;
				case 1 :
					// The multiplication is done in long, e.g. 3,000,000 of 12,000,000 bytes gives
					// 25.
					int progress = exRes.patchSize > 0 ? (int)(exRes.downLoadFileSize*100/exRes.patchSize) : 0;
					exRes.updateProgress(2, RUtil.getRString(R.string.ex_res_downloading), progress);
					Log.i("ANE","*****************"+"progress:"+progress);
					break;
				case 2 :
					exRes.updateProgress(1, RUtil.getRString(R.string.ex_res_download_complete), 100);
					if(exRes.checkPackFile()){
						exRes.releasePack();
					}else{
						exRes.updateProgress(-10, RUtil.getRString(R.string.ex_res_download_error_retry), 1);
						// A bad MD5 is reported here with -4040; code 2 does not reach the error
						// checks further down.
						exRes.showRetryDialog(-4040);
					}
					break;
				case RELEASE_PACK :
					int extractProgress = msg.arg1;
					exRes.updateProgress(3, RUtil.getRString(R.string.ex_res_extract_progress), extractProgress);
					Log.i("ANE", "xxxxxxxxxxxxxxxxxxxxxx progress2:"+extractProgress);
					// Only the final 100 writes the marker and, 100 ms later, starts HotUpdate on
					// this handler's thread.
					if(extractProgress >= 100){
						exRes.addCompleteFile();
						new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									new HotUpdate(exRes.context, exRes.versionData,exRes.needHotupdate);
								}
							}, 100L);
					}
					break;

				default:
					break;
				}

			}
			
			// Runs for every message, e.g. -500 from extraction falls into the negative branch and
			// opens a retry dialog showing -500.
			if(msg.what == org.apache.http.HttpStatus.SC_NOT_FOUND){
				exRes.updateProgress(-10, RUtil.getRString(R.string.ex_res_http404), 1);

			}else if(msg.what < 0){
				exRes.updateProgress(-10, RUtil.getRString(R.string.ex_res_error_code)+msg.what, 1);
				exRes.showRetryDialog(msg.what);
			}else if(msg.what > 100 && msg.what < 1000){
				exRes.updateProgress(-10, RUtil.getRString(R.string.hot_update_http_error_code)+msg.what, 1);
				exRes.showRetryDialog(msg.what);
			}
			
			  super.handleMessage(msg);
		}
	};
	
	private void sendMsg(int flag) {  
        Message msg = new Message();  
        msg.what = flag;  
        handler.sendMessage(msg);  
    }  
	
	/**
	 * The description is stored under the code as a string key, e.g. "-500".
	 */
	private void sendMsg(int flag,String desc) {  
        Message msg = new Message();  
        msg.what = flag;  
        Bundle data = new Bundle();
        data.putString(flag+"", desc);
        msg.setData(data);
        handler.sendMessage(msg);  
    } 
	
	/**
	 * Retry sets both flags to true, so the new download thread stops at the confirm dialog again
	 * before writing; the zip is deleted first so it starts clean.
	 */
	private void showRetryDialog(final int what){
		AlertDialog alertDialog = new AlertDialog.Builder(context)   
		.setTitle(RUtil.getRString(R.string.global_tip))  
		.setMessage(RUtil.getRString(R.string.ex_res_pack_error_code)+what)
		.setCancelable(false)   
		.setIcon(android.R.drawable.stat_notify_error) 
		.setPositiveButton(RUtil.getRString(R.string.ex_res_retry_download_pack), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				allowDownload = true;
				isWait = true;
				deleteZipFile();
				new Thread(downloadPack).start();
			}
		}) 
		.setNegativeButton(RUtil.getRString(R.string.exit_game), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				android.os.Process.killProcess(android.os.Process.myPid());   
			}
		})   
		.create();
		alertDialog.show();
	}
	
	/**
	 * Shows the pack size from the Content-Length; both buttons clear isWait, and the negative one
	 * also kills the process.
	 */
	private void showConfirmDownload(){
		Dialog alertDialog = new AlertDialog.Builder(context)   
		.setTitle(RUtil.getRString(R.string.hot_update_download_tip))  
		.setMessage(RUtil.getRString(R.string.ex_res_download_tip)+HotUpdate.getDataSize(patchSize))
		.setCancelable(false)   
		.setIcon(android.R.drawable.stat_notify_error) 
		.setPositiveButton(RUtil.getRString(R.string.hot_update_need_start_download), new Dialog.OnClickListener() {
	           @Override  
	           public void onClick(DialogInterface dialog, int which) { 
	        	   allowDownload = true;
	        	   isWait = false;
	               // 点击"确认"后的操作  
	           }  
	       })  
		.setNegativeButton(RUtil.getRString(R.string.exit_game), new Dialog.OnClickListener() {  
               @Override  
               public void onClick(DialogInterface dialog, int which) {
            	   isWait=false;
            	   android.os.Process.killProcess(android.os.Process.myPid());   
               }  
           })
           .create();  
		alertDialog.show();
	}
	

	
	/**
	 * Removes the pack zip from external storage if it exists.
	 */
	public void deleteZipFile(){
		if(packFile != null){
			if(packFile.exists()){
				packFile.delete();
			}
		}
	}
	
	/**
	 * Recreated each time so the marker always reflects the latest successful extraction.
	 */
	final void addCompleteFile(){
		if(completefile.exists()){
			completefile.delete();
		}
		try {
			completefile.createNewFile();
		} catch (IOException e) {
			Log.e("ANE", "addCompleteFile error:"+e.toString());
		}
	}
	
	/**
	 * Logs each entry of the resource directory at debug level and does nothing when the list is
	 * null or empty.
	 */
	final void showResDir(){
		String[] resDirList = versionData.resourceDir.list();
		if( resDirList != null && resDirList.length >0){
			int len = resDirList.length ;
			for(int i=0;i<len;i++){
				Log.d("ANE", "resourceDir-> " +resDirList[i]);
			}
		}
	}
	
}
