package com.brilera.cartoonquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric, doing the host's part only: the package gets a
 * signing certificate as Android's installer would give it, the launcher is resolved from the
 * manifest and started, and what its screen shows is printed. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		install(app);
		Activity screen = launch(app);
		System.out.println("Started " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	/** The installer gives a package its signing certificate; Robolectric's leaves none. */
	public static void install(Application app) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
	}

	/** Resolves the launcher from the manifest and starts it, as the home screen would. */
	public static Activity launch(Application app) throws ClassNotFoundException {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	private static void print(View view) {
		if (view instanceof TextView)
			System.out.println("  " + ((TextView) view).getText()
					+ (view instanceof Button ? (view.isEnabled() ? "  (open)" : "  (locked)") : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
