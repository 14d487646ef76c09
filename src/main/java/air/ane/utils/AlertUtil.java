package air.ane.utils;

import air.ane.sdkbase.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertUtil {
	/**
	 * The update failed too often: the only way on is to exit, as with the other update dialogs.
	 */
	public static void showUpdateFailAlert(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(RUtil.getRString(R.string.global_tip))
				.setMessage(RUtil.getRString(R.string.show_update_fail_alert))
				.setCancelable(false)
				.setIcon(android.R.drawable.stat_notify_error)
				.setPositiveButton(RUtil.getRString(R.string.exit_game),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Ends the process outright, with no finish or activity callbacks.
								// Because the dialog cannot be cancelled, this button is the only
								// way out.
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).create().show();
	}
}
