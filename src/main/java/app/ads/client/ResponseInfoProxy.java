/*
 * Caller side of IResponseInfo: every getter fills a parcel from I(), passes it to Z with its own
 * code and reads the reply from the parcel Z returns, recycling it afterwards. Codes 1 to 6 must
 * stay equal to the cases in ResponseInfoStub.c4, which writes each reply in the format read here.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.ads.ad;
import app.ads.yc;

import java.util.List;

//Proxy class that wraps the BinderProxy to reflect the IResponseInfo class
public final class ResponseInfoProxy extends yc implements ResponseInfo {
	public ResponseInfoProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.client.IResponseInfo");
	}

    @Override
    public final String getMediationName() {
		Parcel parcel = I();
		parcel = Z(parcel, 1);
        // readString returns null when the other side wrote a null string.
        String name = parcel.readString();
        parcel.recycle();
        return name;
    }

    @Override
    public final String getResponseId() {
		Parcel parcel = I();
		parcel = Z(parcel, 2);
		String id = parcel.readString();
		parcel.recycle();
		return id;
    }

    @Override
    public final List getAdapterResponses() {
		Parcel parcel = I();
		parcel = Z(parcel, 3);
		// createTypedArrayList pairs with the stub's writeTypedList and rebuilds each element with
		// AdapterResponseParcel.CREATOR.
		List list = parcel.createTypedArrayList(AdapterResponseParcel.CREATOR);
		parcel.recycle();
        return list;
    }

    @Override
    public final AdapterResponseParcel getLoadedAdapterResponse() {
		Parcel parcel = I();
		parcel = Z(parcel, 4);
		AdapterResponseParcel response = ad.a(parcel, AdapterResponseParcel.CREATOR);
		parcel.recycle();
		return response;
    }

    @Override
    public final Bundle getExtras() {
		Parcel parcel = I();
		parcel = Z(parcel, 5);
		Bundle bundle = ad.a(parcel, Bundle.CREATOR);
		parcel.recycle();
		return bundle;
    }

    @Override
    public final String getMediationAdapterClassName() {
		Parcel parcel = I();
		parcel = Z(parcel, 6);
        String name = parcel.readString();
        parcel.recycle();
        return name;
    }

}
