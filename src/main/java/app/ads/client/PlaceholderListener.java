/*
 * Final class with no members of its own that only declares it implements y2.j_2.
 */
package app.ads.client;

public final class PlaceholderListener implements y2.j_2 {}
