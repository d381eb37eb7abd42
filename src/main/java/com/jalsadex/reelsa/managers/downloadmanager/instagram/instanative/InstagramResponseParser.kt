/*
 * Declares an empty internal class with no members or body.
 */
package com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative

internal class InstagramResponseParser
