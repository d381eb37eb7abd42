package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the package name into the builder.
public final class PackageSignalTask extends BaseSignalTask {
	public PackageSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId, android.content.Context context) {
		super(builder, taskId, context.getPackageName());
	}
}
