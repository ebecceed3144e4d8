/*
 * Lists the supported languages. Each one pairs a Java Locale, built from an ISO language code and
 * an optional country code, with the code the server uses, which can differ from the ISO code.
 * getLanguageForServerCode scans the values case-insensitively and returns null on a null or
 * unmatched code. getDisplayName names the locale in the device's default locale.
 */
package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public enum Language {
    ARABIC("ar", "", "ar"),
    BENGALI("bn", "", "bn"),
    /**
     * Both Chinese entries share the ISO code "zh" and differ only by country. Their server codes
     * are "cn" and "zh", so looking up "zh" returns CHINESE_TRADITIONAL.
     */
    CHINESE_SIMPLIFIED("zh", "cn", "cn"),
    CHINESE_TRADITIONAL("zh", "tw", "zh"),
    DUTCH("nl", "", "nl"),
    ENGLISH("en", "", "en"),
    FRENCH("fr", "", "fr"),
    GERMAN("de", "", "de"),
    HINDI("hi", "", "hi"),
    /**
     * The ISO code "in" and the server code "id" differ here, so lookups must use "id".
     */
    INDONESIAN("in", "", "id"),
    ITALIAN("it", "", "it"),
    JAPANESE("ja", "", "ja"),
    KOREAN("ko", "", "ko"),
    MALAY_MALAYSIA("ms", "my", "ms"),
    PORTUGUESE("pt", "", "pt"),
    RUSSIAN("ru", "", "ru"),
    SPANISH("es", "", "es"),
    TURKISH("tr", "", "tr"),
    VIETNAMESE("vi", "", "vi");

    private final String mServerLanguageCode;
    private final Locale mLocale;

    Language(@NonNull String isoLanguageCode, @NonNull String isoCountryCode,
             @NonNull String serverLanguageCode) {
        mServerLanguageCode = serverLanguageCode;
        mLocale = new Locale(isoLanguageCode, isoCountryCode);
    }

    @Nullable
    public static Language getLanguageForServerCode(@Nullable String serverLanguageCode) {
        for (Language value : Language.values()) {
            // equalsIgnoreCase returns false for a null argument, so a null code falls through to
            // the null return.
            if (value.getServerLanguageCode().equalsIgnoreCase(serverLanguageCode)) {
                return value;
            }
        }
        return null;
    }

    @NonNull
    public String getServerLanguageCode() {
        return mServerLanguageCode;
    }

    public String getDisplayName() {
        return mLocale.getDisplayName();
    }
}
