// Stand-in for the Mobile Ads SDK's AdSizeParcel (none of its fields are read here).
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdSizeParcel implements Parcelable {
	public static final Creator<AdSizeParcel> CREATOR = new Creator<AdSizeParcel>() {
		@Override public AdSizeParcel createFromParcel(Parcel in) { return new AdSizeParcel(); }
		@Override public AdSizeParcel[] newArray(int size) { return new AdSizeParcel[size]; }
	};

	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(Parcel out, int flags) { }
}
