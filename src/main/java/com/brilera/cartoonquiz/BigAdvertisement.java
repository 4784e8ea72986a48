/*
 * Shows a full-screen ad on a throttled schedule through one shared instance, choosing a Unity Ads
 * video first and a MoPub interstitial second. An activity must call setActivity before
 * setAdvertisement builds and loads the interstitial. It must also do so before showAdvertisement
 * reads its counter from that activity's default preferences. The MoPub shown and dismissed
 * callbacks reload the interstitial, so a later show can find it ready.
 */
package com.brilera.cartoonquiz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class BigAdvertisement implements
		MoPubInterstitial.InterstitialAdListener, IUnityAdsListener {
	private static BigAdvertisement instance;
	private Activity activity;
	public MoPubInterstitial fullScreenMopub;

	private BigAdvertisement() {
		BigAdvertisement.instance = this;
	}

	public static BigAdvertisement getInstance() {
		if (instance == null) {
			instance = new BigAdvertisement();
		}

		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Destroying the previous interstitial first leaves one live interstitial reporting to this
	 * object per call.
	 */
	public void setAdvertisement() {
		if (fullScreenMopub != null)
			fullScreenMopub.destroy();
		fullScreenMopub = new MoPubInterstitial(activity,
				"YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
		fullScreenMopub.setInterstitialAdListener(this);
		fullScreenMopub.load();
	}

	public void showAdvertisement() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity.getBaseContext());
		int count = prefs.getInt("FullScreenAdNew", 0);
		Log.v("Cartoon Quiz", "Count : " + count);
		// Trace from a stored 0: the first four calls store 1, 2, 3 and 4. The fifth call sees 4,
		// tries an ad, resets and stores 1. After that, an ad comes every fourth call.
		if (count >= 4) {
			count = 0;
			if (UnityAds.canShow() && UnityAds.canShowAds())
				UnityAds.show();
			else
			{	
				// When Unity Ads cannot show, MoPub is used only if already loaded. Otherwise this
				// turn passes with no ad, but the counter is still reset.
				if (fullScreenMopub.isReady()) {
					fullScreenMopub.show();
					fullScreenMopub.forceRefresh();
				}
			}
		}
		count++;
		prefs.edit().putInt("FullScreenAdNew", count).commit();
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		interstitial.load();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		interstitial.load();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {

	}

	@Override
	public void onFetchCompleted() {
		Log.d("UnityAds",
				"UnityAdsTestStartActivity->onFetchCompleted()");
	}

	@Override
	public void onFetchFailed() {
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {

	}

	@Override
	public void onVideoStarted() {

	}
}
