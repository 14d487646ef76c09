/*
 * Adapts the SDK's ExitGame listener to a MiYuGameExitCallback by forwarding each exitGame call to
 * the callback given at construction.
 */
package com.app.yjy.game;

import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.tz.sdk.listener.ExitGame;

class ExitGameAdapter
  implements ExitGame
{
  private final MiYuGameExitCallback callback;

  ExitGameAdapter(MiYuGameExitCallback callback)
  {
    this.callback = callback;
  }

  public void exitGame()
  {
    this.callback.exitGame();
  }
}
