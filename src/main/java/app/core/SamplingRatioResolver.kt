/*
 * Picks a sampling ratio from two settings sources in priority order: a local override value wins
 * if it lies in [0, 1], then a remote value in that range, else 1.0. resolveSettings refreshes
 * both sources, local first, and resolveSamplingRatio reads whatever they currently hold.
 */
package app.core

class SamplingRatioResolver(
    val localOverrideSettings: SettingsSource,
    val remoteSettings: SettingsSource,
)
{
    fun resolveSamplingRatio(): Double {
        localOverrideSettings
            .samplingRate()  // 應用本機覆寫設定
            // 驗證比例範圍
            ?.let { number ->
                val ratio = number.toDouble()
                // Both bounds are inclusive. An out-of-range value such as 1.5 is not clamped: it
                // falls through to the remote source.
                if (0.0 <= ratio && ratio <= 1.0)
                    return ratio
            }

        // 嘗試應用遠端設定（次高優先級）
        remoteSettings
            .samplingRate()  // 應用遠端設定
            ?.let { number ->
                val ratio = number.toDouble()
                if (0.0 <= ratio && ratio <= 1.0)
                    return ratio
            }

        // 使用預設取樣比例（最低優先級）
        return 1.0
    }

    /**
     * Refreshes the local override settings, then the remote settings.
     */
    suspend fun resolveSettings() {
        localOverrideSettings.refresh()
        remoteSettings.refresh()
    }
}
