/*
 * Checks which signals SignalCollector gathers for a slot with no view and for a click, with every
 * flag off, every flag on, a config that is not ready, and a config lacking its methods. The
 * collector keeps static state (shared config, initialised flag, frame timer) and reads flags from
 * a global map, so reset clears both before each test. Touch statistics are set directly on a
 * collector, and a static method of the test can be registered as the touch parser.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import adclient.ClientSingletons;

import com.google.android.gms.internal.ads.zzapx;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {
	private static final String[] FLAGS = {Flags.EXTRA_SIGNAL_ENABLED, Flags.CONTEXT_SIGNAL_ENABLED,
			Flags.NETWORK_SIGNALS_ENABLED, Flags.TIMING_SIGNALS_ENABLED, Flags.VIEW_SIGNALS_ENABLED,
			Flags.SCROLL_TRACKING_ENABLED, Flags.CLICK_TRACKING_ENABLED, Flags.ACTIVITY_SIGNALS_ENABLED,
			Flags.ADDITIONAL_TASK_ENABLED};
	private final Context context = RuntimeEnvironment.getApplication();

	/** Registered in place of the SDK's touch parser: "x,y,eventTime". */
	public static String touch(MotionEvent event, DisplayMetrics metrics) {
		// Truncates x and y to longs, so a move at (10.0, 14.0) at time 20 gives "10,14,20".
		return (long) event.getX() + "," + (long) event.getY() + "," + event.getEventTime();
	}

	/**
	 * Without this, a config or frame timer left by an earlier test would carry over.
	 */
	@Before
	public void reset() {
		SignalsBase.sharedConfig = null;
		SignalCollector.initialized = false;
		SignalCollector.frameTimer = null;
		setFlags(false);
	}

	private static void setFlags(boolean on) {
		for (String flag : FLAGS) {
			ClientSingletons.instance.flags.values.put(flag, on);
		}
	}

	/**
	 * One down, three moves, one up; x travels 40 pixels (100 to 140); speed and distance sums are
	 * 250 and 10; the moves are at times 0, 10, 20 and points (0,0), (5,7), (10,14), the last also
	 * kept as the last motion.
	 */
	private static SignalCollector touched(Context context) {
		SignalCollector collector = new SignalCollector(context, "slot-7", false);
		collector.downCount = 1;
		collector.moveCount = 3;
		collector.upCount = 1;
		collector.startX = 100;
		collector.endX = 140;
		collector.speedSum = 250;
		collector.distanceSum = 10;
		collector.touchDuration = 120;
		for (int i = 0; i < 3; i++) {
			collector.motionEvents.add(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 5 * i, 7 * i, 0));
		}
		collector.lastMotionEvent = collector.motionEvents.get(2);
		return collector;
	}

	@Test
	public void flagsOffCollectsSlotTouchCountsAndBaseTasks() {
		AdSignals noView = new SignalCollector(context, "slot-7", false).collectSignalsNoView(context).build();
		assertEquals("slot-7", noView.slotId);
		assertEquals(0, noView.errorFlags);
		assertEquals(16, noView.taskValues.size());
		assertEquals(context.getPackageName(), noView.taskValues.get("PackageSignalTask"));

		SignalCollector collector = touched(context);
		AdSignals click = collector.collectClickSignals(context, new View(context), null).build();
		assertEquals(14, click.taskValues.size());
		assertTrue(click.taskValues.containsKey("StackTraceSignalTask"));
		assertEquals(Long.valueOf(1), click.downCount);
		assertEquals(Long.valueOf(3), click.moveCount);
		assertNull(click.cancelCount);
		// deltaX is the 40-pixel travel divided by screen density and rounded, so a density of 2
		// would give 20.
		assertEquals(Long.valueOf(Math.round(40 / collector.displayMetrics.density)), click.touchSignals.deltaX);
		assertEquals(Long.valueOf(120), click.touchSignals.duration);
		// No touch parser is found: no touch fields and no move events.
		assertNull(click.touchX);
		assertTrue(click.moveEvents.isEmpty());
	}

	@Test
	public void flagsOnAddTasksAndMoveEventsFromRecordedEvents() throws Exception {
		setFlags(true);
		SignalCollector.initialize(context, false);
		assertNotNull(SignalCollector.frameTimer);
		AdConfig config = SignalCollector.getOrCreateConfig(context, false);
		java.lang.reflect.Method parser = getClass().getMethod("touch", MotionEvent.class, DisplayMetrics.class);
		// Registers touch() under two method keys so the click path can fill touch fields.
		config.methods.put("YOt2rPf15iaFmqHrSpksDlkdxkb9Z8ASlEC7aJeNpzmARbcud+8hDO+lF6aeg7Jx"
				+ " w2u7TuerK/cXHHPrEAqT7kMcga9z/bm6+Y1x2Wl49NE=", parser);
		config.methods.put("8U29xB8vP7qtpy9wpOB9nqt0dCjM1KMzQCqlYFG2+YApy1sXZlgQQuJ+BoLl6Zy2"
				+ " vGSfq25ymobe+rC3z1hsfVZyyOP6KQkpXCDfz8C01Uk=", parser);

		// Flags on adds three no-view tasks: 19 against 16.
		assertEquals(19, new SignalCollector(context, "", false).collectSignalsNoView(context).build().taskValues.size());

		SignalCollector collector = touched(context);
		collector.extendedSignals = true;
		AdSignals click = collector.collectClickSignals(context, new View(context), null).build();
		assertTrue(click.taskValues.keySet().containsAll(Arrays.asList(
				"ActivitySignalTask", "AccessibilitySignalTask", "ViewCacheSignalTask", "TimingSignalTask")));
		assertFalse(click.taskValues.containsKey("ClickSignalTask"));
		// touchX and touchTime come from parsing the last motion event, (10, 14) at time 20,
		// through touch().
		assertEquals(Long.valueOf(10), click.touchX);
		assertEquals(Long.valueOf(20), click.touchTime);
		// Both averages divide by three with the fraction dropped: 250 / 3 gives 83 and 10 / 3
		// gives 3.
		assertEquals(Long.valueOf(83), click.touchSignals.averageSpeed);
		assertEquals(Long.valueOf(3), click.touchSignals.averageDistance);
		// Only two move events are reported, and the one at index 1 is the (5, 7) move.
		assertEquals(2, click.moveEvents.size());
		assertEquals(Long.valueOf(5), click.moveEvents.get(1).x);
		assertEquals(Long.valueOf(7), click.moveEvents.get(1).y);
	}

	@Test
	public void notReadyConfigSetsErrorFlag() {
		// The config was cleared by reset and is not ready here, so both paths report error flag
		// 16384.
		SignalCollector collector = new SignalCollector(null, "", false);
		AdSignals noView = collector.collectSignalsNoView(null).build();
		assertEquals(16384, noView.errorFlags);
		assertTrue(noView.taskValues.isEmpty());
		AdSignals click = collector.collectClickSignals(null, null, null).build();
		assertEquals(16384, click.errorFlags);
		assertEquals("", click.slotId);
		assertEquals(Arrays.asList("BaseSignalTask"), Arrays.asList(click.taskValues.keySet().toArray()));
	}

	@Test
	public void missingMethodsThrowZzapx() {
		SignalCollector collector = new SignalCollector(context, "s", false);
		// The config exists but no parser methods are registered, so each lookup throws the SDK's
		// zzapx.
		SignalCollector.getOrCreateConfig(context, false);
		assertThrows(zzapx.class, () -> collector.getStackSignal(new Throwable().getStackTrace()));
		assertThrows(zzapx.class, () -> collector.getTouchSignal(MotionEvent.obtain(0, 0, 0, 1, 1, 0)));
	}
}
