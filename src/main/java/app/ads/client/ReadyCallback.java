/*
 * Callback interface with a single method, onReady, which takes no arguments and returns nothing.
 */
package app.ads.client;

public interface ReadyCallback {
	void onReady();
}
