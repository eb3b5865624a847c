// Stand-in for the Google Mobile Ads SDK's AdListener: the ad events that the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdClosed() {}
}
