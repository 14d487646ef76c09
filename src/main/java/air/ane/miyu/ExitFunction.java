/*
 * FRE function that opens the MiYuGame exit flow on the current activity and returns null at once.
 * When the SDK reports the exit, "exit_game" is sent back to the AIR side.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKExtension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameExitCallback;

public class ExitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		MiYuGame.exitGame(context.getActivity(), new MiYuGameExitCallback() {
			
			@Override
			public void exitGame() {
				SDKExtension.callback("exit_game");
				Log.w("MOS", "BDGameSDK.gameExit");
			}
		});

		return null;
	}
}
