// Stand-in for the tz SDK's logout listener (its method name is spelled onLogoutSucess).
package com.tz.sdk.listener;

public interface LogoutListener {

	void onLogoutSucess();
}
