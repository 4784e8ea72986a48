/*
 * Checks the launcher's list of level buttons, reached through the content frame, the ScrollView
 * and its LinearLayout, as Levels_Activity builds them. Fresh preferences leave every count at
 * zero. To see a level open, a test raises a count and resumes the screen.
 */
package com.brilera.cartoonquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brilera.cartoonquiz.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

	/**
	 * android.R.id.content is the frame that setContentView fills; its first child is the
	 * ScrollView.
	 */
	private static LinearLayout levels(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void launcherListsNineteenLevelsWithOnlyTheFirstOpen() throws ClassNotFoundException {
		// Start.launch resolves the launcher from the manifest, so the list must come from the
		// activity the manifest names.
		Activity start = Start.launch(RuntimeEnvironment.getApplication());
		LinearLayout list = levels(start);
		// 19 is the number of rows in Drawables.drawablesnames, one button for each.
		assertEquals(19, list.getChildCount());
		assertEquals("Level 19", ((Button) list.getChildAt(18)).getText().toString());
		assertTrue(list.getChildAt(0).isEnabled());
		for (int i = 1; i < 19; i++)
			assertFalse(list.getChildAt(i).isEnabled());

		list.getChildAt(0).performClick();
		Intent images = shadowOf(start).getNextStartedActivity();
		assertEquals(Images_Activity.class.getName(), images.getComponent().getClassName());
		// The extra is the button's index, so the first button sends level 0.
		assertEquals(0, images.getIntExtra("level", -1));
	}

	@Test
	public void levelOpensAtFourteenSolvedOfThePreviousOne() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<Levels_Activity> controller = Robolectric.buildActivity(Levels_Activity.class).setup();
		LinearLayout list = levels(controller.get());

		app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).edit().putInt("0", 13).commit();
		// Locks are set in onResume, so pausing and resuming applies the new count; 13 is one
		// short of the 14 needed.
		controller.pause().resume();
		assertFalse(list.getChildAt(1).isEnabled());

		app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).edit().putInt("0", 14).commit();
		controller.pause().resume();
		assertTrue(list.getChildAt(1).isEnabled());
		// Level 3 stays locked because level index 1 still counts zero.
		assertFalse(list.getChildAt(2).isEnabled());
	}
}
