// Stand-in for the Mobile Ads SDK's connectivity monitor: holds the manager.
package app.ads;

import android.net.ConnectivityManager;

public final class ConnectivityMonitor {
	public final ConnectivityManager manager;

	public ConnectivityMonitor(ConnectivityManager manager) {
		this.manager = manager;
	}
}
