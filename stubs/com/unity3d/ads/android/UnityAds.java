// Stand-in for Unity Ads (an ad service, not served here). It has no videos to offer, so it never
// shows one.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		listener.onFetchFailed();
	}

	public static boolean canShow() {
		return false;
	}

	public static boolean canShowAds() {
		return false;
	}

	public static void show() {
	}
}
