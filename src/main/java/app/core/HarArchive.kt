/*
 * Wraps a HAR log built from the transactions and ws, so Gson serializes it under the "log" key;
 * equality, hash and string form all come from that log.
 */
package app.core

import com.google.gson.annotations.SerializedName

class HarArchive(transactions: List<HarTransaction>, ws: WS) {
    @SerializedName("log")
    private val log: HarLog = HarLog(transactions, ws)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HarArchive) {
            return false
        }
        return log == other.log
    }

    override fun hashCode(): Int {
        return log.hashCode()
    }

    override fun toString(): String {
        return "Har(log=$log)"
    }
}
