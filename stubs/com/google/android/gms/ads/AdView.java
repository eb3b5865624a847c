// Stand-in for the Google Mobile Ads SDK's AdView: Google's ad servers are not here. It shows as a
// plain solid box and answers every load with onAdLoaded on the main thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(255, 179, 0));
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Ignores the request and never fails, whereas the SDK can call onAdFailedToLoad.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}
}
