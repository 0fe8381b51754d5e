/*
 * Helpers for the screen tests: a JUnit rule that runs the local backend server around each test,
 * and a loop that runs main looper tasks one at a time until a condition holds or a wall-clock
 * limit passes. The other helpers build on that loop: one waits for the next started activity, and
 * one flattens a view tree into printable lines that the menu test and Start read.
 */
package com.zaltarix.mathsaptitudefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import example.backend.BackendServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Drives the main looper in bounded steps (a running quiz's timer never lets it go idle) and
 * reads a screen as text.
 */
public class Screens {

	/** Starts the backend stand-in before each test and stops it after. */
	public static class Backend extends ExternalResource {
		/**
		 * Package-private so a test can stop it early to take the server down; after() then stops
		 * it a second time.
		 */
		HttpServer server;

		@Override
		protected void before() throws Exception {
			server = BackendServer.start();
		}

		@Override
		protected void after() {
			server.stop(0);
		}
	}

	/** Runs main looper tasks until the condition holds or about ten seconds have passed. */
	public static boolean runUntil(BooleanSupplier condition) {
		return runUntil(condition, 10000);
	}

	/** Runs main looper tasks until the condition holds or the milliseconds have passed. */
	public static boolean runUntil(BooleanSupplier condition, long millis) {
		// The condition is checked first, so one that already holds returns true even with a limit
		// of 0.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// An idle looper sleeps 10 ms so background work such as network loads can post its
			// results; otherwise exactly one task runs before the condition is checked again.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// Keeps the interrupt flag set instead of dropping it.
					Thread.currentThread().interrupt();
				}
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		return true;
	}

	/** The next activity that this one starts, waiting for it. */
	public static Intent nextStarted(Activity activity) {
		// The one-element array lets the lambda keep the intent it found; null comes back if
		// nothing started within ten seconds.
		Intent[] next = new Intent[1];
		runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Each shown text of the view tree and each icon, one per line; lists row by row. */
	public static String describe(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		// Views that are not visible are skipped together with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, and a view matching several cases prints only the first.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof AdView) {
			out.append("[ad]\n");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// Icons print the entry name of their view id, as "[icon name]".
			out.append("[icon ").append(view.getResources().getResourceEntryName(view.getId())).append("]\n");
		}
		// Lists print from their adapters, building each row again, so every row appears even if
		// it was never laid out; their real children are not walked as well.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				describe(adapter.getView(i, null, (ViewGroup) view), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
