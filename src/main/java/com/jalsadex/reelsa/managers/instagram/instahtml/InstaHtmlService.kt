/*
 * Describes a download endpoint as a URL plus optional extra parameters.
 */
package com.jalsadex.reelsa.managers.instagram.instahtml

import java.util.LinkedHashMap

public interface InstaHtmlService {

    val url : String

    val params: LinkedHashMap<String, String>?

}
