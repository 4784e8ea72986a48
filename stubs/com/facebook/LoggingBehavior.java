// Stand-in for the Facebook SDK's logging behaviours (Facebook sign-in is not served here).
package com.facebook;

public enum LoggingBehavior {
	INCLUDE_ACCESS_TOKENS
}
