package app.ads;

// Stand-in for the Mobile Ads SDK's stack signal: the number the string holds.
public final class StackSignal {
	public final long value;

	public StackSignal(String encoded) {
		value = Long.parseLong(encoded.trim());
	}
}
