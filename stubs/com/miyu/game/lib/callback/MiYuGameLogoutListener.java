// Stand-in for the MiYu client library's logout listener.
package com.miyu.game.lib.callback;

public interface MiYuGameLogoutListener {

	void onLogoutSuccess();
}
