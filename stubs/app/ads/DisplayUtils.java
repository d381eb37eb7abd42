// Stand-in for the Mobile Ads SDK's display helper: pixels to rounded dp.
package app.ads;

import android.util.DisplayMetrics;

public final class DisplayUtils {
	public static long toDp(double px, DisplayMetrics metrics) {
		return Math.round(px / metrics.density);
	}
}
