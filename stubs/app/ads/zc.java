// Stand-in for the Mobile Ads SDK's base binder stub: enforces the interface token and hands each call to c4.
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zc extends Binder implements IInterface {
	protected zc(String descriptor) {
		attachInterface(this, descriptor);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code > LAST_CALL_TRANSACTION) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(getInterfaceDescriptor());
		return c4(code, data, reply);
	}

	protected abstract boolean c4(int code, Parcel data, Parcel reply);
}
