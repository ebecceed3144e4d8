/*
 * Holds the account-creation fields that Gson turns into JSON under each @SerializedName key.
 * termsOfService, phoneId and geoLocation must always be given; every other field may be null.
 * platform and appVersion take their defaults unless the caller passes other values.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class CreateAccountParamsBody(
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("email")
    val email: String?,
    @field:SerializedName("password")
    val password: String?,
    @field:SerializedName("birthdayTimestamp")
    val birthdayTimestamp: Long?,
    @field:SerializedName("countryCode")
    val countryCode: String?,
    @field:SerializedName("showDistance")
    val showDistance: Boolean?,
    @field:SerializedName("height")
    val height: Int?,
    @field:SerializedName("weight")
    var weight: Int?,
    @field:SerializedName("race")
    var race: String?,
    @field:SerializedName("relationshipStatus")
    var relationshipStatus: String?,
    @field:SerializedName("iam")
    var iam: String?,
    @field:SerializedName("lookingFor")
    var lookingFor: String?,
    @field:SerializedName("about")
    var about: String?,
    @field:SerializedName("travelIndicator")
    val travelIndicator: Boolean?,
    @field:SerializedName("anonymousViewing")
    val anonymousViewing: Boolean?,
    @field:SerializedName("location")
    val location: String?,
    @field:SerializedName("work")
    val work: String?,
    @field:SerializedName("consentPermission")
    val consentPermission: ConsentPermission?,
    @field:SerializedName("termsOfService")
    val termsOfService: TermsOfService,
    @field:SerializedName("phoneId")
    val phoneId: String,
    @field:SerializedName("pushToken")
    val pushToken: String?,
    @field:SerializedName("platform")
    val platform: String = "android",
    @field:SerializedName("appVersion")
    val appVersion: String = "172",
    @field:SerializedName("GeoLocation")
    val geoLocation: GeoLocation,
    @field:SerializedName("ccpaOptedOut")
    val ccpaOptedOut: Boolean?
)
