/*
 * Turns one realtime JSON object into a typed TmgRealtimeMessage by reading its "type" string and
 * handing the whole object back to Gson for the concrete message class that type selects. The
 * public deserialize method only extracts and converts the type. The private toRealtimeMessage
 * does the branching and catches failures. Every call therefore ends in one of three shapes: a
 * specific message, a TmgUnknownMessage for types with no branch, or a TmgErrorMessage when the
 * concrete deserialization throws. The class keeps no state between calls.
 */
package io.wondrous.sns.data.tmg.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import io.wondrous.sns.data.messages.TmgBattleBroadcastMessage
import io.wondrous.sns.data.messages.TmgBattleChallengeCancelledMessage
import io.wondrous.sns.data.messages.TmgBattleChallengeMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage
import io.wondrous.sns.data.messages.TmgBattleEndMessage
import io.wondrous.sns.data.messages.TmgBattleStartMessage
import io.wondrous.sns.data.messages.TmgBattleStatusMessage
import io.wondrous.sns.data.messages.TmgBattleTopFansListMessage
import io.wondrous.sns.data.messages.TmgBattleVoteMessage
import io.wondrous.sns.data.messages.TmgBattlesRematchMessage
import io.wondrous.sns.data.messages.TmgErrorMessage
import io.wondrous.sns.data.messages.TmgFeatureMessage
import io.wondrous.sns.data.messages.TmgInventoryChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerPointsChangedMessage
import io.wondrous.sns.data.messages.TmgNextDateAcceptedDateMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantEndMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantStartMessage
import io.wondrous.sns.data.messages.TmgNextDateEndedMessage
import io.wondrous.sns.data.messages.TmgNextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateStartedMessage
import io.wondrous.sns.data.messages.TmgNextDateUpdatedMessage
import io.wondrous.sns.data.messages.TmgPollUpdateMessage
import io.wondrous.sns.data.messages.TmgPromotionsLiveBonusMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgSpecialOfferMessage
import io.wondrous.sns.data.messages.TmgTreasureDropEndMessage
import io.wondrous.sns.data.messages.TmgTreasureDropJackpotMessage
import io.wondrous.sns.data.messages.TmgTreasureDropStartMessage
import io.wondrous.sns.data.messages.TmgUnknownMessage
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage
import io.wondrous.sns.data.messages.TmgVideoCallGiftMessage
import io.wondrous.sns.data.messages.TmgVideoCallLeaveMessage
import io.wondrous.sns.data.messages.TmgVideoCallResponseMessage
import io.wondrous.sns.data.model.MessageType

import java.lang.reflect.Type

/**
 * Gson adapter for the TmgRealtimeMessage base type. It holds no fields, so one instance can serve
 * any number of calls.
 */
class RealtimeMessageDeserializer : JsonDeserializer<TmgRealtimeMessage> {

    /**
     * Entry point Gson calls. typeOfT is ignored because the concrete target is chosen from the
     * JSON content, not from the requested type.
     */
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TmgRealtimeMessage {
        // asJsonObject throws if the element is an array, primitive or null. This happens before
        // the try below, so such input fails the whole call instead of producing an error message.
        val jsonObject = element.asJsonObject
        // JsonObject lookup gives null when "type" is absent. asString on null or a non-string
        // value throws here, also outside the try.
        val musubiRealtimeType = jsonObject["type"]
        // The raw string is mapped to the enum before dispatch, so the branching below works only
        // on MessageType values and never on the text.
        val messageType = MessageType.from(musubiRealtimeType.asString)

        return toRealtimeMessage(context, jsonObject, messageType)
    }

