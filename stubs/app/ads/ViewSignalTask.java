package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the view into the builder.
public final class ViewSignalTask extends BaseSignalTask {
	public ViewSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, android.view.View view) {
		super(builder, taskId, view);
	}
}
