// Stand-in for the Google Mobile Ads SDK's AdSize, with the members that zzb calls: the served SDK
// lacks them.
package com.google.android.gms.ads;

public class AdSize {
	private boolean flag;
	private boolean heightGivenAfterwards;
	private int heightAfterwards;

	public AdSize(int width, int height) {
		this(width, height, null);
	}

	/**
	 * Ignores all arguments, while the SDK's AdSize keeps width and height.
	 */
	public AdSize(int width, int height, String format) {}

	public void zzc(boolean flag) {
		this.flag = flag;
	}

	public boolean zzdr() {
		return flag;
	}

	public void zzq(int height) {
		heightAfterwards = height;
		heightGivenAfterwards = true;
	}

	public boolean zzds() {
		return heightGivenAfterwards;
	}

	public int zzdt() {
		return heightAfterwards;
	}
}
