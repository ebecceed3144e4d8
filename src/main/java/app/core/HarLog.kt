/*
 * Holds a log object laid out for Gson under the key names given in SerializedName. Version is
 * fixed at "1.2", and browser, pages and comment are always null. Each transaction becomes one
 * HarEntry, in list order, when the log is built. equals, hashCode and toString cover all six
 * fields.
 */
package app.core

import com.google.gson.annotations.SerializedName

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

class HarLog(transactions: List<HttpTransaction>, creator: TransactionFilter) {

    @SerializedName("version")
    private val version: String = "1.2"

    @SerializedName("creator")
    private val creator: TransactionFilter = creator

    @SerializedName("browser")
    private val browser: Browser? = null

    @SerializedName("pages")
    private val pages: List<Any>? = null

    @SerializedName("entries")
    private val entries: List<HarEntry> = transactions.map { HarEntry(it) }

    @SerializedName("comment")
    private val comment: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HarLog) {
            return false
        }
        if (version != other.version) {
            return false
        }
        if (creator != other.creator) {
            return false
        }
        if (browser != other.browser) {
            return false
        }
        if (pages != other.pages) {
            return false
        }
        if (entries != other.entries) {
            return false
        }
        if (comment != other.comment) {
            return false
        }
        return true
    }

    /**
     * Folds the fields in declaration order with the 31 multiplier and treats null fields as 0.
     * This matches equals, which compares the same six fields.
     */
    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + creator.hashCode()
        result = 31 * result + (browser?.hashCode() ?: 0)
        result = 31 * result + (pages?.hashCode() ?: 0)
        result = 31 * result + entries.hashCode()
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The prefix reads Log, not HarLog.
        return "Log(version=$version, creator=$creator, browser=$browser, pages=$pages, entries=$entries" +
            ", comment=$comment)"
    }

}
