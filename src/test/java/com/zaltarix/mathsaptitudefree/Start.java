/*
 * Runs the app by hand from the test runner: it starts the backend server, opens the launcher
 * activity, then replays the taps one by one. After each step, settle advances the clock, pumps
 * the looper and follows any newly started screen by opening it in a new controller. It then
 * prints toasts, the ad marker, any dialog and the screen text. Only the newest activity is
 * driven, and one that is finishing is destroyed before the next opens.
 */
package com.zaltarix.mathsaptitudefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import example.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.time.Duration;

/**
 * Starts the app as its host does: the manifest's launcher activity, under Robolectric, with the
 * backend stand-in serving. Prints each screen; -Dtaps=id,id,... taps views by id name in order
 * ("back" presses back; a number taps the list row whose view has that id).
 * Run: mvn test -Dtest=Start -Dtaps=play_layout,option_layout_1
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private int toasts;

	@Test
	public void run() throws Exception {
		// A BindException means a server already listens on the port, and that server is used as
		// it is.
		try {
			BackendServer.start();
		} catch (BindException alreadyServing) {
		}
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the same first screen
		// opens as on a device.
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// An unset property gives an empty string, which splits into one empty entry that is
		// skipped.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!tap.isEmpty()) {
				System.out.println("\n> tap " + tap);
				tap(tap.trim());
				settle();
			}
		}
	}

	private void open(Intent intent) throws Exception {
		// Only a finishing activity is torn down; one still running is left behind when the new
		// one opens.
		if (activity != null && activity.isFinishing()) {
			controller.pause().stop().destroy();
		}
		// The class is loaded from the intent's component name, so only explicit intents can be
		// opened here.
		controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).create().start().postCreate(null).resume();
		activity = controller.get();
		settle();
	}

	private void tap(String name) {
		if (name.equals("back")) {
			activity.onBackPressed();
			return;
		}
		// A showing dialog takes the tap instead of the activity, so for example the quiz's close
		// button can be pressed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
				: activity.getWindow().getDecorView();
		// A name made only of digits is a row id and not a view name: tapRow looks for a list row
		// whose root view has that id.
		if (name.matches("\\d+")) {
			tapRow(root, Integer.parseInt(name));
			return;
		}
		View view = root.findViewById(activity.getResources().getIdentifier(name, "id",
				activity.getPackageName()));
		// When no view is found, a note is printed and the remaining taps go on.
		if (view == null) {
			System.out.println("(no view " + name + " here)");
		} else {
			view.performClick();
		}
	}

	private boolean tapRow(View view, int id) {
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// Rows are built from the adapter, not read from the screen; the first row with a
			// matching id is clicked with the adapter's id for that position.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row.getId() == id) {
					return list.performItemClick(row, i, list.getItemIdAtPosition(i));
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tapRow(((ViewGroup) view).getChildAt(i), id)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Lets the screen load, follows a screen change and prints what is shown. */
	private void settle() throws Exception {
		// Each step moves the app's clock two seconds, so timers such as the quiz clock run as if
		// the user waited.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the app's clock goes on as the user waits
		// A condition that never holds just pumps the looper for the full 2000 ms.
		Screens.runUntil(() -> false, 2000);
		// The text is thrown away; walking the tree builds list rows and starts icon loads before
		// the second pump.
		Screens.describe(activity.getWindow().getDecorView()); // lists draw their rows, icons load
		Screens.runUntil(() -> false, 500);
		// Each call takes one started intent, so only screens started since the last read are
		// seen.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			open(next);
			return;
		}
		// An intent with no component, such as a market link, is printed as its action and data
		// instead of being opened.
		if (next != null) {
			System.out.println("(started " + next.getAction() + " " + next.getData() + ")");
		}
		// toasts counts the toasts already printed, so each new one is reported once; if several
		// arrive in one step, only the latest text shows.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
		}
		// The marker is printed whenever the log holds any InterstitialAd entry.
		if (!ShadowLog.getLogsForTag("InterstitialAd").isEmpty()) {
			System.out.println("[full page ad]");
		}
		// A finished screen that started nothing is reported and not described.
		if (activity.isFinishing()) {
			System.out.println("== " + activity.getClass().getSimpleName() + " finished");
			return;
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.print("[dialog]\n" + Screens.describe(dialog.getWindow().getDecorView()));
		}
		System.out.print(Screens.describe(activity.getWindow().getDecorView()));
	}
}
