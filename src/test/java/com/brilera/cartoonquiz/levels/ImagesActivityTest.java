/*
 * Drives Images_Activity, the grid of one level. Its 21 picture buttons have view ids 1 to 21, and
 * the cell container at id + 21 holds one child, or two once that picture is solved. Tests seed
 * the preference files before building the screen and choose the lifecycle steps themselves, since
 * grid() returns an unbuilt controller. Besides the grid, they cover the rating prompt from
 * AppRater, the full-screen ad and the banner, the last two through the MoPub stubs.
 */
package com.brilera.cartoonquiz.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilera.cartoonquiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static ActivityController<Images_Activity> grid(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Images_Activity.class).putExtra("level", level);
		return Robolectric.buildActivity(Images_Activity.class, intent);
	}

	@Test
	public void gridShowsPicturesTicksAndOpensTheGuessScreen() {
		// Picture 5 of level index 2 is marked solved, and the level count is set to 1 to match.
		app.getSharedPreferences("CorrectAnswers", Context.MODE_PRIVATE).edit().putBoolean("2-5", true).commit();
		app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).edit().putInt("2", 1).commit();
		Images_Activity activity = grid(2).setup().get();

		assertEquals("Level: 3", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
		assertEquals("1/21", ((TextView) activity.findViewById(R.id.correctCount)).getText().toString());
		for (int id = 1; id <= 21; id++) {
			assertNotNull(((ImageButton) activity.findViewById(id)).getDrawable());
			// Only cell 5 (container id 26) has the tick as a second child.
			int children = id == 5 ? 2 : 1;
			assertEquals(children, ((RelativeLayout) activity.findViewById(id + 21)).getChildCount());
		}

		activity.findViewById(7).performClick();
		Intent guess = shadowOf(activity).getNextStartedActivity();
		assertEquals(Guess_Activity.class.getName(), guess.getComponent().getClassName());
		assertEquals(2, guess.getIntExtra("level", -1));
		// The clicked button's view id travels as the picture id.
		assertEquals(7, guess.getIntExtra("id", -1));
		// A count of 1 brings no rating prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratingPromptAtMultiplesOfFive() {
		app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).edit().putInt("0", 6).commit();
		ActivityController<Images_Activity> controller = grid(0).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		app.getSharedPreferences("CorrectAnswersCount", Context.MODE_PRIVATE).edit().putInt("0", 10).commit();
		// Pausing and resuming makes the grid read the count again; at 10, a multiple of five, the
		// prompt appears, where 6 gave none.
		controller.pause().resume();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.brilera.cartoonquiz", store.getDataString());

		// The count is still 10, so the next resume asks again; Later then closes the prompt
		// without starting anything.
		controller.pause().resume();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void interstitialOnTheFifthFocusGainThenEveryFourth() {
		ActivityController<Images_Activity> controller = grid(0).setup();
		// Indexed by gain number, 1 to 9; slot 0 stays unused.
		int[] shownAfter = new int[10];
		for (int gain = 1; gain <= 9; gain++) {
			// Losing and then regaining window focus is one gain; the dialogs shown so far are
			// counted after each one.
			controller.windowFocusChanged(false).windowFocusChanged(true);
			shownAfter[gain] = ShadowDialog.getShownDialogs().size();
		}
		assertEquals(0, shownAfter[4]);
		assertEquals(1, shownAfter[5]);
		assertEquals(1, shownAfter[8]);
		assertEquals(2, shownAfter[9]);
		// After the ninth gain, which showed the second ad, the counter in the default preferences
		// must read 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("FullScreenAdNew", 0));
	}

	@Test
	public void bannerShowsOnceLoadedOnlineAndNeverOffline() {
		// Only create() runs here, and the stub banner reports itself loaded on a later
		// main-thread turn, so the container is gone until the looper is idled.
		Images_Activity online = grid(0).create().get();
		View ads = online.findViewById(R.id.AdContainer);
		assertEquals(View.GONE, ads.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, ads.getVisibility());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With neither a mobile nor a Wi-Fi network, the container must stay gone even after
		// pending work runs.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Images_Activity offline = grid(0).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, offline.findViewById(R.id.AdContainer).getVisibility());
	}
}
