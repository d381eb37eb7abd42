/*
 * Declares HtmlResponseParser, an empty class with no members or behavior.
 */
package com.jalsadex.reelsa.managers.downloadmanager.htmldownloader

class HtmlResponseParser
