package air.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's example: calls the functions given in the system property "calls" (a JSON array of
 * calls, each [name, args…]; ["press", which] presses that button of the dialog shown last) and
 * prints what each sends, shows and starts until a few seconds pass with nothing new.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Rule
	public AirHost host = new AirHost();

	@Test
	public void run() throws Exception {
		// Without the property, only "init" is called.
		JSONArray calls = new JSONArray(System.getProperty("calls", "[[\"init\"]]"));
		for (int i = 0; i < calls.length(); i++) {
			JSONArray call = calls.getJSONArray(i);
			Object[] args = new Object[call.length() - 1];
			for (int j = 1; j < call.length(); j++) {
				Object arg = call.get(j);
				// JSON numbers arrive as Integer, Long or Double. Whole values become int and
				// others stay double, e.g. 15.0 → 15 and 2.5 → 2.5.
				if (arg instanceof Number) {
					double number = ((Number) arg).doubleValue();
					arg = number == Math.rint(number) ? (Object) (int) number : (Object) number;
				}
				args[j - 1] = arg;
			}
			// Counts are taken before the call, so only what the call adds is printed.
			int events = FREContext.EVENTS.size();
			List<Toast> toasts = shadowOf(AirHost.app()).getShownToasts();
			int toastCount = toasts.size();
			int dialogs = ShadowDialog.getShownDialogs().size();
			int activities = host.started.size();

			FREObject result = null;
			if (call.getString(0).equals("press")) {
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(call.getInt(1)).performClick();
			} else {
				result = host.call(call.getString(0), args);
			}
			// Waited out before printing, so events posted with a delay are included.
			untilQuiet();

			System.out.println("> " + call + (result == null ? "" : " returned " + result));
			for (String event : FREContext.EVENTS.subList(events, FREContext.EVENTS.size())) {
				System.out.println("  event: " + event);
			}
			for (Toast toast : toasts.subList(toastCount, toasts.size())) {
				System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
			}
			for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("  dialog: " + shadowOf(alert).getTitle() + " " + shadowOf(alert).getMessage());
			}
			for (Intent intent : host.started.subList(activities, host.started.size())) {
				System.out.println("  started: " + intent);
			}
		}
	}

	/** Runs the host as AIR's would until 3 s of real time pass with nothing new, 60 s at the most. */
	private void untilQuiet() throws InterruptedException {
		// A hard limit of 60 s, for calls that never stop producing output.
		long end = System.currentTimeMillis() + 60000;
		long quietSince = System.currentTimeMillis();
		// -1 matches no real total, so the first pass always restarts the quiet timer.
		int seen = -1;
		while (System.currentTimeMillis() - quietSince < 3000 && System.currentTimeMillis() < end) {
			host.settle();
			// Any growth in events, toasts, dialogs or started activities restarts the 3 s window.
			int shown = FREContext.EVENTS.size() + shadowOf(AirHost.app()).getShownToasts().size()
					+ ShadowDialog.getShownDialogs().size() + host.started.size();
			if (shown != seen) {
				seen = shown;
				quietSince = System.currentTimeMillis();
			}
		}
	}
}
