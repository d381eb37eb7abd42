/*
 * Declares no members; the video save service only constructs it.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instavideosave

class InstaVideSaveResponseParser {
}
