package app.ads;

// Stand-in for the Mobile Ads SDK's flag keys read by SignalCollector (values live in adclient.ClientSingletons).
public final class Flags {
	public static final String EXTRA_SIGNAL_ENABLED = "extra_signal_enabled";
	public static final String CONTEXT_SIGNAL_ENABLED = "context_signal_enabled";
	public static final String NETWORK_SIGNALS_ENABLED = "network_signals_enabled";
	public static final String TIMING_SIGNALS_ENABLED = "timing_signals_enabled";
	public static final String VIEW_SIGNALS_ENABLED = "view_signals_enabled";
	public static final String SCROLL_TRACKING_ENABLED = "scroll_tracking_enabled";
	public static final String CLICK_TRACKING_ENABLED = "click_tracking_enabled";
	public static final String ACTIVITY_SIGNALS_ENABLED = "activity_signals_enabled";
	public static final String ADDITIONAL_TASK_ENABLED = "additional_task_enabled";
	public static final String TASK_TIMEOUT_MS = "task_timeout_ms";
}
