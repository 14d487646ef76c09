// Stand-in for the TYR channel SDK's pay plug-in interface, which the game's channel class
// (qd.*) implements and TYRSDK loads by name.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRPayResult;

public interface IPayCB {

	void onCall(TYRPayResult result);
}
