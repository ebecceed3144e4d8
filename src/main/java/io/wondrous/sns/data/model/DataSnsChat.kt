/*
 * An immutable SnsChat holding a name and a private flag; both fields decide equality.
 */
package io.wondrous.sns.data.model

data class DataSnsChat(

    override val name: String,

    override val isPrivate: Boolean

) : SnsChat
