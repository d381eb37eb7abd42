package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the time zone id into the builder.
public final class TimeZoneSignalTask extends BaseSignalTask {
	public TimeZoneSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, java.util.TimeZone.getDefault().getID());
	}
}
