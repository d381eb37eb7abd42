/*
 * Mutable holder for ad request settings; build turns the current values into an AdRequestParcel
 * and fills the fields it does not hold with constants (8, -1, false or null).
 */
package app.ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestBuilder {
	public Bundle extras;
	public List requestIds;
	public boolean disableGoogleAds;
	public int platform;
	/**
	 * The final bundles and lists can be filled but not replaced, whereas extras and requestIds
	 * can also be reassigned.
	 */
	public final Bundle networkSettings;
	public final Bundle customTargeting;
	public final ArrayList regexPatterns;
	public int contentRatingMax;
	public String viewKeywords;
	public final ArrayList excludedCategories;
	public int delayedAuthorityResultTimeout;

	public AdRequestBuilder() {
		extras = new Bundle();
		requestIds = new ArrayList();
		disableGoogleAds = false;
		// platform and contentRatingMax start at -1 and viewKeywords at null; build passes them on
		// as they are unless they have been set.
		platform = -1;
		networkSettings = new Bundle();
		customTargeting = new Bundle();
		regexPatterns = new ArrayList();
		contentRatingMax = -1;
		viewKeywords = null;
		excludedCategories = new ArrayList();
		delayedAuthorityResultTimeout = 60000;
	}

	public final AdRequestParcel build() {
		return new AdRequestParcel(8, -1L, extras, -1, requestIds, disableGoogleAds, platform, false, null, null, null, null, networkSettings, customTargeting, regexPatterns, null, null, false, null, contentRatingMax, viewKeywords, excludedCategories, delayedAuthorityResultTimeout, null);
	}
}
