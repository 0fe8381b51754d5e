/*
 * Plays the quiz screen end to end against the local backend server that the rule starts. Each
 * test opens PuzzleActivity through a kept controller, waits for the loading dialog and the first
 * question, and answers by working out the sum shown on screen. It then checks the result screen
 * and stored score, the timer, or the network error screen. Time moves through Robolectric's
 * system clock, and the main looper runs in bounded steps through Screens.
 */
package com.zaltarix.mathsaptitudefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.zaltarix.mathsaptitudefree.backend.Database;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Parallel to OPTION_TEXTS: index i taps the option whose text sits at OPTION_TEXTS[i],
	 * lettered A to D.
	 */
	private static final int[] OPTIONS = { R.id.option_layout_1, R.id.option_layout_2,
			R.id.option_layout_3, R.id.option_layout_4 };
	private static final int[] OPTION_TEXTS = { R.id.option_1, R.id.option_2, R.id.option_3, R.id.option_4 };
	/**
	 * Starts the backend server before each test and stops it after, so the questions load from
	 * it.
	 */
	@Rule
	public final Screens.Backend backend = new Screens.Backend();
	private ActivityController<PuzzleActivity> controller;
	private Activity quiz;

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void openQuiz() {
		// The controller is kept so tests can later pause, stop, restart and destroy this same
		// instance.
		controller = Robolectric.buildActivity(PuzzleActivity.class).create().start().postCreate(null).resume();
		quiz = controller.get();
	}

	private void startQuiz() {
		openQuiz();
		// The loading dialog must already be up right after resume, before any questions arrive.
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Loading"
		// Questions are numbered from "Q1: ", so this waits until the first fetched question is on
		// screen.
		assertTrue(Screens.runUntil(() -> text(quiz, R.id.question).startsWith("Q1: ")));
	}

	/** Taps the right option of the question shown, or a wrong one; works the sum out as a user. */
	private void answer(boolean right) {
		// A question ending in "What is 7 - 3?" gives the parts 7, - and 3, and the result 4 is
		// then looked for as "A. 4" through "D. 4". Any operator other than + or - is taken as
		// multiplication.
		String[] sum = text(quiz, R.id.question).replaceAll(".*What is (.*)\\?", "$1").split(" ");
		int a = Integer.parseInt(sum[0]), b = Integer.parseInt(sum[2]);
		int result = sum[1].equals("+") ? a + b : sum[1].equals("-") ? a - b : a * b;
		for (int i = 0; i < 4; i++) {
			// The first option whose match against the result equals right is tapped: the correct
			// one for true, the first wrong one for false. If none fits, nothing is tapped.
			if (text(quiz, OPTION_TEXTS[i]).equals((char) ('A' + i) + ". " + result) == right) {
				quiz.findViewById(OPTIONS[i]).performClick();
				return;
			}
		}
	}

	private Activity result() {
		// Waits for the quiz to start its next screen and checks that it is ResultActivity.
		Intent next = Screens.nextStarted(quiz);
		assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
		destroyQuiz();
		// The result screen is built with the same intent the quiz sent, as the platform would
		// deliver it.
		return Robolectric.buildActivity(ResultActivity.class, next).setup().get();
	}

	/** Destroys the finished quiz as the host does; its timer stops with it. */
	private void destroyQuiz() {
		// Destroying the quiz stops its timer, after which the looper can go idle; two seconds are
		// allowed for that.
		controller.pause().stop().destroy();
		assertTrue(Screens.runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle(), 2000));
	}

	@Test
	public void quizPlayedToTheEndScoresShowsTheAdDialogThenTheResult() {
		startQuiz();
		assertTrue(text(quiz, R.id.option_4).startsWith("D. "));
		answer(true);
		assertTrue(text(quiz, R.id.question).startsWith("Q2: "));
		answer(false);
		// Skipping the third question makes it "Skipped" on the answer sheet.
		quiz.findViewById(R.id.skipLayout).performClick();
		answer(true);
		answer(false);

		// After the fifth answer an ad dialog opens and no screen starts until its close button is
		// tapped.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertNull(shadowOf(quiz).getNextStartedActivity());
		ad.findViewById(R.id.close).performClick();
		Activity result = result();
		assertEquals("5", text(result, R.id.total_questions));
		assertEquals("2", text(result, R.id.correct_answers));
		assertEquals("2", text(result, R.id.wrong_answers));
		assertEquals("1", text(result, R.id.skipped_question));
		assertEquals("1\tCorrect\n2\tWrong\n3\tSkipped\n4\tCorrect\n5\tWrong\n", text(result, R.id.answer_sheet));
		// A right answer is worth 4 and a wrong one takes off 1, while a skip counts 0: 2 * 4 - 2
		// * 1 = 6. That 6 is stored as the top high score.
		assertEquals("6", text(result, R.id.total_marks));
		assertEquals("2 * 4 - 2 * 1 = 6", text(result, R.id.total));
		assertEquals(6, new Database(result).getHighscores().get(0).getScore());
	}

	@Test
	public void timeRunningOutOfflineOpensTheResultAtOnceWithTheRestSkipped() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the connection check reports offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Level 2 has 10 questions and a 10 minute limit, so the clock reads 9:00 after 60
		// seconds.
		new Database(app).setCurrentLevel(2);
		startQuiz();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		assertTrue(Screens.runUntil(() -> text(quiz, R.id.time).equals("9:00")));
		answer(true);
		// The next 540 seconds use up the last 9 minutes and end the quiz by time.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(540));
		Activity result = result();
		// Offline, no result ad opens, so the latest dialog is still the dismissed loading one.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // only the dismissed "Loading"
		assertEquals("10", text(result, R.id.total_questions));
		assertEquals("1", text(result, R.id.correct_answers));
		assertEquals("0", text(result, R.id.wrong_answers));
		assertEquals("9", text(result, R.id.skipped_question));
		// One right answer and nine questions never reached count as skipped, so the score is 1 *
		// 4 = 4.
		assertEquals(4, new Database(app).getHighscores().get(0).getScore());
	}

	@Test
	public void timeAwayFromTheQuizIsNotCounted() {
		startQuiz();
		// Level 1's five minute clock reads 4:00 after one minute.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		assertTrue(Screens.runUntil(() -> text(quiz, R.id.time).equals("4:00")));
		// An hour passes while the quiz is paused and stopped; that time must not count.
		controller.pause().stop();
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		// Runs the looper for 200 ms with nothing to wait for, so any pending timer tick fires
		// while the quiz is stopped.
		Screens.runUntil(() -> false, 200);
		controller.restart().resume();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		// Only the minute after resuming counts, so 4:00 becomes 3:00 and the quiz does not
		// expire.
		assertTrue(Screens.runUntil(() -> text(quiz, R.id.time).equals("3:00")));
		// If the hour had counted, the quiz would have ended and opened the result ad.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no result ad: the quiz goes on
	}

	@Test
	public void withTheServerDownTheNetworkErrorScreenReloadsOrGoesBack() {
		// With the server stopped, opening the quiz must finish it and start NetworkErrorActivity.
		backend.server.stop(0);
		openQuiz();
		Intent next = Screens.nextStarted(quiz);
		assertEquals(NetworkErrorActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		destroyQuiz();
		Activity error = Robolectric.buildActivity(NetworkErrorActivity.class, next).setup().get();
		assertTrue(text(error, R.id.error_message).startsWith("No Internet Connection"));
		// The options menu is built into a RoboMenu by hand, since nothing draws it in this test;
		// choosing Settings must count as handled.
		RoboMenu menu = new RoboMenu(error);
		error.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
		assertTrue(error.onOptionsItemSelected(menu.findItem(R.id.action_settings)));

		// Reload starts the quiz again, and back returns to the main menu.
		error.findViewById(R.id.reload_button).performClick();
		assertEquals(PuzzleActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
		error.onBackPressed();
		assertEquals(MathsAptitudeMainActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
	}
}
