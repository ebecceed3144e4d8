/*
 * Declares live subscriptions to a broadcast's data, one per kind: the broadcast itself, a viewer,
 * likes, favorites, bouncers, guests, diamonds, top fans and free gifts. Each returns a Flowable
 * of Event wrappers for a broadcast id. Some take extra arguments: a user id, two SnsUser objects,
 * or an event name.
 */
package io.wondrous.sns.data;

import io.reactivex.Flowable;
import io.wondrous.sns.data.model.Event;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsFavorite;
import io.wondrous.sns.data.model.SnsFreeGift;
import io.wondrous.sns.data.model.SnsLike;
import io.wondrous.sns.data.model.SnsTopFansList;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;

public interface BroadcastRepository {

    Flowable<Event<SnsVideo>> subscribeToBroadcast(String broadcastId);

    Flowable<Event<SnsVideoViewer>> subscribeToBroadcastViewer(String broadcastId, String userId);

    Flowable<Event<SnsLike>> subscribeToBroadcastLikes(String broadcastId);

    Flowable<Event<SnsFavorite>> subscribeToBroadcastFavorites(String broadcastId, String userId);

    Flowable<Event<SnsBouncer>> subscribeToBroadcastBouncer(String broadcastId, SnsUser from, SnsUser to);

    Flowable<Event<SnsVideoGuestBroadcast>> subscribeToBroadcastGuests(String broadcastId);

    Flowable<Event<SnsDiamond>> subscribeToBroadcastDiamonds(String broadcastId);

    Flowable<Event<SnsTopFansList>> subscribeToBroadcastTopFans(String broadcastId);

    Flowable<Event<SnsFreeGift>> subscribeToBroadcastFreeGift(String broadcastId, String eventName);
}
