// Stand-in for the Mobile Ads SDK's adapter response parcel: the adapter class name.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdapterResponseParcel implements Parcelable {
	public static final Creator<AdapterResponseParcel> CREATOR = new Creator<AdapterResponseParcel>() {
		// Reads only the class name; the SDK's parcel also carries latency and error.
		@Override public AdapterResponseParcel createFromParcel(Parcel in) { return new AdapterResponseParcel(in.readString()); }
		@Override public AdapterResponseParcel[] newArray(int size) { return new AdapterResponseParcel[size]; }
	};

	public final String adapterClassName;

	public AdapterResponseParcel(String adapterClassName) {
		this.adapterClassName = adapterClassName;
	}

	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(Parcel out, int flags) { out.writeString(adapterClassName); }
}
