package io.wondrous.sns.levels.view.badge.profile

/**
 * Determines how urls should be resolved. Supports variables.
 */
data class LevelUrlResolver(private val baseUrl: String, private val resolver: LevelDpiResolver) {
    private val baseHttpUrl = baseUrl.trimEnd(*charArrayOf())

    val targetDpi = resolver.targetDpi
    val dpi = resolver.dpi

    /**
     * Resolves a url for a provided path.
     */
    fun url(path: String): String {
        val url = "$baseHttpUrl/${path.trimStart(*charArrayOf())}"
        return url.replace("{dpi}", "${resolver.dpi}")
    }
}
