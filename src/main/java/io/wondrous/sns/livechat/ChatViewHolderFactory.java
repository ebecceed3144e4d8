/*
 * Maps chat messages to row view types and builds the matching holder for each type.
 * getItemViewType classifies a message by its runtime class, and create inflates the layout for a
 * type code and wraps it in a holder, handing the shared image loader and item callback only to
 * the holders that take them. The two methods must stay in step: a code returned by the first with
 * no case in the second falls through to the unknown holder.
 */
package io.wondrous.sns.livechat;

import static io.wondrous.sns.livechat.ChatViewType.ALT_MESSAGE_BANNED;
import static io.wondrous.sns.livechat.ChatViewType.ALT_MESSAGE_BOUNCER_KICK;
import static io.wondrous.sns.livechat.ChatViewType.ALT_MESSAGE_CONTENT_WARNING;
import static io.wondrous.sns.livechat.ChatViewType.ALT_MESSAGE_MODBOT;
import static io.wondrous.sns.livechat.ChatViewType.CHAT_MSG_TIP;
import static io.wondrous.sns.livechat.ChatViewType.PARTICIPANT_CONDENSED;
import static io.wondrous.sns.livechat.ChatViewType.SNS_MESSAGE;
import static io.wondrous.sns.livechat.ChatViewType.SNS_MESSAGE_BANNED;
import static io.wondrous.sns.livechat.ChatViewType.STREAM_DESCRIPTION_MESSAGE;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_BATTLE_END;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_BOUNCER_JOIN;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_TOP_GIFTER_JOIN;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_TREASURE_DROP_ENDED;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_TREASURE_DROP_INIT;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_VIEWER_JOIN;
import static io.wondrous.sns.livechat.ChatViewType.TYPE_VIEWER_LEVEL_UP;
import static io.wondrous.sns.livechat.ChatViewType.UNKNOWN;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.wondrous.sns.BouncerChatMessage;
import io.wondrous.sns.BouncerJoinChatMessage;
import io.wondrous.sns.ChatTipChatMessage;
import io.wondrous.sns.FollowChatMessage;
import io.wondrous.sns.JoinChatMessage;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.TopGifterJoinChatMessage;
import io.wondrous.sns.TreasureDropChatMessage;
import io.wondrous.sns.ViewerLevelUpMessage;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.BannedChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.BattleEndChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ContentWarningChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ModbotChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.TreasureDropEndChatMessage;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

public class ChatViewHolderFactory {

    /**
     * Classifies a message through a fixed chain of instanceof tests, and the first match wins, so
     * any subclass has to be tested before its supertype. A null message matches none of the tests
     * and yields UNKNOWN.
     */
    public static int getItemViewType(ChatMessage chatMessage) {
        int type;
        // Bouncer and top-gifter joins are tested ahead of JoinChatMessage. If either is a subtype
        // of it, moving these tests lower would render it as a plain viewer join.
        if (chatMessage instanceof BouncerJoinChatMessage) {
            type = TYPE_BOUNCER_JOIN;
        } else if (chatMessage instanceof TopGifterJoinChatMessage) {
            type = TYPE_TOP_GIFTER_JOIN;
        } else if (chatMessage instanceof JoinChatMessage) {
            type = TYPE_VIEWER_JOIN;
        } else if (chatMessage instanceof BouncerChatMessage) {
            type = ALT_MESSAGE_BOUNCER_KICK;
        } else if (chatMessage instanceof FollowChatMessage) {
            // Follow messages carry a ban flag. For example, isBanned() true gives
            // SNS_MESSAGE_BANNED, code 2, while false gives PARTICIPANT_CONDENSED, code 7.
            type = ((FollowChatMessage) chatMessage).isBanned()
                    ? SNS_MESSAGE_BANNED
                    : PARTICIPANT_CONDENSED;
        } else if (chatMessage instanceof TreasureDropChatMessage) {
            type = TYPE_TREASURE_DROP_INIT;
        } else if (chatMessage instanceof TreasureDropEndChatMessage) {
            type = TYPE_TREASURE_DROP_ENDED;
        } else if (chatMessage instanceof ViewerLevelUpMessage) {
            type = TYPE_VIEWER_LEVEL_UP;
        } else if (chatMessage instanceof ParticipantChatMessage) {
            // Reached only by messages that matched none of the earlier tests. The ban flag picks
            // between the banned row and the full participant row.
            type = ((ParticipantChatMessage) chatMessage).isBanned()
                    ? SNS_MESSAGE_BANNED
                    : SNS_MESSAGE;
        } else if (chatMessage instanceof BannedChatMessage) {
            // BannedChatMessage is a separate class from a banned participant message and gets its
            // own code, which create renders with a non-participant layout.
            type = ALT_MESSAGE_BANNED;
        } else if (chatMessage instanceof ContentWarningChatMessage) {
            type = ALT_MESSAGE_CONTENT_WARNING;
        } else if (chatMessage instanceof ModbotChatMessage) {
            type = ALT_MESSAGE_MODBOT;
        } else if (chatMessage instanceof ChatTipChatMessage) {
            type = CHAT_MSG_TIP;
        } else if (chatMessage instanceof StreamDescriptionChatMessage) {
            type = STREAM_DESCRIPTION_MESSAGE;
        } else if (chatMessage instanceof BattleEndChatMessage) {
            type = TYPE_BATTLE_END;
        } else {
            // Any class not listed above falls back to UNKNOWN rather than failing, so a new
            // message kind still renders a placeholder row.
            type = UNKNOWN;
        }
        return type;
    }

