/*
 * The read-only object id is the only member of this contract.
 */
package io.wondrous.sns.data.model

/**
 * A user of the live SDK, known by its object id.
 */
interface SnsUser {

    val objectId: String
}