    /**
     * Picks the concrete class for messageType and lets Gson fill it from json. messageType is
     * passed separately because it is needed again in the error and unknown results.
     */
    private fun toRealtimeMessage(
        context: JsonDeserializationContext,
        json: JsonObject,
        messageType: MessageType
    ): TmgRealtimeMessage {
        // Wrapping the whole when means a malformed payload for a known type yields a value rather
        // than an exception to the caller.
        return try {
            when (messageType) {
                // Each branch passes the complete object, including its "type" field, to the
                // context, so the concrete class sees the same JSON that arrived here.
                MessageType.BATTLE_CREATED -> context.deserialize(json, TmgBattleCreatedMessage::class.java)
                MessageType.BATTLE_VOTE -> context.deserialize(json, TmgBattleVoteMessage::class.java)
                MessageType.BATTLE_ROUND_START -> context.deserialize(json, TmgBattleStartMessage::class.java)
                MessageType.BATTLE_NEW_CHALLENGE -> context.deserialize(json, TmgBattleChallengeMessage::class.java)
                MessageType.BATTLE_CANCEL_CHALLENGE -> context.deserialize(json, TmgBattleChallengeCancelledMessage::class.java)
                MessageType.BATTLE_ENDED -> context.deserialize(json, TmgBattleEndMessage::class.java)
                MessageType.BATTLE_STATUS_UPDATE -> context.deserialize(json, TmgBattleStatusMessage::class.java)
                MessageType.BATTLE_BROADCAST_UPDATE -> context.deserialize(json, TmgBattleBroadcastMessage::class.java)

                MessageType.TREASURE_DROP_ENDED -> context.deserialize(json, TmgTreasureDropEndMessage::class.java)
                MessageType.TREASURE_DROP_INIT -> context.deserialize(json, TmgTreasureDropStartMessage::class.java)
                MessageType.TREASURE_DROP_JACKPOT -> context.deserialize(json, TmgTreasureDropJackpotMessage::class.java)

                // From here the branches use blocks, but each still returns only the result of one
                // deserialize call as the branch value.
                MessageType.BATTLE_TOP_FANS -> {
                    context.deserialize(json, TmgBattleTopFansListMessage::class.java)
                }
                MessageType.BATTLE_REMATCH -> {
                    context.deserialize(json, TmgBattlesRematchMessage::class.java)
                }
                MessageType.LEVELS_STREAMER_SP_CHANGED -> {
                    context.deserialize(json, TmgLevelsStreamerPointsChangedMessage::class.java)
                }
                MessageType.LEVELS_STREAMER_LEVEL_CHANGED -> {
                    context.deserialize(json, TmgLevelsStreamerLevelChangedMessage::class.java)
                }
                MessageType.LEVELS_VIEWER_LEVEL_CHANGED -> {
                    context.deserialize(json, TmgLevelsViewerLevelChangedMessage::class.java)
                }
                MessageType.LEVELS_VIEWER_XP_CHANGED -> {
                    context.deserialize(json, TmgLevelsViewerPointsChangedMessage::class.java)
                }
                MessageType.INVENTORY_ITEMS_CHANGED -> {
                    context.deserialize(json, TmgInventoryChangedMessage::class.java)
                }
                MessageType.PROMOTIONS_LIVE_BONUS -> {
                    context.deserialize(json, TmgPromotionsLiveBonusMessage::class.java)
                }
                // Five call events share one class. Only json is passed on, so anything that tells
                // them apart must come from fields in the payload itself.
                MessageType.VIDEO_CALL_ACCEPT_CALL,
                MessageType.VIDEO_CALL_CALL,
                MessageType.VIDEO_CALL_CANCEL,
                MessageType.VIDEO_CALL_REJECT,
                MessageType.VIDEO_CALL_TIMEOUT -> {
                    context.deserialize(json, TmgVideoCallResponseMessage::class.java)
                }
                // Leave and end both map to the leave message class.
                MessageType.VIDEO_CALL_LEAVE,
                MessageType.VIDEO_CALL_END -> {
                    context.deserialize(json, TmgVideoCallLeaveMessage::class.java)
                }
                MessageType.VIDEO_CALL_GIFT -> {
                    context.deserialize(json, TmgVideoCallGiftMessage::class.java)
                }
                MessageType.NEXT_DATE_GAME_STARTED -> {
                    context.deserialize(json, TmgNextDateStartedMessage::class.java)
                }
                MessageType.NEXT_DATE_GAME_UPDATED -> {
                    context.deserialize(json, TmgNextDateUpdatedMessage::class.java)
                }
                MessageType.NEXT_DATE_GAME_ENDED -> {
                    context.deserialize(json, TmgNextDateEndedMessage::class.java)
                }
                MessageType.NEXT_DATE_QUEUE_UPDATED -> {
                    context.deserialize(json, TmgNextDateQueueUpdatedMessage::class.java)
                }
                MessageType.NEXT_DATE_START_AS_CONTESTANT -> {
                    context.deserialize(json, TmgNextDateContestantStartMessage::class.java)
                }
                MessageType.NEXT_DATE_END_AS_CONTESTANT -> {
                    context.deserialize(json, TmgNextDateContestantEndMessage::class.java)
                }
                MessageType.NEXT_DATE_MATCH -> {
                    context.deserialize(json, TmgNextDateAcceptedDateMessage::class.java)
                }
                MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL -> {
                    context.deserialize(json, TmgNextDateQueueUpdatePersonalMessage::class.java)
                }
                MessageType.NEXT_DATE_LOVE_METER_UPDATED -> {
                    context.deserialize(json, TmgNextDateLoveMeterUpdatedMessage::class.java)
                }
                // Created, voted and ended polls all produce a TmgPollUpdateMessage.
                MessageType.POLL_CREATED,
                MessageType.POLL_VOTED,
                MessageType.POLL_ENDED -> {
                    context.deserialize(json, TmgPollUpdateMessage::class.java)
                }
                // Enabling and disabling a video feature share TmgFeatureMessage.
                MessageType.VIDEO_FEATURE_ENABLED,
                MessageType.VIDEO_FEATURE_DISABLED -> {
                    context.deserialize(json, TmgFeatureMessage::class.java)
                }
                MessageType.SPECIAL_OFFER -> {
                    context.deserialize(json, TmgSpecialOfferMessage::class.java)
                }
                // Last explicit branch; every MessageType not listed above falls to else.
                MessageType.CONTESTS_POSITION_CHANGED -> {
                    context.deserialize(json, TmgUserContestChangedMessage::class.java)
                }
                else -> {
                    // Recognised but unhandled types become a TmgUnknownMessage instead of an
                    // exception. For example, a type with no branch yields the text "Unable to
                    // handle type " followed by the enum's string form.
                    TmgUnknownMessage("Unable to handle type $messageType")
                }
            }
        } catch (e: Exception) {
            // The caught exception and the type travel together, so consumers can tell which kind
            // of message failed and why.
            TmgErrorMessage(e, messageType)
        }
    }
}
