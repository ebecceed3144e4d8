/*
 * Gson-mapped header name/value pair with an optional comment, also buildable from an HttpHeader.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class Header (

        @SerializedName("name")
        val name: String,

        @SerializedName("value")
        val value: String,

        @SerializedName("comment")
        val comment: String? = null
) {
    /**
     * The comment is left null here.
     */
    constructor(header: HttpHeader) : this(header.name, header.value)
}
