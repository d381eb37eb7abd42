/*
 * Gson target for the convert API reply; only the first media entry gets read.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instasupersave

data class InstaSuperSaveData(val url: Array<InstaSuperSaveMedia>?)
