package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the locale into the builder.
public final class LocaleSignalTask extends BaseSignalTask {
	public LocaleSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, java.util.Locale.getDefault().toString());
	}
}
