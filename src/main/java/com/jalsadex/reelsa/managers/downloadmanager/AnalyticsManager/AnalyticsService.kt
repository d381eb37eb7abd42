/*
 * Marker interface with no members, implemented by AnalyticsManager.
 */
package com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager

interface AnalyticsService  {

}
