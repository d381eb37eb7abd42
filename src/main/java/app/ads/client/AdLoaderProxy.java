/*
 * Sends AdLoader calls over a binder under the IAdLoader descriptor; loadAd is the only call
 * implemented here.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.ads.ad;
import app.ads.yc;

public final class AdLoaderProxy extends yc implements AdLoader {
	public AdLoaderProxy(IBinder binder){
		super(binder, "com.google.android.gms.ads.internal.client.IAdLoader");
	}

	@Override
	public final void loadAd(AdRequestParcel request){
		Parcel parcel = I();
		ad.c(parcel, request);
		// Code 1 must match case 1 in AdLoaderStub.c4, which reads the request back.
		l0(parcel, 1);
	}
}
