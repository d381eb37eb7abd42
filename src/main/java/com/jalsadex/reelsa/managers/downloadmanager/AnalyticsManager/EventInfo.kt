/*
 * Describes an analytics event: its name and the string parameters built from one content value.
 */
package com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager

interface EventInfo {
    val name:String
    fun getParams(value:String):Map<String,String>
}
