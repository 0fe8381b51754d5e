/*
 * Drives the levels list, the high scores list and the two text pages through Robolectric. Rows
 * are built straight from each list's adapter with no view to reuse, so they are read without
 * layout or scrolling. Database effects are checked through a separate Database on the same
 * application.
 */
package com.zaltarix.mathsaptitudefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltarix.mathsaptitudefree.backend.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsAndPagesTest {
	private final Database db = new Database(RuntimeEnvironment.getApplication());

	/**
	 * Reads a TextView's text by id; a missing id or a view that isn't text throws, which fails
	 * the test.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void levelsAreListedAndATapMakesOneCurrent() {
		Activity levels = Robolectric.setupActivity(LevelsActivity.class);
		ListView list = levels.findViewById(R.id.level_listview);
		assertEquals(5, list.getAdapter().getCount());
		// Position 3 is the fourth level, Question Set 4.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Question Set 4", text(row, R.id.level_name));
		// The question count and the time each carry a leading ": ", and the time is shown in
		// minutes.
		assertEquals(": 20", text(row, R.id.level_no_questions));
		assertEquals(": 5 mins", text(row, R.id.level_time));
		assertEquals("Competition Level", text(row, R.id.level_description));
		// The current level label sits outside the list, so it is found from the window's decor
		// view; a new database starts at 1.
		assertEquals("1", text(levels.getWindow().getDecorView(), R.id.level_current_level));

		// Tapping position 3 makes level 4 current, stores it, updates the label at once and
		// confirms with a toast.
		list.performItemClick(row, 3, 3);
		assertEquals(4, db.getCurrentLevel());
		assertEquals("4", text(levels.getWindow().getDecorView(), R.id.level_current_level));
		assertEquals("Successfully Set Level", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void highScoresShowTheCurrentLevelsGamesBestFirst() {
		// This 40 is stored under level 1 and must not appear, because the current level is set to
		// 2 before the screen opens.
		db.addCompletedGame(true, 40);
		db.setCurrentLevel(2);
		db.addCompletedGame(true, 7);
		db.addCompletedGame(true, 12);
		ListView list = Robolectric.setupActivity(HighScoresActivity.class).findViewById(R.id.store_listview);
		assertEquals(2, list.getAdapter().getCount());
		View best = list.getAdapter().getView(0, null, list);
		assertEquals("12", text(best, R.id.score_value));
		// The date is two digits, two digits and four digits, joined by dashes.
		assertTrue(text(best, R.id.score_date).matches("\\d\\d-\\d\\d-\\d{4}"));
		assertEquals("7", text(list.getAdapter().getView(1, null, list), R.id.score_value));
	}

	@Test
	public void aboutAndInstructionsShowTheirPageAndBackReopensTheMenu() {
		// Both pages inherit AboutActivity's back handling, so the same checks run for each.
		for (Class<? extends Activity> page : new Class[] { AboutActivity.class, InstructionsActivity.class }) {
			Activity activity = Robolectric.setupActivity(page);
			assertTrue(text(activity.getWindow().getDecorView(), R.id.page_text).length() > 0);
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
			assertEquals(MathsAptitudeMainActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// A new instance is opened because back finished the one in the loop; the instructions
		// mention the 4 marks a right answer earns.
		assertTrue(text(Robolectric.setupActivity(InstructionsActivity.class).getWindow().getDecorView(), R.id.page_text).contains("4 marks"));
	}
}
