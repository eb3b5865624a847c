// Stand-in for the Google Mobile Ads SDK's InterstitialAd: Google's ad servers are not here. A load
// answers onAdLoaded on the main thread; show() ends in onAdClosed, as when the user closes the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;

	public InterstitialAd(Context context) {}

	/**
	 * Discards the id, which the SDK's InterstitialAd keeps for loading.
	 */
	public void setAdUnitId(String id) {}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	public void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null)
					adListener.onAdClosed();
			}
		});
	}
}
