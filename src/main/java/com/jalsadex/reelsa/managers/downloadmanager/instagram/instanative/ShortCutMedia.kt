/*
 * Holds the shortcode_media level between graphql and the video_url field.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative

internal class ShortCutMedia {
    var shortcode_media: InstaMedia? = null
}
