// Stand-in for the Mobile Ads SDK's client singletons: the flag values (Boolean flags off, a 2000 ms task timeout).
package adclient;

import app.ads.Flags;

import java.util.concurrent.ConcurrentHashMap;

public final class ClientSingletons {
	public static final ClientSingletons instance = new ClientSingletons();

	public final FlagValues flags = new FlagValues();

	public static final class FlagValues {
		public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

		FlagValues() {
			for (String flag : new String[]{Flags.EXTRA_SIGNAL_ENABLED, Flags.CONTEXT_SIGNAL_ENABLED,
					Flags.NETWORK_SIGNALS_ENABLED, Flags.TIMING_SIGNALS_ENABLED, Flags.VIEW_SIGNALS_ENABLED,
					Flags.SCROLL_TRACKING_ENABLED, Flags.CLICK_TRACKING_ENABLED, Flags.ACTIVITY_SIGNALS_ENABLED,
					Flags.ADDITIONAL_TASK_ENABLED}) {
				values.put(flag, false);
			}
			values.put(Flags.TASK_TIMEOUT_MS, 2000L);
		}

		/** An unknown flag throws IllegalStateException. */
		public Object get(String flag) {
			Object value = values.get(flag);
			if (value == null) {
				throw new IllegalStateException("Unknown flag: " + flag);
			}
			return value;
		}
	}
}
