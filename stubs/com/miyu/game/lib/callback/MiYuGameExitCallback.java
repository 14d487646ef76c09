// Stand-in for the MiYu client library's exit callback.
package com.miyu.game.lib.callback;

public interface MiYuGameExitCallback {

	void exitGame();
}
