// Stand-in for the Mobile Ads SDK's adapter creator interface (no calls are made on it here).
package app.ads;

import android.os.IInterface;

public interface b00 extends IInterface {
}
