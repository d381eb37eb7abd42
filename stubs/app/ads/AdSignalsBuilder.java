package app.ads;

// Stand-in for the Mobile Ads SDK's ad-signals builder: a built message is copied before the next write.
public final class AdSignalsBuilder {
	public boolean isBuilt;
	public AdSignals instance = new AdSignals();

	public void copyOnWrite() {
		instance = instance.copy();
	}

	public AdSignals build() {
		isBuilt = true;
		return instance;
	}

	public AdSignalsBuilder setSlotId(String slotId) {
		write().slotId = slotId;
		return this;
	}

	public AdSignalsBuilder setErrorFlags(long errorFlags) {
		write().errorFlags = errorFlags;
		return this;
	}

	AdSignals write() {
		if (isBuilt) {
			copyOnWrite();
			isBuilt = false;
		}
		return instance;
	}
}
