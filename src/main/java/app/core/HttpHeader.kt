package app.core

/**
 * Both name and value are non-null, so a header missing either can't be built.
 */
data class HttpHeader(@field:JsonKey("name") val name:String, @field:JsonKey("value") val value: String)
