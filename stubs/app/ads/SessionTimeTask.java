package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the session start time into the builder.
public final class SessionTimeTask extends BaseSignalTask {
	public SessionTimeTask(AdConfig config, AdSignalsBuilder builder, long startTimeSeconds, int taskId) {
		super(builder, taskId, startTimeSeconds);
	}
}
