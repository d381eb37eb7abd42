/*
 * Gson target for the allinone reply; only the first video entry is read.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instavideosave

data class InstaSaveData(val video: Array<InstaSaveMedia>?)
