package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the scroll and connection durations into the builder.
public final class NetworkSignalTask extends BaseSignalTask {
	public NetworkSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, ConnectivityMonitor monitor,
			long scrollDuration, long connectionDuration) {
		super(builder, taskId, new long[]{scrollDuration, connectionDuration});
	}
}
