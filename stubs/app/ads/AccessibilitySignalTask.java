package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records its task id into the builder.
public final class AccessibilitySignalTask extends BaseSignalTask {
	public AccessibilitySignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, taskId);
	}
}
