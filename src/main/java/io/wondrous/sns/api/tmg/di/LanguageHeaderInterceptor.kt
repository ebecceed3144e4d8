/*
 * Adds an Accept-Language header derived from the device locale to requests that lack one; a
 * header the caller already set is passed through unchanged.
 */
package io.wondrous.sns.api.tmg.di

import android.os.Build
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class LanguageHeaderInterceptor @Inject constructor() : Interceptor {

    /**
     * API 24 added per-category locales, so newer devices use the display locale and older ones
     * the single default.
     */
    private fun getLocale(): Locale = if (Build.VERSION.SDK_INT >= 24)
        Locale.getDefault(Locale.Category.DISPLAY)
    else Locale.getDefault()

    private fun getAcceptLanguage(): String {
        val language = getLocale().language
        // Falls back to English when the locale has no language.
        if (language.isNullOrBlank()) return "en"

        // Map legacy ISO 639 codes returned by Locale to their current forms
        val mappedLanguage = when (language) {
            "iw" -> "he" // Hebrew
            "in" -> "id" // Indonesian
            "ji" -> "yi" // Yiddish
            else -> language
        }

        // Example: locale iw_IL becomes "he-IL"; with no country only the language is sent.
        val country = getLocale().country
        return if (country.isNullOrBlank()) mappedLanguage else "$mappedLanguage-$country"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val result = if (request.header(HEADER_ACCEPT_LANGUAGE) != null) {
            chain.proceed(request)
        } else {
            chain.proceed(
                request.newBuilder()
                    .header(HEADER_ACCEPT_LANGUAGE, getAcceptLanguage())
                    .build()
            )
        }
        return result
    }

    companion object {
        private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    }
}
