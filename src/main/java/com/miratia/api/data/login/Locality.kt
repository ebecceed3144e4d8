package com.miratia.api.data.login

import com.google.gson.annotations.SerializedName

/**
 * Objects for the features list.
 */
data class Locality(
    /** Admin Area Code */
    @SerializedName("AdministrativeAreaCode")
    val AreaCode: String,
    /** Country code */
    @SerializedName("CountryCode")
    val CountryCode: String
)
