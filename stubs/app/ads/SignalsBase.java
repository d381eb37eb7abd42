// Stand-in for the Mobile Ads SDK's signals base: the shared config, the touch state a collector reads, and the collector calls.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzapx;

import java.util.ArrayList;
import java.util.List;

public abstract class SignalsBase {
	public static volatile AdConfig sharedConfig;

	public MotionEvent lastMotionEvent;
	public DisplayMetrics displayMetrics;
	public long downCount, moveCount, upCount, cancelCount, speedSum, distanceSum, touchDuration;
	public double startX, startY, endX, endY, distance;
	public boolean extendedSignals;
	public final List<MotionEvent> motionEvents = new ArrayList<>();

	protected SignalsBase(Context context) {
		displayMetrics = context == null ? null : context.getResources().getDisplayMetrics();
	}

	public abstract void trackView(View view);

	public abstract long getStackSignal(StackTraceElement[] stackTrace) throws zzapx;

	public abstract AdSignalsBuilder collectSignals(Context context, View activityView, Activity activity);

	public abstract AdSignalsBuilder collectSignalsNoView(Context context);

	public abstract AdSignalsBuilder collectClickSignals(Context context, View activityView, Activity activity);

	public abstract SignalResult getTouchSignal(MotionEvent motionEvent) throws zzapx;
}
