// Stand-in for the WeChat SDK's SendAuth: the login reply carrying the authorization code.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	public static final int TYPE = 1;
	private static final String KEY_CODE = "wx_resp_code";

	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString(KEY_CODE, code);
		}

		@Override
		protected void readBundle(Bundle bundle) {
			super.readBundle(bundle);
			code = bundle.getString(KEY_CODE);
		}
	}
}
