/*
 * Immutable data about one conversation thread and its far user, with a flag for each feature.
 */
package io.wondrous.sns.conversation

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.userids.UserIds

data class ConversationModel(

    val threadId: String,
    val farUserNetworkId: String,
    val farUserNetwork: String,
    val farUserName: String,
    val farUserGender: Gender,
    val isPhotosEnabled: Boolean,
    val isGiftsEnabled: Boolean,
    val isStickersEnabled: Boolean,
    val isVideoCallingEnabled: Boolean,
) {

    /**
     * Recomputed on every read from the far user's network id and network; as a body property it
     * is left out of equals, hashCode and copy.
     */
    val tmgUserId: String
        get() = UserIds.getTmgUserId(farUserNetworkId, farUserNetwork)
}
