package app.ads;

// Stand-in for a Mobile Ads SDK signal task: records the processor count into the builder.
public final class CpuSignalTask extends BaseSignalTask {
	public CpuSignalTask(AdConfig config, AdSignalsBuilder builder, int taskId) {
		super(builder, taskId, Runtime.getRuntime().availableProcessors());
	}
}
