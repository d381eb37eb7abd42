// Stand-in for the Mobile Ads SDK's frame timer: the last two view and context request times and the last click time.
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

public final class FrameTimer {
	public long previousViewTime, lastViewTime, previousContextTime, lastContextTime, lastClickTime;

	public void recordClick(Context context, View view) {
		lastClickTime = SystemClock.uptimeMillis();
	}
}
