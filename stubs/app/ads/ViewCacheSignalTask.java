package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the cached view count into the builder.
public final class ViewCacheSignalTask extends BaseSignalTask {
	public ViewCacheSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, java.util.HashMap views, android.view.View view) {
		super(builder, taskId, views.size());
	}
}
