/*
 * Declares chat operations: looking up or creating a chat, sending text, reading messages and
 * participants, and streaming events. One-shot calls return a Single. The three event methods
 * return Flowable streams of Event wrappers for a chat id.
 */
package io.wondrous.sns.data;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftMessage;

import java.util.List;

public interface ChatRepository {

    Single<SnsChat> getChatByName(String name);

    Single<SnsChatMessage> sendText(String chatId, CharSequence message);

    Single<SnsChat> createChat(String until, List<String> participants);

    Single<List<SnsChatMessage>> getChatMessages(String chatId);

    /**
     * Participants are paged with a cursor and a limit.
     */
    Single<ScoredCollection<SnsChatParticipant>> getParticipants(String chatId, String cursor, int limit);

    Flowable<Event<SnsChatMessage>> messageEvents(String chatId);

    Flowable<Event<SnsChatParticipant>> participantEvents(String chatId);

    Flowable<Event<SnsGiftMessage>> giftEvents(String chatId);

    Single<Boolean> banUser(String id, int bannedForMinutes);
}
