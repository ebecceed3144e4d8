/*
 * Gson model of a signal request that carries a type and a payload string under the keys "type"
 * and "payload", with value equality over both fields.
 */
package app.core

import com.google.gson.annotations.SerializedName

class SignalRequest(
    @SerializedName("type") private val type: String,
    @SerializedName("payload") private val payload: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SignalRequest) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        return this.payload == other.payload
    }

    /**
     * Multiplies the type hash by 31 and adds the payload hash, so equal requests always hash
     * alike.
     */
    override fun hashCode(): Int = this.type.hashCode() * 31 + this.payload.hashCode()

    override fun toString(): String = "SignalRequest(type=${this.type}, payload=${this.payload})"
}
