/*
 * Checks the Database class on Robolectric's application: the seed data a new install gets, how
 * completed games are stored under the current level and ranked, and how the pause flag and
 * details rows change. Every test expects to start from the seeded state, with level 1 current and
 * no games played.
 */
package com.zaltarix.mathsaptitudefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltarix.mathsaptitudefree.backend.AptitudeDetails;
import com.zaltarix.mathsaptitudefree.backend.Database;
import com.zaltarix.mathsaptitudefree.backend.History;
import com.zaltarix.mathsaptitudefree.backend.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final Database db = new Database(RuntimeEnvironment.getApplication());

	@Test
	public void firstOpenCreatesAndSeedsEveryTable() {
		List<Level> levels = db.getAllLevels();
		// Five levels are seeded; index 0 is Question Set 1 and index 4 is the expert level with
		// 30 questions.
		assertEquals(5, levels.size());
		assertEquals("Question Set 1", levels.get(0).getName());
		assertEquals("Expert Level", levels.get(4).getDescription());
		assertEquals(30, levels.get(4).getNoQuestions());
		// getLevel takes a level number, here level 3 with 15 questions and 900 seconds.
		Level third = db.getLevel(3);
		assertEquals(15, third.getNoQuestions());
		assertEquals(900, third.getTime());
		assertEquals(1, db.getCurrentLevel());
		assertFalse(db.isPaused());
		assertEquals(0, db.getPausedTimer());
		assertTrue(db.getHighscores().isEmpty());
	}

	@Test
	public void gamesAreStoredUnderTheCurrentLevelAndTheTenBestComeFirst() {
		db.setCurrentLevel(2);
		// Scores run from -2 to 9 through score * 4 % 17. Java keeps the sign, so the values are
		// -8, -4, 0, 4, 8, 12, 16, 3, 7, 11, 15 and 2. The ten best are 16 down to 0, and both
		// negative scores drop out.
		for (int score = -2; score < 10; score++) {
			db.addCompletedGame(true, score * 4 % 17);
		}
		// A game passed with false is left out of the high scores; if it were kept, the best would
		// be 100 instead of 16.
		db.addCompletedGame(false, 100);
		db.setCurrentLevel(1);
		// Level 1 then sees only its own game, the 50, so the high scores follow the current
		// level.
		db.addCompletedGame(true, 50);
		assertEquals(1, db.getHighscores().size());

		db.setCurrentLevel(2);
		assertEquals(2, db.getCurrentLevel());
		List<History> best = db.getHighscores();
		// Twelve level 2 games were stored, but only the ten best are returned, highest first.
		assertEquals(10, best.size());
		assertEquals(16, best.get(0).getScore());
		for (int i = 1; i < best.size(); i++) {
			assertTrue(best.get(i - 1).getScore() >= best.get(i).getScore());
			assertEquals(2, best.get(i).getLevel());
		}
		assertEquals(0, best.get(9).getScore());
	}

	@Test
	public void pauseFlagAndDetailsChangeOnlyRowsThatExist() {
		db.setPaused();
		assertTrue(db.isPaused());
		db.setResumed();
		assertFalse(db.isPaused());
		// setDetails returns the number of rows changed: 1 for a known field and 0 for an unknown
		// one. The text "42" is read back as the int 42.
		assertEquals(1, db.setDetails(AptitudeDetails.PAUSED_TIMER, "42"));
		assertEquals(42, db.getPausedTimer());
		assertEquals(0, db.setDetails("NO_SUCH_FIELD", "1"));
	}
}