    /**
     * Inflates the layout for viewType into parent without attaching it, which leaves attaching
     * the row to the caller, and wraps the view in the holder class for that type. Holders differ
     * in what they receive: some take only the view, others also the image loader or the message
     * callback, and several take both.
     */
    public static ChatHolder create(int viewType, ViewGroup parent,
            IAdapterCallback messageCallback, SnsImageLoader imageLoader) {
        // The inflater comes from the parent's context, so inflated rows pick up the parent's
        // theme.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ChatHolder holder;

        switch (viewType) {

            case ALT_MESSAGE_BANNED:
                // Non-participant rows receive only the inflated view. The type argument has no
                // runtime effect and only records which message class the row shows.
                holder = new NonParticipantHolder<BannedChatMessage>(inflater.inflate(R.layout.sns_broadcast_chat_item_banned, parent, false));
                break;
            case ALT_MESSAGE_CONTENT_WARNING:
                holder = new NonParticipantHolder<ContentWarningChatMessage>(inflater.inflate(R.layout.sns_broadcast_chat_item_content_warning, parent, false));
                break;
            case ALT_MESSAGE_MODBOT:
                holder = new NonParticipantHolder<ModbotChatMessage>(inflater.inflate(R.layout.sns_broadcast_chat_item_modbot, parent, false));
                break;
            case SNS_MESSAGE_BANNED:
                // Banned follow messages and banned participant messages both land here. The
                // holder reuses the standard chat layout and gets no message callback.
                holder = new BannedChatMessageHolder(
                        inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false),
                        imageLoader
                );
                break;
            case PARTICIPANT_CONDENSED:
                // Condensed rows take the image loader before the callback, whereas
                // ParticipantHolder below takes them in the opposite order.
                holder = new CondensedParticipantHolder<ParticipantChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_condensed, parent, false),
                        imageLoader,
                        messageCallback
                );
                break;
            case SNS_MESSAGE:
                holder = new ParticipantHolder<ParticipantChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false),
                        messageCallback,
                        imageLoader
                );
                break;
            case ALT_MESSAGE_BOUNCER_KICK:
                // Bouncer kick rows receive only the callback, which may be null, and in that case
                // the holder sets no click listener.
                holder = new BouncerMessageHolder<BouncerChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_bouncer_kick, parent, false),
                        messageCallback
                );
                break;
            case TYPE_BOUNCER_JOIN:
                holder = new BouncerJoinHolder<BouncerJoinChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_bouncer_join, parent, false),
                        imageLoader,
                        messageCallback);
                break;
            case CHAT_MSG_TIP:
                // Tip rows get neither the image loader nor the callback.
                holder = new TipMessageHolder(inflater.inflate(R.layout.sns_broadcast_chat_item_tip, parent, false));
                break;
            case STREAM_DESCRIPTION_MESSAGE:
                holder = new StreamDescriptionHolder(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_stream_description, parent, false),
                        imageLoader);
                break;
            case TYPE_TREASURE_DROP_INIT:
                // The start of a treasure drop reuses the standard chat layout, while the drop-end
                // message below uses its own layout with a plain non-participant holder.
                holder = new TreasureDropMessageHolder<TreasureDropChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false),
                        messageCallback,
                        imageLoader);
                break;
            case TYPE_TREASURE_DROP_ENDED:
                holder = new NonParticipantHolder<TreasureDropEndChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_td_end, parent, false));
                break;
            case TYPE_VIEWER_JOIN:
                // Viewer joins reuse the bouncer-join layout. The two differ only in holder class,
                // where BouncerJoinHolder adds bouncer text styling over the viewer text.
                holder = new ViewerJoinHolder<JoinChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_bouncer_join, parent, false),
                        imageLoader,
                        messageCallback);
                break;
            case TYPE_BATTLE_END:
                holder = new NonParticipantHolder<BattleEndChatMessage>(
                        inflater.inflate(R.layout.sns_battles_end_chat_msg, parent, false));
                break;
            case TYPE_TOP_GIFTER_JOIN:
                holder = new TopGifterJoinHolder<TopGifterJoinChatMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_top_gifter_join, parent, false),
                        imageLoader,
                        messageCallback);
                break;
            case TYPE_VIEWER_LEVEL_UP:
                holder = new ViewerLevelUpHolder<ViewerLevelUpMessage>(
                        inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_levelup, parent, false),
                        imageLoader,
                        messageCallback);
                break;
            // Unknown codes, including any value outside 1 to 17, fall to the default branch and
            // get the unknown-message layout, so holder is always assigned before the return.
            case UNKNOWN:
            default:
                holder = new UnknownMessageHolder(inflater.inflate(R.layout.sns_broadcast_chat_item_unknown, parent, false));
                break;
        }

        return holder;
    }

}
