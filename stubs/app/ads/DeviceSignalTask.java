package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the device model into the builder.
public final class DeviceSignalTask extends BaseSignalTask {
	public DeviceSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, android.os.Build.MODEL);
	}
}
