// Stand-in for the Mobile Ads SDK's base signal task: when run, records its value into the builder under its class name.
package app.ads;

import java.util.concurrent.Callable;

public class BaseSignalTask implements Callable<Void> {
	final AdSignalsBuilder builder;
	final int taskId;
	final Object value;

	public BaseSignalTask(AdConfig config, AdSignalsBuilder builder) {
		this(builder, config.getTaskId(), config.ready);
	}

	BaseSignalTask(AdSignalsBuilder builder, int taskId, Object value) {
		this.builder = builder;
		this.taskId = taskId;
		this.value = value;
	}

	@Override
	public Void call() {
		synchronized (builder) {
			builder.write().taskValues.put(getClass().getSimpleName(), value);
		}
		return null;
	}
}
