package air.ane;

import static org.robolectric.Shadows.shadowOf;

import air.ane.miyu.MiYuSDKExtension;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.adobe.air.AppEntry;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The host's part under Robolectric: AIR's activity (AppEntry), the extension made and called by
 * name as AIR does, and the system's part: the app's own started activities are launched, a video
 * plays to its end, and a finished activity's result goes back to AppEntry.
 */
public class AirHost extends ExternalResource {
	public ActivityController<AppEntry> entry;
	public FREContext context;
	public Map<String, FREFunction> functions;
	/** Every activity intent started so far, the app's own and other apps'. */
	public final List<Intent> started = new ArrayList<Intent>();
	public final List<ActivityController<? extends Activity>> launched = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Activity> forResult = new ArrayList<Activity>();

	@Override
	protected void before() {
		// EVENTS is static, so it is cleared for each test; otherwise old events would pass
		// lastEvent checks.
		FREContext.EVENTS.clear();
		// Other apps' activities resolve as they would on a device that has them.
		shadowOf(app()).checkActivities(false);
		entry = Robolectric.buildActivity(AppEntry.class).setup();
		MiYuSDKExtension extension = new MiYuSDKExtension();
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
	}

	@Override
	protected void after() {
		context.dispose();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Calls a function by name; Integer, Double, Boolean and String args become FREObjects. */
	public FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			if (arg instanceof Integer) {
				objects[i] = FREObject.newObject((Integer) arg);
			} else if (arg instanceof Double) {
				objects[i] = FREObject.newObject((Double) arg);
			} else if (arg instanceof Boolean) {
				objects[i] = FREObject.newObject((Boolean) arg);
			} else {
				objects[i] = FREObject.newObject(String.valueOf(arg));
			}
		}
		// Returns only after settle, so events sent by posted work or by finished activities are
		// already in EVENTS.
		FREObject result = functions.get(name).call(context, objects);
		settle();
		return result;
	}

	/** Runs the main looper for 10 s of simulated time, with background threads a bounded while. */
	public void settle() throws InterruptedException {
		// 40 rounds of 250 ms give 10 s of looper time. The 25 ms sleeps, about 1 s in all, give
		// background threads real time to run.
		for (int i = 0; i < 40; i++) {
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(250));
			Intent intent;
			// Drained each round, because work run in this round can start further activities.
			while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
				started.add(intent);
				launch(intent);
			}
			for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(launched)) {
				Activity activity = controller.get();
				playToEnd(activity.getWindow().getDecorView());
				// The isDestroyed check keeps a result from being handed over twice, since a
				// destroyed activity stays in launched.
				if (activity.isFinishing() && !activity.isDestroyed()) {
					if (forResult.contains(activity)) {
						// Delivered before destroy, as the system returns the result to the caller
						// when the callee finishes.
						shadowOf(entry.get()).receiveResult(controller.getIntent(),
								shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
					}
					controller.pause().stop().destroy();
				}
			}
			Thread.sleep(25);
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		// Other apps' intents are only recorded in started, because this app has no class to build
		// for them.
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
			return;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			launched.add(controller);
			// An intent counts as for-result only if it matches the next pending request. That
			// request is then consumed so the following match lines up.
			IntentForResult request = shadowOf(entry.get()).peekNextStartedActivityForResult();
			if (request != null && request.intent.filterEquals(intent)) {
				shadowOf(entry.get()).getNextStartedActivityForResult();
				forResult.add(controller.get());
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void playToEnd(View view) {
		if (view instanceof VideoView) {
			ShadowVideoView video = shadowOf((VideoView) view);
			// Only a started video with a completion listener is ended, and the listener receives
			// a null player.
			if (video.getCurrentVideoState() == ShadowVideoView.START && video.getOnCompletionListener() != null) {
				video.getOnCompletionListener().onCompletion(null);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				playToEnd(group.getChildAt(i));
			}
		}
	}
}
