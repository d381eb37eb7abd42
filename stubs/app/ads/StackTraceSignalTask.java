package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the stack depth into the builder.
public final class StackTraceSignalTask extends BaseSignalTask {
	public StackTraceSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, StackTraceElement[] stackTrace) {
		super(builder, taskId, stackTrace.length);
	}
}
