/*
 * Receiving side of ILiteSdkInfo: asInterface turns a binder into a LiteSdkInfo, and c4 answers
 * codes 1 and 2 from the subclass's getters, returning false for any other code.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.ad;
import app.ads.b00;
import app.ads.zc;

public abstract class LiteSdkInfoStub extends zc implements LiteSdkInfo {
	public static LiteSdkInfo asInterface(IBinder binder){
		// A null binder gives null; a same-process binder yields its local LiteSdkInfo through
		// queryLocalInterface; any other binder is wrapped in a LiteSdkInfoProxy.
		if (binder == null){
			return null;
		}
		IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
		if (iInterface instanceof LiteSdkInfo){
			return (LiteSdkInfo) iInterface;
		}
		return new LiteSdkInfoProxy(binder);
	}

	public LiteSdkInfoStub(){
		super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
	}

	// This method dispatches incoming transactions
	@Override public final boolean c4(int code, Parcel parcelIn, Parcel parcelOut){
		switch (code){
			case 1:{
				LiteSdkVersionParcel versionParcel = getLiteSdkVersion();
				parcelOut.writeNoException();
				ad.d(parcelOut, versionParcel);
				return true;
			}
			case 2:{
				b00 creator = getAdapterCreator();
				parcelOut.writeNoException();
				ad.e(parcelOut, creator);
				return true;
			}
		}
		return false;
	}
}
