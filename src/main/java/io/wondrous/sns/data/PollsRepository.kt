/*
 * Poll operations: a vote product catalog keyed by diamond price, product lookup by diamonds, and
 * creating, ending and voting on polls.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.data.model.polls.PollVoteProduct

import java.util.LinkedHashMap

interface PollsRepository {
    /**
     * LinkedHashMap keeps its entries in insertion order, keyed by Float diamond amounts.
     */
    val productCatalog: Single<LinkedHashMap<Float, PollVoteProduct>>

    fun getProductByDiamonds(diamonds: Float): Single<PollVoteProduct>

    fun endPoll(pollId: String): Single<Int>

    fun createPoll(broadcastId: String, title: String, options: List<String>, diamonds: Float?): Single<Int>

    fun sendVote(pollId: String, optionIndex: Int, productId: String): Single<Int>

    companion object {
        // Declared as a Long, which matches the long retry counts that RxJava retry operators
        // take.
        const val MAX_RETRY = 3L
    }
}
