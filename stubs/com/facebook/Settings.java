// Stand-in for the Facebook SDK's settings (Facebook sign-in is not served here).
package com.facebook;

public final class Settings {
	/** The stand-in writes no log of its own, so there is nothing to include. */
	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
