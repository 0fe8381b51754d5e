/*
 * Checks the main menu: it holds a banner ad, a visible play area and a label for every entry.
 * Every entry must close the menu and start its own screen, named by class. Both Exit and back
 * must close the menu and show the full page ad.
 */
package com.zaltarix.mathsaptitudefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuShowsAdPlayAreaAndIconsWithWords() {
		Activity menu = Robolectric.setupActivity(MathsAptitudeMainActivity.class);
		LinearLayout ad = menu.findViewById(R.id.ad_layout);
		// The ad is put into ad_layout while the app runs, so the test checks the container's
		// first child instead of a layout id.
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertTrue(menu.findViewById(R.id.play_layout).isShown());
		// The labels are searched in the text of the whole visible view tree, so each only needs
		// to be shown somewhere on the screen.
		String words = Screens.describe(menu.getWindow().getDecorView());
		for (String word : new String[] { "Play", "Levels", "Store", "Scores", "About", "Instructions", "Exit" }) {
			assertTrue(word, words.contains(word));
		}
	}

	@Test
	public void eachIconFinishesTheMenuAndOpensItsScreen() {
		// icons and screens are parallel arrays: the view at index i opens the screen at index i,
		// so aptitude_score opens HighScoresActivity.
		int[] icons = { R.id.aptitude_level, R.id.aptitude_store, R.id.aptitude_score,
				R.id.aptitude_about, R.id.aptitude_instructions, R.id.play_layout };
		String[] screens = { "LevelsActivity", "StoreActivity", "HighScoresActivity", "AboutActivity",
				"InstructionsActivity", "PuzzleActivity" };
		for (int i = 0; i < icons.length; i++) {
			// A new menu is built for each tap, because each tap finishes the menu it was made on.
			Activity menu = Robolectric.setupActivity(MathsAptitudeMainActivity.class);
			menu.findViewById(icons[i]).performClick();
			Intent next = Screens.nextStarted(menu);
			assertNotNull(screens[i], next);
			// The expected names are built from the menu's package, so every screen must sit in
			// that same package.
			assertEquals(MathsAptitudeMainActivity.class.getPackage().getName() + "." + screens[i],
					next.getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void exitAndBackFinishTheMenuAndShowTheInterstitial() {
		// 0 stands for the back key rather than a view id; generated resource ids are never 0.
		for (int id : new int[] { R.id.aptitude_exit, 0 }) {
			ShadowLog.clear();
			Activity menu = Robolectric.setupActivity(MathsAptitudeMainActivity.class);
			if (id == 0) {
				menu.onBackPressed();
			} else {
				menu.findViewById(id).performClick();
			}
			assertTrue(menu.isFinishing());
			// The ad counts as shown when a "shown" entry appears under the InterstitialAd log
			// tag; the log is cleared first so the earlier pass cannot satisfy the check.
			assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(l -> l.msg.equals("shown")));
		}
	}
}
