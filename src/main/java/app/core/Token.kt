/*
 * Holds an identity id and token pair that Gson fills from the "IdentityId" and "Token" keys. Two
 * tokens are equal only when both nullable fields match, with null equal only to null.
 */
package app.core

import com.google.gson.annotations.SerializedName

class Token {
  @SerializedName("IdentityId") val identityId: String? = null
  @SerializedName("Token") val token: String? = null

  override fun equals(other: Any?): Boolean {
    if (other !is Token) return false
    if (this.identityId == null) {
      if (other.identityId != null) return false
    } else if (this.identityId != other.identityId) return false
    if (this.token == null) {
      if (other.token != null) return false
    } else if (this.token != other.token) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is 31 times the identity hash plus the token hash, where null counts as 0, so two
    // null fields give 0.
    val identityHash: Int = 31 * (if (this.identityId == null) 0 else this.identityId.hashCode())
    return identityHash + if (this.token == null) 0 else this.token.hashCode()
  }

  override fun toString(): String {
    return "Token(identityId=" + this.identityId + ", token=" + this.token + ")"
  }
}
