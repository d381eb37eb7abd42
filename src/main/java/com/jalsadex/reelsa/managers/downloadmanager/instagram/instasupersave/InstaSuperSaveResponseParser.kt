/*
 * Declares no members; the download service only constructs an instance.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instasupersave

class InstaSuperSaveResponseParser {
}
