package app.ads.client;

// Stand-in for the Mobile Ads SDK's ad error parcel (only named in listener signatures here).
public final class AdErrorParcel {
}
