/*
 * Declares a class with no members, state or behaviour.
 */
package com.jalsadex.reelsa.managers.instagram.instahtml

public class InstaHtmlResponseParser {

}
