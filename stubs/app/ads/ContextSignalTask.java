package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the context into the builder.
public final class ContextSignalTask extends BaseSignalTask {
	public ContextSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, android.content.Context context) {
		super(builder, taskId, context);
	}
}
