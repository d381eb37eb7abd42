/*
 * Receiving side of IAdLoader: c4 maps each incoming transaction code to an AdLoader method left
 * to a subclass. It reads the arguments from parcelIn and writes the result to parcelOut.
 */
package app.ads.client;

import android.os.Parcel;

import app.ads.ad;
import app.ads.zc;

public abstract class AdLoaderStub extends zc implements AdLoader {
	public AdLoaderStub(){
		super("com.google.android.gms.ads.internal.client.IAdLoader");
	}

	// This method dispatches incoming transactions
	@Override public final boolean c4(int code, Parcel parcelIn, Parcel parcelOut){
		boolean isLoading;
		String adapterClassName;
		// Codes are 1 loadAd, 5 loadAdWithId, 2 getAdapterClassName, 4 getAdapterName and 3
		// isLoading; any other code returns false.
		switch (code){
			case 1:{
				AdRequestParcel parcel = ad.a(parcelIn, AdRequestParcel.CREATOR);
				ad.b(parcelIn);
				loadAd(parcel);
				parcelOut.writeNoException();
				return true;
			}
			case 5:{
				AdRequestParcel parcel = ad.a(parcelIn, AdRequestParcel.CREATOR);
				// The id is read after the request, so a caller must write them in that order.
				int id = parcelIn.readInt();
				ad.b(parcelIn);
				loadAdWithId(parcel, id);
				parcelOut.writeNoException();
				return true;
			}
			case 2:{
				adapterClassName = getAdapterClassName();
				parcelOut.writeNoException();
				parcelOut.writeString(adapterClassName);
				return true;
			}
			case 4:{
				adapterClassName = getAdapterName();
				parcelOut.writeNoException();
				parcelOut.writeString(adapterClassName);
				return true;
			}
			case 3:{
				isLoading = isLoading();
				parcelOut.writeNoException();
				// The boolean travels as an int: 1 for true, 0 for false.
				parcelOut.writeInt(isLoading ? 1 : 0);
				return true;
			}
		}
		return false;
	}
}
