/*
 * Holds the video_url field that the download service reads from parsed JSON.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative

internal class InstaMedia {
    var video_url: String? = null
}
