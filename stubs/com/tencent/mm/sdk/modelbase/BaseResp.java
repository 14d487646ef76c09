// Stand-in for the WeChat SDK's BaseResp: a reply from the WeChat app. toBundle/fromBundle write and
// read the reply intent's extras (type 1 login, 2 share, 5 pay).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public abstract class BaseResp {
	private static final String KEY_TYPE = "wx_resp_type";
	private static final String KEY_ERR_CODE = "wx_resp_err_code";
	private static final String KEY_ERR_STR = "wx_resp_err_str";
	private static final String KEY_TRANSACTION = "wx_resp_transaction";

	public int errCode;
	public String errStr;
	public String transaction;

	public static final class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
	}

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putInt(KEY_ERR_CODE, errCode);
		bundle.putString(KEY_ERR_STR, errStr);
		bundle.putString(KEY_TRANSACTION, transaction);
	}

	protected void readBundle(Bundle bundle) {
		errCode = bundle.getInt(KEY_ERR_CODE);
		errStr = bundle.getString(KEY_ERR_STR);
		transaction = bundle.getString(KEY_TRANSACTION);
	}

	// The reply held in the extras, or null when they hold none.
	public static BaseResp fromBundle(Bundle bundle) {
		if (bundle == null || !bundle.containsKey(KEY_TYPE)) {
			return null;
		}
		BaseResp resp;
		switch (bundle.getInt(KEY_TYPE)) {
		case SendAuth.TYPE:
			resp = new SendAuth.Resp();
			break;
		case SendMessageToWX.TYPE:
			resp = new SendMessageToWX.Resp();
			break;
		case 5: // pay
			resp = new BaseResp() {
				@Override
				public int getType() {
					return 5;
				}
			};
			break;
		default:
			return null;
		}
		resp.readBundle(bundle);
		return resp;
	}
}
