// Stand-in for the Mobile Ads SDK's response info served through ResponseInfoStub.
package app.ads;

import android.os.Bundle;

import app.ads.client.AdapterResponseParcel;
import app.ads.client.ResponseInfoStub;

import java.util.List;

public final class go0 extends ResponseInfoStub {
	public final String u, v, w;
	public final List<AdapterResponseParcel> y;
	public final AdapterResponseParcel loadedResponse;
	public final Bundle C;

	public go0(String mediationName, String responseId, String adapterClassName,
			List<AdapterResponseParcel> adapterResponses, AdapterResponseParcel loadedResponse, Bundle extras) {
		u = mediationName;
		v = responseId;
		w = adapterClassName;
		y = adapterResponses;
		this.loadedResponse = loadedResponse;
		C = extras;
	}

	@Override public String getMediationName() { return u; }
	@Override public String getResponseId() { return v; }
	@Override public String getMediationAdapterClassName() { return w; }
	@Override public List getAdapterResponses() { return y; }
	@Override public AdapterResponseParcel getLoadedAdapterResponse() { return loadedResponse; }
	@Override public Bundle getExtras() { return C; }
}
