// Stand-in for the tz SDK's exit listener.
package com.tz.sdk.listener;

public interface ExitGame {

	void exitGame();
}
