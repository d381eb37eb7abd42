/*
 * Holds the graphql object that Gson fills from the reply JSON.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative

internal class InstaData {
    var graphql: ShortCutMedia? = null
}
