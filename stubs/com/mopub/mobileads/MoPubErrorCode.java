// Stand-in for MoPub's error codes (the MoPub SDK is an ad service and is not served here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
