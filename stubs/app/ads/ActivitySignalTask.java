package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the activity into the builder.
public final class ActivitySignalTask extends BaseSignalTask {
	public ActivitySignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, android.view.View view, android.app.Activity activity) {
		super(builder, taskId, activity);
	}
}
