/*
 * Drives Guess_Activity under Robolectric one picture at a time, built from an intent that carries
 * a 0-based level and a 1-based picture id. An answer is typed into editText1 and checked with
 * check_button. Each result is read back from the latest toast, the vibrator shadow and two
 * preference files: CorrectAnswers, keyed "level-id", marks solved pictures, and
 * CorrectAnswersCount, keyed by level, counts them. The Facebook feed is the stub WebDialog,
 * opened by facebookButton and driven by pressing its text buttons and then running the main
 * looper.
 */
package com.brilera.cartoonquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brilera.cartoonquiz.Drawables;
import com.brilera.cartoonquiz.R;
import com.brilera.cartoonquiz.Start;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void install() {
		Start.install(app);
		// The stub keeps the active session in a static field, which can outlive one test inside
		// Robolectric's sandbox, so each test starts with none.
		Session.setActiveSession(null);
	}

	/**
	 * setup() runs create, start, resume and the rest, so the screen is as a player first sees it;
	 * guess(0, 2) is the first level's second picture, stored under "0-2".
	 */
	private static Guess_Activity guess(int level, int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Guess_Activity.class)
				.putExtra("level", level).putExtra("id", id);
		return Robolectric.buildActivity(Guess_Activity.class, intent).setup().get();
	}

	private static String text(Guess_Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	private static void check(Guess_Activity activity, String answer) {
		((TextView) activity.findViewById(R.id.editText1)).setText(answer);
		activity.findViewById(R.id.check_button).performClick();
	}

	@Test
	public void guessScreenShowsPictureTopBarAndSuggestions() {
		// Level index 1 is shown as "Level: 2", and "0/21" follows from empty preferences and 21
		// pictures in the level.
		Guess_Activity activity = guess(1, 3);
		assertNotNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
		assertEquals("Level: 2", text(activity, R.id.textView1));
		assertEquals("0/21", text(activity, R.id.correctCount));
		assertEquals(View.GONE, activity.findViewById(R.id.correctName).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.button1).getVisibility());

		// Every suggestion is an accepted answer for the picture in the same place of the table.
		ListAdapter suggestions = ((AutoCompleteTextView) activity.findViewById(R.id.editText1)).getAdapter();
		// Entries from index 2 onward of each table row are the accepted names, compared ignoring
		// case; row counts pictures across all levels, so the last check finds no extra
		// suggestions.
		int row = 0;
		for (String[][] level : Drawables.drawablesnames)
			for (String[] picture : level) {
				String suggestion = suggestions.getItem(row++).toString().toLowerCase();
				boolean accepted = false;
				for (int i = 2; i < picture.length; i++)
					accepted |= picture[i].toLowerCase().equals(suggestion);
				assertTrue(suggestion, accepted);
			}
		assertEquals(row, suggestions.getCount());
	}

	@Test
	public void rightAnswerInAnyCaseSolvesThePictureOnceAndBackShowsTheTick() {
		ActivityController<Images_Activity> grid = Robolectric.buildActivity(Images_Activity.class,
				new Intent(app, Images_Activity.class).putExtra("level", 0)).setup();
		// View id 2 is the second picture's button; the grid is paused and stopped before the
		// guess screen starts, which fixes the order of the tracker log.
		grid.get().findViewById(2).performClick();
		grid.pause().stop();
		Guess_Activity activity = Robolectric.buildActivity(Guess_Activity.class,
				shadowOf(grid.get()).getNextStartedActivity()).setup().get();
		String reports = "";
		for (ShadowLog.LogItem report : ShadowLog.getLogsForTag("EasyTracker"))
			reports += report.msg + ", ";
		assertEquals("start Images_Activity, stop Images_Activity, start Guess_Activity, ", reports);
		// An all-capital short name must still count as right, with the correct toast, a 300 ms
		// vibration and the "0-2" mark.
		check(activity, "ELIZABETH");
		assertEquals(app.getString(R.string.guess_activity_correct), ShadowToast.getTextOfLatestToast());
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(app.getSharedPreferences("CorrectAnswers", Context.MODE_PRIVATE).getBoolean("0-2", false));
		assertEquals(View.GONE, activity.findViewById(R.id.editText1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.check_button).getVisibility());
		assertEquals(View.GONE, activity.facebookButton.getVisibility());
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
		// On its way back to the front the grid reads the counts again; container 23 is picture
		// 2's (2 + 21), and its second child is the tick.
		grid.restart().start().resume();
		assertEquals("1/21", ((TextView) grid.get().findViewById(R.id.correctCount)).getText().toString());
		assertEquals(2, ((ViewGroup) grid.get().findViewById(2 + 21)).getChildCount());

		// Solved: the name shows, and a second right answer adds nothing to the count.
		Guess_Activity again = guess(0, 2);
		assertEquals(View.VISIBLE, again.findViewById(R.id.correctName).getVisibility());
		assertEquals("Elizabeth Thornberry", text(again, R.id.correctName));
		check(again, "elizabeth thornberry");
		assertEquals(1, app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).getInt("0", 0));
	}

	@Test
	public void wrongOrEmptyGuessStoresNothing() {
		// "marsupilam" is one letter short of the accepted "marsupilami", so a near miss must
		// count as wrong, just as an empty box does.
		Guess_Activity activity = guess(0, 1);
		for (String answer : new String[] { "marsupilam", "" }) {
			check(activity, answer);
			assertEquals(app.getString(R.string.guess_activity_wrong), ShadowToast.getTextOfLatestToast());
		}
		assertFalse(app.getSharedPreferences("CorrectAnswers", Context.MODE_PRIVATE).contains("0-1"));
		assertFalse(app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).contains("0"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.check_button).getVisibility());
	}

	@Test
	public void fourteenthSolvedPictureUnlocksTheNextLevel() {
		// Seeded at 12, the first new solve makes 13 and gives the plain correct toast; the second
		// makes 14, the count Levels_Activity needs to open level 2, and gives the unlock toast
		// instead.
		app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).edit().putInt("0", 12).commit();
		check(guess(0, 1), "marsupilami");
		assertEquals(app.getString(R.string.guess_activity_correct), ShadowToast.getTextOfLatestToast());
		check(guess(0, 4), "Eddy");
		assertEquals(app.getString(R.string.guess_activity_unlock), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accentedAndFullNamesAreAcceptedAndShown() {
		// Each row is {level index, picture id}; names pairs the answer typed (an accented one in
		// lower case, then a full name) with the name the screen shows.
		int[][] pictures = { { 12, 11 }, { 16, 17 } };
		String[][] names = { { "ren h\u00f6ek", "Ren H\u00f6ek" }, { "Sasuke Uchiha", "Sasuke Uchiha" } };
		for (int i = 0; i < pictures.length; i++) {
			Guess_Activity activity = guess(pictures[i][0], pictures[i][1]);
			assertEquals(names[i][1], text(activity, R.id.correctName));
			check(activity, names[i][0]);
			assertEquals(app.getString(R.string.guess_activity_correct), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * findViewsWithText collects every view whose text contains the given string, ignoring case,
	 * so a whole line such as the feed's picture URL can be matched.
	 */
	private static ArrayList<View> find(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	/**
	 * Fails with an index error when nothing matches; the looper is run afterwards so posted work,
	 * such as toasts and dismissal, has finished.
	 */
	private static void press(Dialog dialog, String word) {
		find(dialog, word).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void askFriendsShowsThePictureAndShareToasts() {
		Guess_Activity activity = guess(0, 2);
		// The looper is run so that work posted to the main thread, such as the stub session's
		// opening, is done before the dialog is looked for.
		activity.facebookButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog feed = ShadowDialog.getLatestDialog();
		assertTrue(feed instanceof WebDialog && feed.isShowing());
		assertEquals(1, find(feed, app.getString(R.string.msg_facebook_image_url) + "elizabeththornberry.jpg").size());
		press(feed, "Share");
		assertEquals(app.getString(R.string.msg_post_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyTheButtonOpensTheFeedAndCancelPostsNothing() {
		Guess_Activity activity = guess(0, 2);
		// getActiveSession() is not null here, so the activity set a session during setup; opening
		// it directly must not bring up the feed.
		Session.getActiveSession().openForRead(new Session.OpenRequest(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Session.getActiveSession().isOpened());
		assertNull(ShadowDialog.getLatestDialog());

		activity.facebookButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog feed = ShadowDialog.getLatestDialog();
		// Cancel makes the stub report a canceled-operation error; the test expects the dialog
		// closed and no toast at all.
		press(feed, "Cancel");
		assertFalse(feed.isShowing());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
