package app.ads;

import android.os.IInterface;

// Stand-in for the Mobile Ads SDK's adapter creator interface (no calls are made on it here).
public interface b00 extends IInterface {
}
