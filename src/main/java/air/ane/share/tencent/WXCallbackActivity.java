/*
 * Receives WeChat SDK responses for payment, login and share requests and turns each into a status
 * string sent through SDKExtension.callback. onCreate, onNewIntent and onActivityResult all pass
 * the incoming intent or data to an IWXAPI built from SDKData.WECHAT_APPKEY, and that API calls
 * onResp. onResp picks the request kind from the response type and transaction, posts the status
 * on the UI thread and finishes the activity.
 */
package air.ane.share.tencent;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {	
		
		private IWXAPI api;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    
		    api = WXAPIFactory.createWXAPI(this, SDKData.WECHAT_APPKEY, false);
		    api.handleIntent(getIntent(), this);
		}

		/** 处理结果回调 */
		@Override
		public void onResp(BaseResp baseresp) {
			//支付
			if(baseresp.getType()==5){
			   if(baseresp.errCode == BaseResp.ErrCode.ERR_OK){
				   //支付成功
				   wchatPaySuccess();
			   }else{
				   //支付失败
				   wchatPayCancel();
			   }
			      finish();
			   }else {
				   // Other responses are told apart by their transaction string. Exactly "login"
				   // means an auth response, which is cast to SendAuth.Resp to read the code. Any
				   // other transaction, such as the timestamped ones built in WeixinShare, is
				   // treated as a share.
				   if(baseresp.transaction.equals("login") ){
					   if(baseresp.errCode == BaseResp.ErrCode.ERR_OK){
						   //登录成功
						   //获得code
						   String code = ((SendAuth.Resp)baseresp).code;
						   // The fixed "WXUser" becomes userID and the auth code becomes sessionID
						   // in the login JSON.
						   wchatLoginSuccess("WXUser", code);
					   }else{
						   //登录失败
						   wchatLoginCancel();
					   }
					      finish();
				   }else{
					   // Only ERR_OK counts as success. User cancel and every other code both
					   // report share_cancel, and for the other codes a toast also shows the code
					   // and message.
					   switch (baseresp.errCode) 
					     {
					     case BaseResp.ErrCode.ERR_OK:
					     	shareSuccess();
					         break;
					     case BaseResp.ErrCode.ERR_USER_CANCEL:
					         shareCancel();
					         break;
					     default:
					    	 Toast.makeText(this, "Error:" + baseresp.errCode + " msg:" + baseresp.errStr,Toast.LENGTH_LONG).show();
					     	shareCancel();
					         break;
					     }
					   
					    finish();
					   
					   Log.i("WXCallbackActivity", "onResp weixin share");
				   }
			   }
		}

		/** 请求结果回调 */
		@Override
		public void onReq(BaseReq baseReq) {} 
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Passes returned data to the same handler, so a response that arrives as an activity
			// result also reaches onResp.
			api.handleIntent(data, this);
		}		
		
		 @Override
		 protected void onNewIntent(Intent intent) {
		    super.onNewIntent(intent);
		    // setIntent makes getIntent() return the latest delivery. The activity then finishes
		    // whether or not onResp already called finish.
		    setIntent(intent);
		    api.handleIntent(intent, this);
		    finish();
		 }

		 /**
		  * 分享成功
		  */
		 private void shareSuccess(){

		        WXCallbackActivity.this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		        	 SDKExtension.callback("share_success");
		         }
		     });
		 }
		 
		 /**
		  * 分享失败、取消或错误
		  */
		 private void shareCancel(){
			 WXCallbackActivity.this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		        	 SDKExtension.callback("share_cancel");
		         }
		     });
		 }
		 
		 /**
		  * 支付成功
		  */
		 private void wchatPaySuccess(){
		        WXCallbackActivity.this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		        	 SDKExtension.callback("pay_success");
		         }
		     });
		 }
		 
		 /**
		  * 支付失败、取消或错误
		  */
		 private void wchatPayCancel(){
		        WXCallbackActivity.this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		        	 SDKExtension.callback("pay_fail");
		         }
		     });
		 }
		 
		 /**
		  * 登录成功
		  */
		 private void wchatLoginSuccess(final String userId, final String token){
		        WXCallbackActivity.this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		        	 JSONObject user = new JSONObject();
			            try {
			            	user.put("userID", userId);			    			
			    			user.put("sessionID", token);	
			    			Log.e("ANE", "userID:"+userId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
			             // The payload is "login_success{|}" followed by the JSON, e.g.
			             // login_success{|}{"userID":"WXUser","sessionID":"abc"}. If a
			             // JSONException occurs, the object may be only partly filled, but the
			             // callback is still sent.
			             SDKExtension.callback("login_success{|}"+user.toString());
		         }
		     });
		 }
		 
		 /**
		  * 登录失败、取消或错误
		  */
		 private void wchatLoginCancel(){
			 WXCallbackActivity.this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		        	 SDKExtension.callback("login_fail");
		         }
		     });
		 }

}
