package app.ads;

// Stand-in for the Mobile Ads SDK's touch signal result: comma-separated numbers in field order; a missing or empty entry stays null.
public final class SignalResult {
	public Long x, y, eventTime, pressure, size, toolFlag, xPrecision, yPrecision, sourceFlag;

	public SignalResult(String encoded) {
		Long[] v = new Long[9];
		String[] parts = encoded == null ? new String[0] : encoded.split(",", -1);
		for (int i = 0; i < parts.length && i < v.length; i++) {
			v[i] = parts[i].isEmpty() ? null : Long.valueOf(parts[i].trim());
		}
		x = v[0]; y = v[1]; eventTime = v[2]; pressure = v[3]; size = v[4];
		toolFlag = v[5]; xPrecision = v[6]; yPrecision = v[7]; sourceFlag = v[8];
	}
}
