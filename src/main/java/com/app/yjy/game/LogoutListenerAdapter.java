/*
 * Adapts the SDK's LogoutListener to a MiYuGameLogoutListener, so the SDK's onLogoutSucess call
 * reaches the wrapped listener as onLogoutSuccess.
 */
package com.app.yjy.game;

import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.tz.sdk.listener.LogoutListener;

class LogoutListenerAdapter
  implements LogoutListener
{
  private final MiYuGameLogoutListener listener;

  LogoutListenerAdapter(MiYuGameLogoutListener listener)
  {
    this.listener = listener;
  }

  public void onLogoutSucess()
  {
    this.listener.onLogoutSuccess();
  }
}
