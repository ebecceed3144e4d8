package io.wondrous.sns.api.tmg.levels.model

object TmgLevelUrl {

    /**
     * Joins base and path with "/" and puts dpi in place of each {DPI_CLASS}. For example, "b"
     * plus "x/{DPI_CLASS}.png" with dpi "hdpi" gives "b/x/hdpi.png".
     */
    fun formatUrl(baseUrl: String?, path: String?, dpi: String): String? {
        return if (baseUrl != null && path != null) {
            "$baseUrl/$path".replace("{DPI_CLASS}", dpi)
        } else {
            null
        }
    }

}
