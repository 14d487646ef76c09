/*
 * Starts a QQ share from extras on the launching intent and reports the outcome through
 * SDKExtension.callback. onCreate creates a Tencent instance and reads the share fields. share()
 * then builds either an image-only request or a link card, depending on whether a link was given.
 * The anonymous IUiListener passed to shareToQQ reports share_success or share_cancel and finishes
 * the activity. onActivityResult hands returned data to the SDK with a listener that only logs.
 */
package air.ane.share.tencent;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class TencentActivity extends Activity {
	protected static final String TAG = "TencentActivity";
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	private Tencent mTencent;// qq分享接口
	
	private String app_url;	
	private String title;
	private String shareContent;
	private String imageUrl;
	private String link;
	private String iconImageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on a fresh launch. A restored instance starts no share and leaves mTencent
		// unset.
		if (savedInstanceState == null) {
			try {
				mTencent = Tencent.createInstance(APP_ID,
						TencentActivity.this.getApplicationContext());
				
				Bundle bundle = getIntent().getExtras();
				app_url = bundle.getString("app_url");
				title = bundle.getString("title");
				shareContent = bundle.getString("shareContent");
				imageUrl = bundle.getString("imageUrl");
				link = bundle.getString("link");
				iconImageUrl = bundle.getString("iconImageUrl");
				
				share();
				
			} catch (Exception e) {			
				Log.e(TAG, "uiError-> " + e.getMessage());
			}
		}
	}

	/**
	 * qq分享
	 */
	private void share() {
		final Bundle params = new Bundle();
		// With no link, the local file at imageUrl is shared as an image and title is used as the
		// app name. With a link, a default card carries the title, the summary, the target URL and
		// a remote thumbnail taken from iconImageUrl.
		if(link==null){
		    
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME,  title);
			params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
		}else{
			//分享到QQ好友

			params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, link);
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, iconImageUrl);
			
		}
		
		mTencent.shareToQQ(TencentActivity.this, params, new IUiListener(){
	    	  @Override
	          public void onComplete(Object response) {
	    		  // The status is posted to the UI thread, then the activity finishes.
	    		  TencentActivity.this.runOnUiThread(new Runnable() {
	 		         @Override
	 		         public void run() {
	 		        	 SDKExtension.callback("share_success");
	 		         }
	 		     });	        	  
	    		  TencentActivity.this.finish();
	          }
	    	  @Override
	          public void onError(UiError uiError) {
	    		// Errors report share_cancel, the same status as cancellation. This path calls
	    		// SDKExtension directly instead of through runOnUiThread.
	    		Log.e(TAG, "uiError-> " + uiError.errorMessage);
	            Toast.makeText(TencentActivity.this, uiError.errorMessage, Toast.LENGTH_LONG).show();
	            SDKExtension.callback("share_cancel");
	            TencentActivity.this.finish();
	          }
	    	  @Override
	          public void onCancel() {	            
	            TencentActivity.this.runOnUiThread(new Runnable() {
	  		         @Override
	  		         public void run() {
	  		        	 SDKExtension.callback("share_cancel");
	  		         }
	  		     });
	            TencentActivity.this.finish();
	          }
	    });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gives the returned data to the SDK with a listener that only logs each outcome, so no
		// status is reported from here.
		Tencent.onActivityResultData(requestCode, resultCode, data,new BaseUiListener());
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			Log.e(TAG, "BaseUiListener-> onCancel");
		}

		@Override
		public void onComplete(Object response) {
			Log.e(TAG, "BaseUiListener-> onComplete");
		}

		@Override
		public void onError(UiError uiError) {
			Log.e(TAG, "BaseUiListener-> onError");
		}

	};
}
