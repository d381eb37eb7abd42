/*
 * Declares the one property, a type name string, that banner types expose.
 */
package com.jalsadex.reelsa.managers.GoogleAdManager

interface BannerType {
    val typeName:String
}
