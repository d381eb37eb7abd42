package app.ads;

// Stand-in for the Mobile Ads SDK's touch-signals message (protobuf-lite shape); unset fields stay null.
public final class TouchSignals implements Cloneable {
	public Long distance, deltaX, deltaY, startX, startY, relativeX, relativeY, x, y, eventTime, size, pressure,
			averageSpeed, averageDistance, xPrecision, yPrecision, duration;
	public Integer toolState, sourceState;

	public static TouchSignalsBuilder newBuilder() {
		return new TouchSignalsBuilder();
	}

	public static void setDistance(TouchSignals m, long v) { m.distance = v; }
	public static void setDeltaX(TouchSignals m, long v) { m.deltaX = v; }
	public static void setDeltaY(TouchSignals m, long v) { m.deltaY = v; }
	public static void setStartX(TouchSignals m, long v) { m.startX = v; }
	public static void setStartY(TouchSignals m, long v) { m.startY = v; }
	public static void setRelativeX(TouchSignals m, long v) { m.relativeX = v; }
	public static void setRelativeY(TouchSignals m, long v) { m.relativeY = v; }
	public static void setX(TouchSignals m, long v) { m.x = v; }
	public static void setY(TouchSignals m, long v) { m.y = v; }
	public static void setEventTime(TouchSignals m, long v) { m.eventTime = v; }
	public static void setSize(TouchSignals m, long v) { m.size = v; }
	public static void setPressure(TouchSignals m, long v) { m.pressure = v; }
	public static void setAverageSpeed(TouchSignals m, long v) { m.averageSpeed = v; }
	public static void clearAverageSpeed(TouchSignals m) { m.averageSpeed = null; }
	public static void setAverageDistance(TouchSignals m, long v) { m.averageDistance = v; }
	public static void setXPrecision(TouchSignals m, long v) { m.xPrecision = v; }
	public static void setYPrecision(TouchSignals m, long v) { m.yPrecision = v; }
	public static void setDuration(TouchSignals m, long v) { m.duration = v; }
	public static void setToolState(TouchSignals m, int v) { m.toolState = v; }
	public static void setSourceState(TouchSignals m, int v) { m.sourceState = v; }

	TouchSignals copy() {
		try {
			return (TouchSignals) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
