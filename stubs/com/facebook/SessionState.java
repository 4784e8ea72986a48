// Stand-in for the Facebook SDK's session states (Facebook sign-in is not served here).
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, CLOSED
}
