/*
 * Receiving side of IResponseInfo: asInterface turns a binder into a ResponseInfo, and c4 answers
 * codes 1 to 6, the same codes ResponseInfoProxy sends.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads.ad;
import app.ads.go0;
import app.ads.zc;

import java.util.List;

public abstract class ResponseInfoStub extends zc implements ResponseInfo {
	public static ResponseInfo asInterface(IBinder binder) {
		// A null binder gives null; a same-process binder yields its local ResponseInfo through
		// queryLocalInterface; any other binder is wrapped in a ResponseInfoProxy.
		if (binder == null){
			return null;
		}
		IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
		if (iInterface instanceof ResponseInfo){
			return (ResponseInfo) iInterface;
		}
		return new ResponseInfoProxy(binder);
	}

	public ResponseInfoStub() {
		super("com.google.android.gms.ads.internal.client.IResponseInfo");
	}

	// This method dispatches incoming transactions
	@Override
	public final boolean c4(int code, Parcel parcelIn, Parcel parcelOut) {
		String mediationName;
		// Every case casts this to go0, so a subclass that is not a go0 throws ClassCastException
		// on codes 1 to 6. All cases except code 4 read a go0 field directly instead of calling
		// the interface getter, and unknown codes return false.
		switch (code){
			case 1:{
				mediationName = ((go0) this).u;
				parcelOut.writeNoException();
				parcelOut.writeString(mediationName);
				return true;
			}
			case 2:{
				mediationName = ((go0) this).v;
				parcelOut.writeNoException();
				parcelOut.writeString(mediationName);
				return true;
			}
			case 3:{
				List list = ((go0) this).y;
				parcelOut.writeNoException();
				parcelOut.writeTypedList(list);
				return true;
			}
			case 4:{
				AdapterResponseParcel responseParcel = ((go0) this).getLoadedAdapterResponse();
				parcelOut.writeNoException();
				ad.d(parcelOut, responseParcel);
				return true;
			}
			case 5:{
				Bundle bundle = ((go0) this).C;
				parcelOut.writeNoException();
				ad.d(parcelOut, bundle);
				return true;
			}
			case 6:{
				mediationName = ((go0) this).w;
				parcelOut.writeNoException();
				parcelOut.writeString(mediationName);
				return true;
			}
		}
		return false;
	}
}
