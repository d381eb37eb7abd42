// Stand-in for the Mobile Ads SDK's lite SDK info binder interface.
package app.ads.client;

import android.os.IInterface;

import app.ads.b00;

public interface LiteSdkInfo extends IInterface {
	LiteSdkVersionParcel getLiteSdkVersion();

	b00 getAdapterCreator();
}
