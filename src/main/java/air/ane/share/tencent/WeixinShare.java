/*
 * Builds and sends WeChat Timeline share requests on behalf of an activity. Each constructor
 * creates and registers an IWXAPI with SDKData.WECHAT_APPKEY. The short constructor suits share(),
 * which posts the image decoded from imageUrl. The long one supplies link, title and text for
 * shareLink(), which posts a webpage card whose thumbnail comes from a caller-supplied bitmap.
 */
package air.ane.share.tencent;

import air.ane.sdkbase.SDKData;
import air.ane.utils.WXUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShare {
	private static final String TAG = "WeixinShare";
	private Activity activity;
	private final IWXAPI api;
	private String title;
	private String shareContent;
	private String imageUrl;
	private String link;
	
	public WeixinShare(Activity act,String imageUrl) {
		this.activity = act;
		this.imageUrl = imageUrl;	
	
		final String APP_ID = SDKData.WECHAT_APPKEY;// 填移动应用(APP)的AppId,非开放平台的
		api = WXAPIFactory.createWXAPI(act, APP_ID, true);
		api.registerApp(APP_ID);
	}
	
	public WeixinShare(Activity act, String imageUrl, String link, String title,
			String shareContent) {
		this.activity = act;
		this.imageUrl = imageUrl;
		this.link = link;
		this.title = title;
		this.shareContent = shareContent;
		
		final String APP_ID = SDKData.WECHAT_APPKEY;// 填移动应用(APP)的AppId,非开放平台的
		api = WXAPIFactory.createWXAPI(act, APP_ID, true);
		api.registerApp(APP_ID);
	}
	
	public void share() {		
		Bitmap bmp = BitmapFactory.decodeFile(imageUrl);		
		// A path that cannot be decoded yields null, so the user sees a toast and nothing is sent.
		if (bmp == null) {
			Toast.makeText(activity, "微信分享失败", Toast.LENGTH_LONG).show();
			return;
		}
		
		WXImageObject wxImageObject = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = wxImageObject;
		
		// 按图片大小缩小缩略图
		int size = Math.max(1, bmp.getByteCount() /1024/16);
		int bmpWidth = bmp.getWidth() / size;
		int bmpHeight = bmp.getHeight() / size;	
        bmp = Bitmap.createScaledBitmap(bmp, bmpWidth, bmpHeight, true);
		msg.thumbData = WXUtil.bmpToByteArray(bmp,true);
		// size is reused to hold the thumbnail's length in KB, for the log line only.
		size = msg.thumbData.length/1024;	
		Log.i(TAG, "Size--->"+size);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("galashare");	
		req.message = msg;
		// Both methods post to the Timeline scene rather than to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		
		//分享
		if(!api.sendReq(req)){
			Log.e(TAG, "weixin Error");
			Toast.makeText(activity, "微信分享失败", Toast.LENGTH_LONG).show();
		}
	}
	
	public void shareLink(Bitmap bitmap) {		
		//分享链接

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = link;
        
        WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = wxWebpageObject;
		msg.title = title;
		msg.description = shareContent;
		// The thumbnail keeps half the width and half the height, so about a quarter of the
		// pixels.
		int bmpWidth = (int) (bitmap.getWidth()*0.5f);
		int bmpHeight = (int) (bitmap.getHeight()*0.5f);					
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bmpWidth, bmpHeight, true);//缩小
		
        
        Log.e("ANE", "thumbBmp size=======> "+thumbBmp.getByteCount()/1024);
		msg.setThumbImage(thumbBmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("image");	
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		
		//分享
		if(!api.sendReq(req)){
			Log.e(TAG, "weixin Error");
		}
	}
	
	/**
	 * Appends the current millisecond count to the type, e.g. "image" followed by the digits, so
	 * requests get distinct transactions that never equal the "login" string checked in
	 * WXCallbackActivity.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
