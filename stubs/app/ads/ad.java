// Stand-in for the Mobile Ads SDK's binder parcel helpers: optional parcelables behind a presence int, binders, end check.
package app.ads;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ad {
	public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
		return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
	}

	public static void b(Parcel parcel) {
		int unread = parcel.dataAvail();
		if (unread > 0) {
			throw new BadParcelableException("Parcel not fully read: " + unread + " bytes left");
		}
	}

	public static void c(Parcel parcel, Parcelable value) {
		write(parcel, value, 0);
	}

	public static void d(Parcel parcel, Parcelable value) {
		write(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

	public static void e(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	private static void write(Parcel parcel, Parcelable value, int flags) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, flags);
		}
	}
}
