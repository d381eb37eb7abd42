/*
 * Binder-facing interface with six getters; ResponseInfoProxy fetches them over a binder with
 * codes 1 to 6, and ResponseInfoStub answers those codes.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface ResponseInfo extends IInterface {
	String getMediationAdapterClassName();
	List getAdapterResponses();
	AdapterResponseParcel getLoadedAdapterResponse();
	String getResponseId();
	String getMediationName();
    Bundle getExtras();
}
