// Stand-in for the Mobile Ads SDK's AdOptionsParcel (none of its fields are read here).
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdOptionsParcel implements Parcelable {
	public static final Creator<AdOptionsParcel> CREATOR = new Creator<AdOptionsParcel>() {
		@Override public AdOptionsParcel createFromParcel(Parcel in) { return new AdOptionsParcel(); }
		@Override public AdOptionsParcel[] newArray(int size) { return new AdOptionsParcel[size]; }
	};

	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(Parcel out, int flags) { }
}
