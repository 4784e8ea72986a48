// Stand-in for the Facebook SDK's cancel exception (Facebook sign-in is not served here).
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
