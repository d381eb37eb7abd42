/*
 * Caller side of ILiteSdkInfo: each getter fills a parcel from I(), passes it to Z with its code
 * and reads the reply from the returned parcel, which it then recycles. Codes 1 and 2 match
 * LiteSdkInfoStub.c4, and the creator arrives as a strong binder wrapped by a00.d4.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.ads.a00;
import app.ads.ad;
import app.ads.b00;
import app.ads.yc;

public final class LiteSdkInfoProxy extends yc implements LiteSdkInfo {
	public LiteSdkInfoProxy(IBinder binder){
		super(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
	}

    @Override
    public final LiteSdkVersionParcel getLiteSdkVersion(){
		Parcel parcel = I();
		parcel = Z(parcel, 1);
		LiteSdkVersionParcel info = ad.a(parcel, LiteSdkVersionParcel.CREATOR);
		parcel.recycle();
		return info;
	}

    @Override
    public final b00 getAdapterCreator(){
		Parcel parcel = I();
		parcel = Z(parcel, 2);
		b00 creator = a00.d4(parcel.readStrongBinder());
		parcel.recycle();
		return creator;
    }
}
