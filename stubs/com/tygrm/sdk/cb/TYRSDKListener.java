// Stand-in for the TYR channel SDK's listener, through which the SDK reports init, login, logout
// and pay results to the game.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {

	void onSwitchAccount(TYRLoginBean tyrLoginBean);

	/** payResult: 4 paid, 5 failed, 6 cancelled, 7 unknown error. */
	void onPayResult(int payResult, TYRPayBean tyrPayBean);

	void onLogout();

	/** state: 2 logged in, 3 failed. */
	void onLoginChange(int state, TYRLoginBean tyrLoginBean);

	/** state: 1 success, 0 failure. */
	void onInitChange(int state, String info);
}
