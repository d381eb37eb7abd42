/*
 * A reel link with the platform it was requested for.
 */
package models

class ReelRequest(val url: String, val platform: PlatformType)
