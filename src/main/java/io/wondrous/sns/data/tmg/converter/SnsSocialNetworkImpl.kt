/*
 * The Kotlin override widens name() to String?, so Java callers of name() or getName() must expect
 * null.
 */
package io.wondrous.sns.data.tmg.converter

import io.wondrous.sns.data.model.SnsSocialNetwork

/**
 * The social network named by the prefix of a TMG user id ("network:user:id"); null when the id
 * has none.
 */
internal class SnsSocialNetworkImpl(private val network: String?) : SnsSocialNetwork {

    override fun name(): String? = network
}
