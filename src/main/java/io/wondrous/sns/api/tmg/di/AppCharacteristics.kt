/*
 * Holds the app's identity and renders it as a user-agent fragment, e.g. "app/42 (id=pkg;
 * variant=v)", dropping the variant part when it is null.
 */
package io.wondrous.sns.api.tmg.di

data class AppCharacteristics(
        @AppBrand val appBrand: String,
        val versionCode: Int,
        val packageName: String,
        val variant: String?
)

fun AppCharacteristics.toUserAgentComponent(): String {
    val base = "$appBrand/$versionCode"
    val details = mutableListOf("id=$packageName").apply {
        if (variant != null) add("variant=$variant")
    }
    return "$base (${details.joinToString("; ")})"
}
