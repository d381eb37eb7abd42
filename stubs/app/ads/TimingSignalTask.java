package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the frame timer into the builder.
public final class TimingSignalTask extends BaseSignalTask {
	public TimingSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, FrameTimer timer) {
		super(builder, taskId, timer);
	}
}
