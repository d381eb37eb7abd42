/*
 * Binder-facing interface with two calls: sendRequest, which takes an AdErrorParcel, and cancel.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdRequestSender extends IInterface {
	void sendRequest(AdErrorParcel request);

	void cancel();
}
