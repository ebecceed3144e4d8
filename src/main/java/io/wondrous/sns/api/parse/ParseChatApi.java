/*
 * Gives access to chat over Parse in two ways: cloud functions under "sns-chat:" that run as
 * Singles through the shared ParseClient, and live streams of messages, participants and gifts
 * filtered by chatName through one RxLiveQuery. Both ways address a chat by its group name, and
 * methods whose parameter is called chatId still send it as groupName.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import com.parse.ParseQuery;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.ParseSnsChat;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant;
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage;
import io.wondrous.sns.api.parse.rx.RxLiveQuery;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.logger.SnsLogger;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import static io.wondrous.sns.api.parse.request.ParseRequest.function;

@Singleton
public class ParseChatApi {

    private final ParseClient mParseClient;
    private final RxLiveQuery mRxLiveQuery;

    @Inject
    public ParseChatApi(ParseClient parseClient, Context context, SnsLogger logger) {
        mParseClient = parseClient;
        // Built here and used by all three event streams.
        mRxLiveQuery = new RxLiveQuery(context, logger);
    }

    // Key for fetching participants from ParseSnsChat object
    public static final String KEY_COLLECTION_PARTICIPANTS = "participants";


    /**
     * The list is sent as given under otherUserIds, with no filtering here.
     */
    public Single<ParseSnsChat> createChat(String chatGroupName, List<String> otherParticipantIdsDontIncludeMe) {
        return function("sns-chat:createChat")
                .param("groupName", chatGroupName)
                .param("otherUserIds", otherParticipantIdsDontIncludeMe)
                .single(mParseClient);
    }

    public Single<ParseSnsChatMessage> sendText(String groupName, CharSequence message) {
        return function("sns-chat:sendText")
                .param("groupName", groupName)
                .param("message", message)
                .single(mParseClient);
    }

    /**
     * score is sent as given, null included; no default is substituted as it is in
     * ParseBouncerApi's paging calls.
     */
    public Single<Map<String, Object>> getParticipants(String groupName, String score, int pageSize) {
        return function("sns-chat:getParticipantsByName")
                .param("groupName", groupName)
                .param("score", score)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    /**
     * chatId is sent under the groupName key.
     */
    public Single<ParseSnsChat> getChatByName(String chatId) {
        return function("sns-chat:getChatByName")
                .param("groupName", chatId)
                .single(mParseClient);
    }

    public Single<List<ParseSnsChatMessage>> getChatMessages(String chatId) {
        return function("sns-chat:getMessages")
                .param("groupName", chatId)
                .single(mParseClient);
    }

    /**
     * The ban length is given in seconds and sent as banLength.
     */
    public Single<Boolean> banUser(String userId, int banLengthSeconds) {
        return function("sns-chat:banChatParticipantClient")
                .param("userId", userId)
                .param("banLength", banLengthSeconds)
                .single(mParseClient);
    }

    public Flowable<ParseLiveEvent<ParseSnsChatMessage>> messageEvents(String chatName) {
        // chatName is both the live-query key and the chatName filter; the two streams below
        // follow the same pattern.
        ParseQuery<ParseSnsChatMessage> query = ParseQuery.getQuery(ParseSnsChatMessage.class).whereEqualTo("chatName", chatName);
        return mRxLiveQuery.events(chatName, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsChatParticipant>> participantEvents(String chatName) {
        ParseQuery<ParseSnsChatParticipant> query = ParseQuery.getQuery(ParseSnsChatParticipant.class).whereEqualTo("chatName", chatName);
        return mRxLiveQuery.events(chatName, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsGiftMessage>> giftEvents(String chatName) {
        ParseQuery<ParseSnsGiftMessage> query = ParseQuery.getQuery(ParseSnsGiftMessage.class).whereEqualTo("chatName", chatName);
        return mRxLiveQuery.events(chatName, query);
    }
}
