/*
 * Serves chat data from the Parse chat API by converting each result or live event through the
 * ParseConverter into app chat models. Single calls convert one object or each element of a list
 * in order, and Flowable calls wrap each converted object and event kind in an Event. Only banUser
 * routes failures through the converter's error handler; the other calls pass API errors on as
 * they arrive.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseChatApi;
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage;
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant;
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.List;

public class ParseChatRepository implements ChatRepository {

    private final ParseConverter mConverter;
    private final ParseChatApi mChatApi;

    public ParseChatRepository(ParseConverter converter, ParseChatApi chatApi) {
        mChatApi = chatApi;
        mConverter = converter;
    }

    @Override
    public Single<SnsChat> createChat(String userId, List<String> participants) {
        return mChatApi.createChat(userId, participants).map(mConverter::convert);
    }

    @Override
    public Single<SnsChatMessage> sendText(String chatId, CharSequence text) {
        return mChatApi.sendText(chatId, text).map(mConverter::convert);
    }

    @Override
    public Single<ScoredCollection<SnsChatParticipant>> getParticipants(String roomId, String cursor, int count) {
        // The response map is read as a paginated collection under "participants"; each
        // participant is converted in order, and the result keeps the collection's score next to
        // the list.
        return mChatApi.getParticipants(roomId, cursor, count).map(map -> {

            PaginatedCollection<ParseSnsChatParticipant> parseDiamonds = new PaginatedCollection<>(map, "participants");

            List<SnsChatParticipant> participants = new ArrayList<>(parseDiamonds.getObjects().size());

            for (ParseSnsChatParticipant user : parseDiamonds.getObjects()) {
                participants.add(mConverter.convert(user));
            }

            return new ScoredCollection<>(participants, parseDiamonds.getScore());
        });
    }

    @Override
    public Single<SnsChat> getChatByName(String groupId) {
        return mChatApi.getChatByName(groupId).map(mConverter::convert);
    }

    @Override
    public Single<List<SnsChatMessage>> getChatMessages(String chatId) {
        return mChatApi.getChatMessages(chatId).map(objects -> {
            // Sized to the message count; the output keeps the API's message order.
            List<SnsChatMessage> out = new ArrayList<>(objects.size());

            for (ParseSnsChatMessage message : objects) {
                out.add(mConverter.convert(message));
            }

            return out;
        });
    }

    @Override
    public Flowable<Event<SnsChatMessage>> messageEvents(String groupId) {
        // The object and the event kind of each emission are converted separately and then paired
        // in a new Event.
        return mChatApi.messageEvents(groupId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Flowable<Event<SnsChatParticipant>> participantEvents(String groupId) {
        return mChatApi.participantEvents(groupId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Flowable<Event<SnsGiftMessage>> giftEvents(String broadcastId) {
        return mChatApi.giftEvents(broadcastId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Single<Boolean> banUser(String userId, int secondsDuration) {
        // Ban failures go through the converter's error handler, unlike the other calls in this
        // repository.
        return mChatApi.banUser(userId, secondsDuration)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }
}
