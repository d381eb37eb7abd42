package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the SDK level into the builder.
public final class BuildSignalTask extends BaseSignalTask {
	public BuildSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, android.os.Build.VERSION.SDK_INT);
	}
}
