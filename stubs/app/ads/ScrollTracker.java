// Stand-in for the Mobile Ads SDK's scroll tracker: holds its timing fields; it never starts here.
package app.ads;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ScrollTracker {
	public static final String[] DEFAULT_NAMES = new String[0];

	public boolean started;
	public long lastRequestTime, startTime;
	public long lastDuration = -1;

	public ScrollTracker(Context context, ExecutorService executor, String[] names) {
	}
}
