/*
 * Takes share text, an optional link and an image from the launching intent and registers the app
 * with the Weibo SDK. It then sends one combined text-and-image message through a WbShareHandler.
 * On a fresh start onCreate builds and sends the message. When the activity is restored or
 * receives a new intent, the handler parses the SDK's result intent and calls one of the three
 * WbShareCallback methods. Each callback shows a toast, reports a status string through
 * SDKExtension.callback and finishes the activity, so one instance serves one share.
 */
package air.ane.share.sina;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WBShareActivity extends Activity implements WbShareCallback {
	private static final String TAG = "WBShareActivity";
	private WbShareHandler shareHandler;
	private String shareContent;
	private Bitmap bitmap;
	private String imageUrl;
	private ProgressDialog progressDialog;
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
	public static final String SCOPE = 
    		"email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";
	private String link;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null saved state means a fresh launch, so the share is started. Otherwise the activity
		// is being restored and only the pending result intent is handled, so the message is not
		// posted a second time.
		if (savedInstanceState == null) {
			    WbSdk.install(this, new AuthInfo(this, APP_KEY,
            REDIRECT_URL, SCOPE));
			    
				initWbShareHandler();
				
				Bundle bundle =getIntent().getExtras();	
				shareContent = bundle.getString("shareContent");
				
				imageUrl = bundle.getString("imageUrl");
				
				link = bundle.getString("link");
				
				// With a link, the image comes as a Bitmap parcelable under "bitmap" and the link
				// is appended after two spaces, e.g. text "Hi" and link "L" give "Hi  L". Without
				// one, the image is decoded from the file path in imageUrl.
				if(link!=null){
					bitmap =  bundle.getParcelable("bitmap");
					shareContent = shareContent+"  "+link;
				}else{
					bitmap = BitmapFactory.decodeFile(imageUrl);
				}
				
				sendMultiMessage();
				
		} else {
			initWbShareHandler();
			shareHandler.doResultIntent(getIntent(), this);
		}
	}
	
	/**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes the SDK's result intent to the callbacks below. The handler is created lazily,
        // hence the null check.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }
	   
    
    /**
     * @see {@link Activity#onStop}
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog so it does not outlive the stopped activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

	@Override
	public void onWbShareCancel() {
		Toast.makeText(WBShareActivity.this, "取消分享", Toast.LENGTH_LONG).show();
		runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		SDKExtension.callback("share_cancel");
        	}
        });
		finish();
	}

	@Override
	public void onWbShareFail() {
		// Failure reports the same share_cancel status as cancellation, so the caller receives one
		// string for both outcomes.
		Toast.makeText(WBShareActivity.this, "分享失败", Toast.LENGTH_LONG).show();
		runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		SDKExtension.callback("share_cancel");
        	}
        });
		finish();
	}

	@Override
	public void onWbShareSuccess() {
		Toast.makeText(WBShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();	
		runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		SDKExtension.callback("share_success");
        	}
        });
		finish();
	}

	
	/**
     * 初始化 {@link WbShareHandler}
     *
     * @see {@link WbShareHandler}
     */
    private void initWbShareHandler() {
        // Creates and registers the handler only once. Both onCreate branches call this, and the
        // check keeps a later call from replacing a handler that is waiting on a result.
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
            shareHandler.setProgressColor(0xff33b5e5);
        }
    }

	
    /**
     * 创建多媒体（图片+文字）分享消息并发送
     */
    private void sendMultiMessage() {
    	// Uses the current shareContent and bitmap fields, so onCreate must set both before
    	// calling this.
    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObj = new TextObject();
        textObj.text = shareContent;
        weiboMessage.textObject = textObj;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }
	   
	
	
	
}
