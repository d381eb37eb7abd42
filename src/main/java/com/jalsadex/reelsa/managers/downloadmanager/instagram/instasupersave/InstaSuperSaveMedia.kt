/*
 * One converted media entry; the service reads url, while name stays private.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instasupersave

data class InstaSuperSaveMedia(
        val url: String?,
        private val name: String?)
