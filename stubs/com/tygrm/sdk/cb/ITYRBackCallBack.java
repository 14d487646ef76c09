// Stand-in for the TYR channel SDK's back-key callback: onGameExcit lets the game confirm the
// exit itself, onChannelExcit means the channel already confirmed it.
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {

	void onGameExcit();

	void onChannelExcit();
}
