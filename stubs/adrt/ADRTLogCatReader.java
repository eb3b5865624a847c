// Stand-in for AIDE's ADRTLogCatReader: the hook that feeds the app's log to the AIDE IDE, which
// is not here. It does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String idePackage) {}
}
