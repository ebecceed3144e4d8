package app.core

import com.google.gson.annotations.SerializedName

/**
 * The terms of service version the user accepts with a new account.
 */
data class TermsOfService(@SerializedName("Version") val version: Int)
