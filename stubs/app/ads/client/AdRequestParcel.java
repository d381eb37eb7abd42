// Stand-in for the Mobile Ads SDK's ad request parcel: fields 1 to 24 in the SafeParcel layout AdRequestParcelCreator reads.
package app.ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class AdRequestParcel extends AbstractSafeParcelable {
	public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();

	public final int versionCode;
	public final long uniqueId;
	public final Bundle extras;
	public final int networkType;
	public final List<String> requestIds;
	public final boolean disableGoogleAds;
	public final int platform;
	public final boolean createOrFind;
	public final String suggestedSearchTerm;
	public final AdSizeParcel adSize;
	public final Location location;
	public final String contentUrl;
	public final Bundle networkSettings;
	public final Bundle customTargeting;
	public final List<String> regexPatterns;
	public final String pageUrl;
	public final String contentMapping;
	public final boolean disableAllAssets;
	public final AdOptionsParcel adOptions;
	public final int contentRatingMax;
	public final String viewKeywords;
	public final List<String> excludedCategories;
	public final int delayedAuthorityResultTimeout;
	public final String adPlayerAppBroker;

	public AdRequestParcel(int versionCode, long uniqueId, Bundle extras, int networkType, List<String> requestIds,
			boolean disableGoogleAds, int platform, boolean createOrFind, String suggestedSearchTerm,
			AdSizeParcel adSize, Location location, String contentUrl, Bundle networkSettings,
			Bundle customTargeting, List<String> regexPatterns, String pageUrl, String contentMapping,
			boolean disableAllAssets, AdOptionsParcel adOptions, int contentRatingMax, String viewKeywords,
			List<String> excludedCategories, int delayedAuthorityResultTimeout, String adPlayerAppBroker) {
		this.versionCode = versionCode;
		this.uniqueId = uniqueId;
		this.extras = extras;
		this.networkType = networkType;
		this.requestIds = requestIds;
		this.disableGoogleAds = disableGoogleAds;
		this.platform = platform;
		this.createOrFind = createOrFind;
		this.suggestedSearchTerm = suggestedSearchTerm;
		this.adSize = adSize;
		this.location = location;
		this.contentUrl = contentUrl;
		this.networkSettings = networkSettings;
		this.customTargeting = customTargeting;
		this.regexPatterns = regexPatterns;
		this.pageUrl = pageUrl;
		this.contentMapping = contentMapping;
		this.disableAllAssets = disableAllAssets;
		this.adOptions = adOptions;
		this.contentRatingMax = contentRatingMax;
		this.viewKeywords = viewKeywords;
		this.excludedCategories = excludedCategories;
		this.delayedAuthorityResultTimeout = delayedAuthorityResultTimeout;
		this.adPlayerAppBroker = adPlayerAppBroker;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		int header = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeInt(out, 1, versionCode);
		SafeParcelWriter.writeLong(out, 2, uniqueId);
		SafeParcelWriter.writeBundle(out, 3, extras, false);
		SafeParcelWriter.writeInt(out, 4, networkType);
		SafeParcelWriter.writeStringList(out, 5, requestIds, false);
		SafeParcelWriter.writeBoolean(out, 6, disableGoogleAds);
		SafeParcelWriter.writeInt(out, 7, platform);
		SafeParcelWriter.writeBoolean(out, 8, createOrFind);
		SafeParcelWriter.writeString(out, 9, suggestedSearchTerm, false);
		SafeParcelWriter.writeParcelable(out, 10, adSize, flags, false);
		SafeParcelWriter.writeParcelable(out, 11, location, flags, false);
		SafeParcelWriter.writeString(out, 12, contentUrl, false);
		SafeParcelWriter.writeBundle(out, 13, networkSettings, false);
		SafeParcelWriter.writeBundle(out, 14, customTargeting, false);
		SafeParcelWriter.writeStringList(out, 15, regexPatterns, false);
		SafeParcelWriter.writeString(out, 16, pageUrl, false);
		SafeParcelWriter.writeString(out, 17, contentMapping, false);
		SafeParcelWriter.writeBoolean(out, 18, disableAllAssets);
		SafeParcelWriter.writeParcelable(out, 19, adOptions, flags, false);
		SafeParcelWriter.writeInt(out, 20, contentRatingMax);
		SafeParcelWriter.writeString(out, 21, viewKeywords, false);
		SafeParcelWriter.writeStringList(out, 22, excludedCategories, false);
		SafeParcelWriter.writeInt(out, 23, delayedAuthorityResultTimeout);
		SafeParcelWriter.writeString(out, 24, adPlayerAppBroker, false);
		SafeParcelWriter.finishObjectHeader(out, header);
	}
}
