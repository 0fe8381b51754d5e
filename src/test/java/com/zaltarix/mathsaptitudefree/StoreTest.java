/*
 * Checks the store screen against the local backend server. The list fills from the server's app
 * entries, and a row shows the app's name, description and loaded icon. A tap opens the app's
 * market page and raises the server's click count for that app. The other tests replace the server
 * with one that answers an empty array, or with none at all.
 */
package com.zaltarix.mathsaptitudefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import example.backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Rule
	public final Screens.Backend backend = new Screens.Backend();

	@Test
	public void storeListsTheAppsAndATapOpensTheLinkAndReportsTheClick() {
		Activity store = Robolectric.setupActivity(StoreActivity.class);
		ListView list = store.findViewById(R.id.store_listview);
		// The adapter is set only once the server's answer arrives, so its presence marks the end
		// of the load.
		assertTrue(Screens.runUntil(() -> list.getAdapter() != null));
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Sudoku Solver", ((TextView) row.findViewById(R.id.appname)).getText().toString());
		assertEquals("Solve any sudoku step by step", ((TextView) row.findViewById(R.id.appdescr)).getText().toString());
		assertTrue(Screens.runUntil(() -> ((ImageView) row.findViewById(R.id.appicon)).getDrawable() != null));

		// The click count for app id 2, the second row, is taken before the tap so the check is
		// relative.
		int clicks = BackendServer.clicks("2");
		list.performItemClick(row, 1, 1);
		Intent view = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The market link carries the app's package as its id.
		assertEquals("market://details?id=example.sudokusolver", view.getDataString());
		// The click is reported to the server in the background, so the new count is waited for.
		assertTrue(Screens.runUntil(() -> BackendServer.clicks("2") == clicks + 1));

		// checkActivities(true) makes starting an intent that no activity handles throw, as on a
		// device without a market app; the screen then shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(row, 1, 1);
		assertEquals(" unable to find market app,Try again Later", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyStoreListShowsNoRows() throws Exception {
		backend.server.stop(0);
		// Bound to the same port once the rule's server has stopped, so the store reaches this
		// server without change.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", BackendServer.PORT), 0);
		empty.createContext("/", exchange -> {
			// A content length of 2 matches the two bytes of "[]".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		empty.start();
		try {
			ListView list = Robolectric.setupActivity(StoreActivity.class).findViewById(R.id.store_listview);
			assertTrue(Screens.runUntil(() -> list.getAdapter() != null));
			assertEquals(0, list.getAdapter().getCount());
		} finally {
			// Stopping in finally frees the port even when an assertion fails; the rule's after()
			// then stops its own already stopped server.
			empty.stop(0);
		}
	}

	@Test
	public void withTheServerDownTheStoreToastsAnError() {
		backend.server.stop(0);
		Robolectric.setupActivity(StoreActivity.class);
		// The failure is reported only as a toast, which is waited for since the load runs in the
		// background.
		assertTrue(Screens.runUntil(() -> "Error loading store".equals(ShadowToast.getTextOfLatestToast())));
	}
}
