/*
 * Binder-facing callback interface for ad failure, dismiss, open, close and load events.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdEventListener extends IInterface {
	void onFailure(AdErrorParcel error);

	void onDismiss();

	void onOpen();

	void onClose();

	void onLoad();
}
