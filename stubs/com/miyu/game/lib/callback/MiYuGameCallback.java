// Stand-in for the MiYu client library's result callback (success with JSON, failure, cancel).
package com.miyu.game.lib.callback;

public interface MiYuGameCallback {

	void onMiYuGameSucess(String json);

	void onMiYuGameFailure();

	void onMiYuGameCancel();
}
