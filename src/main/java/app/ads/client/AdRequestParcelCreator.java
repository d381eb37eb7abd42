/*
 * Rebuilds an AdRequestParcel from a SafeParcel-encoded Parcel. createFromParcel reads the object
 * header to find where the object ends, then reads field headers up to that position. It stores
 * each known field in a local and skips unknown ones. Finally it passes every local to the same
 * AdRequestParcel constructor that AdRequestBuilder.build calls, in the same argument order.
 * newArray supplies typed arrays to the Parcelable machinery.
 */
package app.ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AdRequestParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Each local keeps this default when its field is absent, so a parcel holding only field 1
		// yields zero, false or null for all the others.
		int versionCode = 0;
		Bundle extras = null;
		int networkType = 0;
		ArrayList<String> requestIds = null;
		boolean disableGoogleAds = false;
		int platform = 0;
		boolean createOrFind = false;
		String suggestedSearchTerm = null;
		AdSizeParcel adSize = null;
		Location location = null;
		String contentUrl = null;
		Bundle networkSettings = null;
		Bundle customTargeting = null;
		ArrayList<String> regexPatterns = null;
		String pageUrl = null;
		String contentMapping = null;
		boolean disableAllAssets = false;
		AdOptionsParcel adOptions = null;
		int contentRatingMax = 0;
		String viewKeywords = null;
		ArrayList<String> excludedCategories = null;
		int delayedAuthorityResultTimeout = 0;
		String adPlayerAppBroker = null;
		long uniqueId = 0L;
		// size is the end position of this object's data, not a length; the loop stops there so
		// data that follows the object in the parcel is not consumed.
		int size = SafeParcelReader.validateObjectHeader(parcel);
		int position;
		while (parcel.dataPosition() < size) {
			position = parcel.readInt();
			// The char cast keeps the low 16 bits of the header int, which hold the field id; a
			// header whose low 16 bits equal 10 goes to case 10 whatever its upper bits hold. The
			// full header is passed on so each reader can find the field's extent, and a field
			// that appears twice simply overwrites the earlier value.
			switch ((char) position) {
				case 1:
					versionCode = SafeParcelReader.readInt(parcel, position);
					break;
				case 2:
					uniqueId = SafeParcelReader.readLong(parcel, position);
					break;
				case 3:
					extras = SafeParcelReader.createBundle(parcel, position);
					break;
				case 4:
					networkType = SafeParcelReader.readInt(parcel, position);
					break;
				case 5:
					requestIds = SafeParcelReader.createStringList(parcel, position);
					break;
				case 6:
					disableGoogleAds = SafeParcelReader.readBoolean(parcel, position);
					break;
				case 7:
					platform = SafeParcelReader.readInt(parcel, position);
					break;
				case 8:
					createOrFind = SafeParcelReader.readBoolean(parcel, position);
					break;
				case 9:
					suggestedSearchTerm = SafeParcelReader.createString(parcel, position);
					break;
				case 10:
					adSize = SafeParcelReader.createParcelable(parcel, position, AdSizeParcel.CREATOR);
					break;
				case 11:
					location = SafeParcelReader.createParcelable(parcel, position, Location.CREATOR);
					break;
				case 12:
					contentUrl = SafeParcelReader.createString(parcel, position);
					break;
				case 13:
					networkSettings = SafeParcelReader.createBundle(parcel, position);
					break;
				case 14:
					customTargeting = SafeParcelReader.createBundle(parcel, position);
					break;
				case 15:
					regexPatterns = SafeParcelReader.createStringList(parcel, position);
					break;
				case 16:
					pageUrl = SafeParcelReader.createString(parcel, position);
					break;
				case 17:
					contentMapping = SafeParcelReader.createString(parcel, position);
					break;
				case 18:
					disableAllAssets = SafeParcelReader.readBoolean(parcel, position);
					break;
				case 19:
					adOptions = SafeParcelReader.createParcelable(parcel, position, AdOptionsParcel.CREATOR);
					break;
				case 20:
					contentRatingMax = SafeParcelReader.readInt(parcel, position);
					break;
				case 21:
					viewKeywords = SafeParcelReader.createString(parcel, position);
					break;
				case 22:
					excludedCategories = SafeParcelReader.createStringList(parcel, position);
					break;
				case 23:
					delayedAuthorityResultTimeout = SafeParcelReader.readInt(parcel, position);
					break;
				case 24:
					adPlayerAppBroker = SafeParcelReader.createString(parcel, position);
					break;
				default:
					// Ids outside 1 to 24 are stepped over instead of failing the read.
					SafeParcelReader.skipUnknownField(parcel, position);
			}
		}
		// Throws if reading did not stop exactly at the object's end.
		SafeParcelReader.ensureAtEnd(parcel, size);
		return new AdRequestParcel(versionCode, uniqueId, extras, networkType, requestIds, disableGoogleAds, platform, createOrFind, suggestedSearchTerm, adSize, location, contentUrl, networkSettings, customTargeting, regexPatterns, pageUrl, contentMapping, disableAllAssets, adOptions, contentRatingMax, viewKeywords, excludedCategories, delayedAuthorityResultTimeout, adPlayerAppBroker);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AdRequestParcel[size];
	}
}
