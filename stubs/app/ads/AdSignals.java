// Stand-in for the Mobile Ads SDK's ad-signals message (protobuf-lite shape): the fields SignalCollector sets, and task values by name.
package app.ads;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdSignals implements Cloneable {
	public String slotId;
	public long errorFlags;
	/**
	 * Null when unset in this stub; a generated protobuf-lite message would read 0.
	 */
	public Long touchX, touchY, touchTime, touchPressure, touchSize, downCount, moveCount, upCount, cancelCount;
	public TouchSignals touchSignals;
	public ArrayList<TouchSignals> moveEvents = new ArrayList<>();
	/**
	 * Stub-only map of each task's value by class simple name; protobuf cannot hold arbitrary
	 * objects.
	 */
	public HashMap<String, Object> taskValues = new HashMap<>();

	public static AdSignalsBuilder newBuilder() {
		return new AdSignalsBuilder();
	}

	public static void setTouchX(AdSignals m, long v) { m.touchX = v; }
	public static void setTouchY(AdSignals m, long v) { m.touchY = v; }
	public static void setTouchTime(AdSignals m, long v) { m.touchTime = v; }
	public static void setTouchPressure(AdSignals m, long v) { m.touchPressure = v; }
	public static void setTouchSize(AdSignals m, long v) { m.touchSize = v; }
	public static void setDownCount(AdSignals m, long v) { m.downCount = v; }
	public static void setMoveCount(AdSignals m, long v) { m.moveCount = v; }
	public static void setUpCount(AdSignals m, long v) { m.upCount = v; }
	public static void setCancelCount(AdSignals m, long v) { m.cancelCount = v; }
	public static void setTouchSignals(AdSignals m, TouchSignals v) { m.touchSignals = v; }
	public static void clearMoveEvents(AdSignals m) { m.moveEvents.clear(); }
	public static void addMoveEvent(AdSignals m, TouchSignals v) { m.moveEvents.add(v); }

	AdSignals copy() {
		try {
			AdSignals copy = (AdSignals) clone();
			copy.moveEvents = new ArrayList<>(moveEvents);
			copy.taskValues = new HashMap<>(taskValues);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
