/*
 * The smallest SnsUser implementation, identified only by objectId, which also decides equality
 * and hashing.
 */
package io.wondrous.sns.data.model

data class DataSnsUser(

    override val objectId: String

) : SnsUser
