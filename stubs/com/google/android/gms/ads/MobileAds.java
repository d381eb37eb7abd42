// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served in a usable form): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
