/*
 * Platforms a reel request can name.
 */
package models

enum class PlatformType {
    INSTAGRAM, FACEBOOK, YOUTUBE, SNAPCHAT, OTHER;

    /**
     * INSTAGRAM becomes Instagram.
     */
    fun label(): String = name.lowercase().replaceFirstChar { it.uppercase() }
}
