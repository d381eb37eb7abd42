/*
 * RemoteCreator set up with a creator implementation class name; getRemoteCreator turns the
 * IBinder it is handed into a MobileAdsSettingManagerProxy.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class MobileAdsSettingManagerCreator extends RemoteCreator {
	public MobileAdsSettingManagerCreator() {
		super("com.google.android.gms.ads.MobileAdsSettingManagerCreatorImpl");
	}

	@Override
	public final Object getRemoteCreator(IBinder binder) {
		MobileAdsSettingManagerProxy manager;
		// A null binder gives null; a local interface that already is a proxy is reused, and any
		// other binder gets a new proxy.
		if (binder == null) {
			manager = null;
		}
		else {
			IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
			if (!(iInterface instanceof MobileAdsSettingManagerProxy)) {
				manager = new MobileAdsSettingManagerProxy(binder);
			} else {
				manager = (MobileAdsSettingManagerProxy)iInterface;
			}
		}
		return manager;
	}
}
