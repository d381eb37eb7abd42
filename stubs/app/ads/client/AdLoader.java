// Stand-in for the Mobile Ads SDK's ad loader binder interface; the calls a proxy does not send have local defaults.
package app.ads.client;

import android.os.IInterface;

public interface AdLoader extends IInterface {
	void loadAd(AdRequestParcel request);

	default void loadAdWithId(AdRequestParcel request, int id) {
		loadAd(request);
	}

	default String getAdapterClassName() {
		return null;
	}

	default String getAdapterName() {
		return null;
	}

	default boolean isLoading() {
		return false;
	}
}
