package models

/**
 * The order is read by WebViewDownloadService: 1 picks the Facebook script, 2 the YouTube one.
 */
enum class PlatformType {
    INSTAGRAM, FACEBOOK, YOUTUBE, SNAPCHAT, OTHER;

    fun label(): String = name.lowercase().replaceFirstChar { it.uppercase() }
}
