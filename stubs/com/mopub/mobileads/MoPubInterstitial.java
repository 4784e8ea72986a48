// Stand-in for MoPub's interstitial (the MoPub SDK is an ad service and is not served here). Its
// ad is a plain full-screen dialog; nothing is fetched.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports the ad loaded at once, inside this call, unlike the SDK, whose load answers later
	 * after a network fetch.
	 */
	public void load() {
		ready = true;
		if (listener != null)
			listener.onInterstitialLoaded(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView text = new TextView(activity);
		text.setText("Advertisement");
		ad.setContentView(text);
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null)
					listener.onInterstitialDismissed(MoPubInterstitial.this);
			}
		});
		ad.show();
		if (listener != null)
			listener.onInterstitialShown(this);
	}

	public void forceRefresh() {
		load();
	}

	public void destroy() {
		listener = null;
		ready = false;
	}
}
