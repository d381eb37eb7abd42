// Stand-in for the Mobile Ads SDK's base binder proxy: writes the interface token and carries each call to the remote binder.
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class yc implements IInterface {
	private final IBinder remote;
	private final String descriptor;

	protected yc(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	protected final Parcel I() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/** Sends data (then recycled) and returns the reply after its exception header. */
	protected final Parcel Z(Parcel data, int code) {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
		} finally {
			data.recycle();
		}
	}

	protected final void l0(Parcel data, int code) {
		Z(data, code).recycle();
	}
}
