/*
 * Declares FacebookResponseParser, an empty class with no members or behavior.
 */
package com.jalsadex.reelsa.managers.downloadmanager.facebook

class FacebookResponseParser
