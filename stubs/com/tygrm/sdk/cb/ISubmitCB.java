// Stand-in for the TYR channel SDK's role-upload plug-in interface, which the game's channel class
// (qd.*) implements and TYRSDK loads by name.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRUploadInfo;

public interface ISubmitCB {

	void onCall(TYRUploadInfo result);
}
