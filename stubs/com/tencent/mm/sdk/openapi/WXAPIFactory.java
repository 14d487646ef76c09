// Stand-in for the WeChat SDK's WXAPIFactory. The WeChat app is not rebuilt: a request goes to it
// (package com.tencent.mm) as an intent, and its reply comes back as intent extras (BaseResp.toBundle).
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	private static final String WX_PACKAGE = "com.tencent.mm";

	/**
	 * checkSignature is ignored in this stub, whereas in the WeChat SDK passing true makes the API
	 * check the installed WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredId = appId;

			@Override
			public boolean registerApp(String id) {
				registeredId = id;
				return id != null;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				try {
					context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("ANE", "WeChat is not installed");
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("wx_req_app_id", registeredId)
						.putExtra("wx_req_type", req.getType())
						.putExtra("wx_req_transaction", req.transaction);
				if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
					SendMessageToWX.Req share = (SendMessageToWX.Req) req;
					intent.putExtra("wx_req_scene", share.scene)
							.putExtra("wx_req_title", share.message.title)
							.putExtra("wx_req_description", share.message.description);
				}
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					return false;
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = intent == null ? null : BaseResp.fromBundle(intent.getExtras());
				if (resp == null) {
					return false;
				}
				handler.onResp(resp);
				return true;
			}
		};
	}
}
