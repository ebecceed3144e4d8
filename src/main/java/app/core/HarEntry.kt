/*
 * Builds one HAR log entry from a Chucker HttpTransaction, with its Gson field names taken from
 * the SerializedName annotations. The init block derives the start time, total time, request,
 * response and timings from the transaction, and no member reassigns them after construction.
 * equals and hashCode cover all ten serialized fields, so entries compare by value.
 */
package app.core

import com.google.gson.annotations.SerializedName

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

import java.text.SimpleDateFormat
import java.util.Date

class HarEntry(transaction: HttpTransaction) {
    /**
     * Fixed at null, as are serverIpAddress, connection and comment; nothing in the class assigns
     * them.
     */
    @SerializedName("pageref")
    private val pageRef: String? = null

    @SerializedName("startedDateTime")
    private val startedDateTime: String

    @SerializedName("time")
    private var time: Long = 0

    @SerializedName("request")
    private val request: HarRequest

    @SerializedName("response")
    private val response: HarResponse

    @SerializedName("cache")
    private val cache: CacheSettings

    @SerializedName("timings")
    private val timings: HarTimings

    @SerializedName("serverIPAddress")
    private val serverIpAddress: String? = null

    @SerializedName("connection")
    private val connection: String? = null

    @SerializedName("comment")
    private val comment: String? = null

    /**
     * startedDateTime falls back to the empty string when the transaction has no request date;
     * otherwise the millisecond timestamp is formatted with HarDateFormat's formatter, and the !!
     * throws if get() yields null.
     */
    init {
        startedDateTime = transaction.requestDate?.let {
            val format: SimpleDateFormat = HarDateFormat.formatter.get()!!
            format.format(Date(it))
        } ?: ""
        // time takes totalTime() from a separate HarTimings instance, not from the one stored in
        // timings, though both are built from the same transaction.
        time = HarTimings(transaction).totalTime()
        request = HarRequest(transaction)
        response = HarResponse(transaction)
        cache = CacheSettings(0)
        timings = HarTimings(transaction)
    }

    override fun toString(): String =
            "Entry(pageref=$pageRef, startedDateTime=$startedDateTime, time=$time, request=$request, response=$response, cache=$cache, timings=$timings, serverIPAddress=$serverIpAddress, connection=$connection, comment=$comment)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HarEntry) return false
        val that = other
        if (pageRef != that.pageRef) return false
        if (startedDateTime != that.startedDateTime) return false
        if (time != that.time) return false
        if (request != that.request) return false
        if (response != that.response) return false
        if (cache != that.cache) return false
        if (timings != that.timings) return false
        if (serverIpAddress != that.serverIpAddress) return false
        if (connection != that.connection) return false
        if (comment != that.comment) return false
        return true
    }

    /**
     * Nullable fields hash through Kotlin's Any?.hashCode(), which gives 0 for null, so each
     * always-null field adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = pageRef.hashCode()
        result = 31 * result + startedDateTime.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + response.hashCode()
        result = 31 * result + cache.hashCode()
        result = 31 * result + timings.hashCode()
        result = 31 * result + serverIpAddress.hashCode()
        result = 31 * result + connection.hashCode()
        result = 31 * result + comment.hashCode()
        return result
    }
}
