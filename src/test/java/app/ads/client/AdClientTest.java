/*
 * Exercises the ad client's request parcel and its binder proxies in-process. A request is built,
 * written to a Parcel and read back through its creator; the proxy tests wrap local stubs, so each
 * call goes from proxy to stub and the returned values can be compared directly, even by identity.
 */
package app.ads.client;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import app.ads.a00;
import app.ads.go0;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdClientTest {
	/**
	 * Sets only extras, request ids, platform, keywords and one excluded category; every other
	 * field keeps the builder's default.
	 */
	private static AdRequestParcel request() {
		AdRequestBuilder builder = new AdRequestBuilder();
		builder.extras.putString("k", "v");
		builder.requestIds = Arrays.asList("r1", "r2");
		builder.platform = 2;
		builder.viewKeywords = "news";
		builder.excludedCategories.add("gambling");
		return builder.build();
	}

	@Test
	public void builtRequestIsReadBackByCreator() {
		Parcel parcel = Parcel.obtain();
		request().writeToParcel(parcel, 0);
		// Rewinds so the creator reads from the first written byte.
		parcel.setDataPosition(0);
		AdRequestParcel read = (AdRequestParcel) new AdRequestParcelCreator().createFromParcel(parcel);
		parcel.recycle();
		// Fields never set come back as defaults: version 8, -1 for id, network type and rating,
		// 60000 for the timeout, null for size and broker.
		assertEquals(8, read.versionCode);
		assertEquals(-1L, read.uniqueId);
		assertEquals("v", read.extras.getString("k"));
		assertEquals(-1, read.networkType);
		assertEquals(Arrays.asList("r1", "r2"), read.requestIds);
		assertEquals(2, read.platform);
		assertEquals(-1, read.contentRatingMax);
		assertEquals("news", read.viewKeywords);
		assertEquals(Collections.singletonList("gambling"), read.excludedCategories);
		assertEquals(60000, read.delayedAuthorityResultTimeout);
		assertNull(read.adSize);
		assertNull(read.adPlayerAppBroker);
	}

	@Test
	public void adLoaderProxyReachesStub() {
		AdRequestParcel[] received = new AdRequestParcel[1];
		AdLoaderStub stub = new AdLoaderStub() {
			@Override public void loadAd(AdRequestParcel request) { received[0] = request; }
		};
		// The anonymous stub stores what it receives, so the request is checked after passing
		// through the proxy.
		new AdLoaderProxy(stub).loadAd(request());
		assertEquals("news", received[0].viewKeywords);
		assertEquals(Arrays.asList("r1", "r2"), received[0].requestIds);
	}

	@Test
	public void liteSdkInfoProxyReachesStub() {
		a00 creator = new a00();
		LiteSdkInfoStub stub = new LiteSdkInfoStub() {
			@Override public LiteSdkVersionParcel getLiteSdkVersion() { return new LiteSdkVersionParcel(231); }
			@Override public app.ads.b00 getAdapterCreator() { return creator; }
		};
		// asInterface returns a local stub unchanged instead of wrapping it.
		assertSame(stub, LiteSdkInfoStub.asInterface(stub));
		LiteSdkInfo proxy = new LiteSdkInfoProxy(stub);
		assertEquals(231, proxy.getLiteSdkVersion().version);
		// The very creator object the stub returned comes back through the proxy.
		assertSame(creator, proxy.getAdapterCreator());
	}

	@Test
	public void responseInfoProxyReachesStub() {
		Bundle extras = new Bundle();
		extras.putInt("n", 4);
		go0 info = new go0("Mediation", "resp-1", "com.example.Adapter",
				Arrays.asList(new AdapterResponseParcel("A"), new AdapterResponseParcel("B")),
				new AdapterResponseParcel("B"), extras);
		assertSame(info, ResponseInfoStub.asInterface(info));
		ResponseInfo proxy = new ResponseInfoProxy(info);
		assertEquals("Mediation", proxy.getMediationName());
		assertEquals("resp-1", proxy.getResponseId());
		assertEquals("com.example.Adapter", proxy.getMediationAdapterClassName());
		// The adapter responses keep their order, so index 1 is B.
		assertEquals("B", ((AdapterResponseParcel) proxy.getAdapterResponses().get(1)).adapterClassName);
		assertEquals("B", proxy.getLoadedAdapterResponse().adapterClassName);
		assertEquals(4, proxy.getExtras().getInt("n"));
	}

	@Test
	public void settingManagerCreatorWrapsBinder() {
		MobileAdsSettingManagerCreator creator = new MobileAdsSettingManagerCreator();
		// A null binder gives null.
		assertNull(creator.getRemoteCreator(null));
		Binder remote = new Binder();
		// A binder with no interface attached is wrapped in a proxy around that same binder.
		assertSame(remote, ((MobileAdsSettingManagerProxy) creator.getRemoteCreator(remote)).asBinder());
		Binder local = new Binder();
		MobileAdsSettingManagerProxy manager = new MobileAdsSettingManagerProxy(local);
		// Once the descriptor's interface is attached locally, getRemoteCreator returns that
		// object itself.
		local.attachInterface(manager, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
		assertSame(manager, creator.getRemoteCreator(local));
	}
}
