package com.google.android.gms.ads;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * A utility class that provides access to methods on {@link AdSize} that aren't exposed in the
 * public API.
 */
@VisibleForTesting
public final class zzb {
  /**
   * Passes the format straight to the AdSize constructor, with no further setup.
   */
  public static AdSize zza(int width, int height, String format) {
    return new AdSize(width, height, format);
  }

  /**
   * The height is not given to the constructor: the AdSize is built with height 0, and the height
   * is passed afterwards through zzq.
   */
  public static AdSize zza(int width, int height) {
    AdSize adSize = new AdSize(width, 0);
    adSize.zzc(true);
    adSize.zzq(height);
    return adSize;
  }

  public static boolean zza(AdSize adSize) {
    return adSize.zzdr();
  }

  public static boolean zzb(AdSize adSize) {
    return adSize.zzds();
  }

  public static int zzc(AdSize adSize) {
    return adSize.zzdt();
  }
}
