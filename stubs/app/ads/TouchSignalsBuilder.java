package app.ads;

// Stand-in for the Mobile Ads SDK's touch-signals builder: a built message is copied before the next write.
public final class TouchSignalsBuilder {
	public boolean isBuilt;
	public TouchSignals instance = new TouchSignals();

	public void copyOnWrite() {
		instance = instance.copy();
	}

	public TouchSignals build() {
		isBuilt = true;
		return instance;
	}
}
