package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records whether a debugger is attached into the builder.
public final class DebugSignalTask extends BaseSignalTask {
	public DebugSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, android.os.Debug.isDebuggerConnected());
	}
}
