/*
 * Turns a captured HTTP transaction into one response entry in HAR form, with Gson field names
 * that match the HAR keys. The constructor reads the transaction's nullable values and replaces
 * missing ones with fixed defaults: status 0, empty strings, no headers, an octet-stream content
 * type, Content.EMPTY and a header size of 0. Cookies, redirect URL and comment are never taken
 * from the transaction, so every instance has an empty list, an empty string and null for them.
 * equals, hashCode and toString cover all eleven fields, so entries made from equal transaction
 * data are equal.
 */
package app.core

import com.google.gson.annotations.SerializedName

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

class HarResponse(transaction: HttpTransaction) {
    /**
     * Each field is private and final. It is set once in init and written out by Gson under its
     * SerializedName key.
     */
    @SerializedName("status") private val status: Int
    @SerializedName("statusText") private val statusText: String
    @SerializedName("httpVersion") private val httpVersion: String
    @SerializedName("cookies") private val cookies: List<Any?>
    @SerializedName("headers") private val headers: List<Header>
    @SerializedName("content") private val content: Content?
    @SerializedName("redirectURL") private val redirectUrl: String
    @SerializedName("headersSize") private val headersSize: Long
    @SerializedName("bodySize") private val bodySize: Long
    @SerializedName("totalSize") private val totalSize: Long
    @SerializedName("comment") private val comment: String?

    init {
        val responseCode = transaction.responseCode
        // A missing response code becomes status 0 rather than null.
        val statusCode = responseCode?.toInt() ?: 0
        val responseMessage = transaction.responseMessage ?: ""
        val protocol = transaction.protocol ?: ""

        val parsedResponseHeaders = transaction.parsedResponseHeaders
        // This one empty list serves both as the header list when no headers were parsed and as
        // the cookie list.
        val empty = emptyList<Nothing>()

        val list: List<Header> = if (parsedResponseHeaders != null) {
            val iterable = parsedResponseHeaders as Iterable<*>
            // The list capacity comes from CollectionUtils.collectionSizeOrDefault, with 10 passed
            // as the fallback.
            val mapped = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(iterable, 10))
            for (header in iterable) {
                // Every element is cast to HttpHeader. Any other element type throws
                // ClassCastException and stops the whole construction.
                mapped.add(Header(header as HttpHeader))
            }
            mapped as List<Header>
        } else {
            empty
        }

        // When the transaction has no response content type, the body is described as
        // application/octet-stream.
        val responseContentType = transaction.responseContentType ?: "application/octet-stream"
        // A Content body is built only when the payload size is known; otherwise Content.EMPTY is
        // used, even if a response body exists.
        val responseContent: Content? = if (transaction.responsePayloadSize != null) {
            Content(transaction.responsePayloadSize, responseContentType, transaction.responseBody, 50)
        } else {
            Content.EMPTY
        }

        val responseHeadersSize = transaction.responseHeadersSize
        // Only the header size gets a default (0L). The HAR body size and the total size are
        // copied as the transaction gives them.
        val headerBytes = responseHeadersSize ?: 0L
        val harResponseBodySize = transaction.harResponseBodySize
        val responseTotalSize = transaction.responseTotalSize

        this.status = statusCode
        this.statusText = responseMessage
        this.httpVersion = protocol
        // These three HAR fields are constant: no cookies, an empty redirect URL and no comment.
        this.cookies = empty
        this.headers = list
        this.content = responseContent
        this.redirectUrl = ""
        this.headersSize = headerBytes
        this.bodySize = harResponseBodySize
        this.totalSize = responseTotalSize
        this.comment = null
    }

    /**
     * Two entries are equal when all eleven fields are equal. For the content and header lists,
     * this uses their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HarResponse) return false

        return this.status == other.status &&
                this.statusText == other.statusText &&
                this.httpVersion == other.httpVersion &&
                this.cookies == other.cookies &&
                this.headers == other.headers &&
                this.content == other.content &&
                this.redirectUrl == other.redirectUrl &&
                this.headersSize == other.headersSize &&
                this.bodySize == other.bodySize &&
                this.totalSize == other.totalSize &&
                this.comment == other.comment
    }

    /**
     * Uses the same field order as equals. Strings and longs go in through the Bits helpers with
     * 31, and a null content or comment adds 0.
     */
    override fun hashCode(): Int {
        var result = this.status
        result = Bits.hashString(this.statusText, result * 31, 31)
        result = Bits.hashString(this.httpVersion, result, 31)
        result = (result + this.cookies.hashCode()) * 31
        result = (result + this.headers.hashCode()) * 31
        result = (result + (this.content?.hashCode() ?: 0)) * 31
        result = Bits.hashString(this.redirectUrl, result, 31)
        result = Bits.hashLong(this.headersSize, result, 31)
        result = Bits.hashLong(this.bodySize, result, 31)
        result = Bits.hashLong(this.totalSize, result, 31)
        val text = this.comment
        return result + (text?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val status = this.status
        val statusText = this.statusText
        val httpVersion = this.httpVersion
        val cookies = this.cookies
        val headers = this.headers
        val content = this.content
        val redirectUrl = this.redirectUrl
        val headersSize = this.headersSize
        val bodySize = this.bodySize
        val totalSize = this.totalSize
        val comment = this.comment
        return "Response(status=$status, statusText=$statusText, httpVersion=$httpVersion, cookies=$cookies, headers=$headers, content=$content, redirectUrl=$redirectUrl, headersSize=$headersSize, bodySize=$bodySize, totalSize=$totalSize, comment=$comment)"
    }
}
