// Stand-in for the Mobile Ads SDK's settings manager creator proxy (no calls are sent through it here).
package app.ads.client;

import android.os.IBinder;

import app.ads.yc;

public class MobileAdsSettingManagerProxy extends yc {
	public MobileAdsSettingManagerProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
	}
}
