package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the click tracker into the builder.
public final class ClickSignalTask extends BaseSignalTask {
	public ClickSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, ClickTracker tracker) {
		super(builder, taskId, tracker);
	}
}
