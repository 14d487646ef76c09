// Stand-in for the TYR channel SDK's init plug-in interface, which the game's channel class
// (qd.*) implements and TYRSDK loads by name.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRInitResult;

public interface IInitCB {

	void onCall(TYRInitResult result);
}
