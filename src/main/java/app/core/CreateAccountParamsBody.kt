package app.core

/**
 * Request body for account creation, serialized by JSON field name. Only termsOfService, phoneId
 * and geoLocation must be supplied; every other field may be null. platform and appVersion fall
 * back to fixed defaults unless the caller passes values.
 */
data class CreateAccountParamsBody(
    @field:JsonField("name")
    val name: String?,
    @field:JsonField("email")
    val email: String?,
    @field:JsonField("password")
    val password: String?,
    @field:JsonField("birthdayTimestamp")
    val birthdayTimestamp: Long?,
    @field:JsonField("countryCode")
    val countryCode: String?,
    @field:JsonField("showDistance")
    val showDistance: Boolean?,
    @field:JsonField("height")
    val height: Int?,
    @field:JsonField("weight")
    var weight: Int?,
    @field:JsonField("race")
    var race: String?,
    @field:JsonField("relationshipStatus")
    var relationshipStatus: String?,
    @field:JsonField("iam")
    var iam: String?,
    @field:JsonField("lookingFor")
    var lookingFor: String?,
    @field:JsonField("about")
    var about: String?,
    @field:JsonField("travelIndicator")
    val travelIndicator: Boolean?,
    @field:JsonField("anonymousViewing")
    val anonymousViewing: Boolean?,
    @field:JsonField("location")
    val location: String?,
    @field:JsonField("work")
    val work: String?,
    @field:JsonField("consentPermission")
    val consentPermission: ConsentPermission?,
    @field:JsonField("termsOfService")
    val termsOfService: TermsOfService,
    @field:JsonField("phoneId")
    val phoneId: String,
    @field:JsonField("pushToken")
    val pushToken: String?,
    @field:JsonField("platform")
    val platform: String = "android",
    @field:JsonField("appVersion")
    val appVersion: String = "172",
    @field:JsonField("GeoLocation")
    val geoLocation: GeoLocation,
    @field:JsonField("ccpaOptedOut")
    val ccpaOptedOut: Boolean?
)
