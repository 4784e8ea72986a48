// Stand-in for MoPub's banner view (the MoPub SDK is an ad service and is not served here). It
// serves a blank banner and fetches nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	public interface OnAdLoadedListener {
		void OnAdLoaded(MoPubView m);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnAdLoadedListener onAdLoadedListener;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A blank banner is the same for every ad unit. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		this.onAdLoadedListener = listener;
	}

	/** The blank banner arrives later on the main thread, as a network answer would. */
	public void loadAd() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (onAdLoadedListener != null)
					onAdLoadedListener.OnAdLoaded(MoPubView.this);
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		onAdLoadedListener = null;
	}
}
