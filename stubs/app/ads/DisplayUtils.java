package app.ads;

import android.util.DisplayMetrics;

// Stand-in for the Mobile Ads SDK's display helper: pixels to rounded dp.
public final class DisplayUtils {
	public static long toDp(double px, DisplayMetrics metrics) {
		return Math.round(px / metrics.density);
	}
}
