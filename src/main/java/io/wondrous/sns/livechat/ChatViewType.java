/*
 * Integer view-type codes, a distinct value from 1 to 17 for each kind of chat row, which
 * ChatViewHolderFactory assigns to messages and then switches on to choose a holder and layout.
 */
package io.wondrous.sns.livechat;

public interface ChatViewType {
    int SNS_MESSAGE = 1;
    int SNS_MESSAGE_BANNED = 2;
    int ALT_MESSAGE_BANNED = 3;
    int ALT_MESSAGE_CONTENT_WARNING = 4;
    int ALT_MESSAGE_MODBOT = 5;
    int CHAT_MSG_TIP = 6;
    int PARTICIPANT_CONDENSED = 7;
    int ALT_MESSAGE_BOUNCER_KICK = 8;
    int UNKNOWN = 9;
    int STREAM_DESCRIPTION_MESSAGE = 10;
    int TYPE_TREASURE_DROP_INIT = 11;
    int TYPE_TREASURE_DROP_ENDED = 12;
    int TYPE_VIEWER_JOIN = 13;
    int TYPE_BOUNCER_JOIN = 14;
    int TYPE_BATTLE_END = 15;
    int TYPE_TOP_GIFTER_JOIN = 16;
    int TYPE_VIEWER_LEVEL_UP = 17;
}
