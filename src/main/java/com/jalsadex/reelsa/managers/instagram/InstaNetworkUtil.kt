/*
 * Declares a class whose only member is a companion object with no members.
 */
package com.jalsadex.reelsa.managers.instagram

public class InstaNetworkUtil {

    companion object
}
