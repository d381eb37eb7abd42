// Stand-in for the Mobile Ads SDK's adapter creator stub: d4 gives the local object or a proxy for a binder.
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class a00 extends zc implements b00 {
	static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator";

	public a00() {
		super(DESCRIPTOR);
	}

	public static b00 d4(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof b00 ? (b00) local : new Proxy(binder);
	}

	@Override
	protected boolean c4(int code, Parcel data, Parcel reply) {
		return false;
	}

	static final class Proxy extends yc implements b00 {
		Proxy(IBinder binder) {
			super(binder, DESCRIPTOR);
		}
	}
}
