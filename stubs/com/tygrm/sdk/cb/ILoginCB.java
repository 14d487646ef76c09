// Stand-in for the TYR channel SDK's login plug-in interface, which the game's channel class
// (qd.*) implements and TYRSDK loads by name.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginResult;

public interface ILoginCB {

	void onCall(TYRLoginResult result);
}
