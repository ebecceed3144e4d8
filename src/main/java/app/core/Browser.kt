/*
 * Holds a browser's name, version and comment as nullable strings that Gson fills from the
 * matching JSON keys, and compares instances by the values of all three fields.
 */
package app.core

import com.google.gson.annotations.SerializedName

public class Browser {
    @field:SerializedName("name")
    private var name: String? = null

    @field:SerializedName("version")
    private var version: String? = null

    @field:SerializedName("comment")
    private var comment: String? = null

    /**
     * Fields are compared with null-aware equality, so two instances whose three fields are all
     * null are equal, and toString prints such fields as null.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other                            -> true
        other !is Browser                         -> false
        name    != other.name                     -> false
        version != other.version                  -> false
        comment != other.comment                  -> false
        else                                      -> true
    }

    /**
     * The hash lets name and version be null, as equals accepts
     * nulls; each null field, comment included, contributes 0.
     */
    override fun hashCode(): Int = 31 * (
        31 * (31 * (0)
            + (name?.hashCode() ?: 0)
        ) + (version?.hashCode() ?: 0)
    ) + (comment?.hashCode() ?: 0)

    override fun toString(): String =
        "Browser(name=$name, version=$version, comment=$comment)"
}
