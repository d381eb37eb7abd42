/*
 * One video entry; the service reads video, and thumbnail is private.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instavideosave

data class InstaSaveMedia(
        val video: String?,
        private val thumbnail: String?)
