/*
 * Turns live changes to broadcast-related Parse objects into RxJava Flowables. Each method builds
 * a ParseQuery for one model class and hands it, with a key string, to one RxLiveQuery that every
 * stream from this object shares. Most queries match on objectId, but which id they match differs
 * by method, so check each filter before changing callers.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.reactivex.Flowable;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.api.parse.model.ParseSnsDiamond;
import io.wondrous.sns.api.parse.model.ParseSnsFavorite;
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift;
import io.wondrous.sns.api.parse.model.ParseSnsLike;
import io.wondrous.sns.api.parse.model.ParseSnsTopFans;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.api.parse.rx.RxLiveQuery;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseBroadcastApi {

    private final RxLiveQuery mRxLiveQuery;

    @Inject
    public ParseBroadcastApi(Context context, SnsLogger logger) {
        // One RxLiveQuery per instance; every stream below goes through it.
        mRxLiveQuery = new RxLiveQuery(context, logger);
    }

    public Flowable<ParseLiveEvent<ParseSnsVideo>> broadcastEvents(String broadcastId) {
        ParseQuery<ParseSnsVideo> query = ParseQuery.getQuery(ParseSnsVideo.class).whereEqualTo("objectId", broadcastId);
        // broadcastId is both the key passed to events and the objectId that is matched.
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsLike>> broadcastLikesEvents(String broadcastId) {
        // Matches ParseSnsLike objects whose own objectId equals the broadcast id.
        ParseQuery<ParseSnsLike> query = ParseQuery.getQuery(ParseSnsLike.class).whereEqualTo("objectId", broadcastId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsFavorite>> broadcastFavoritesEvents(String broadcastId, String followeeUserId) {
        // Both filters must hold: the objectId equals broadcastId and followeeUserId equals the
        // given user.
        ParseQuery<ParseSnsFavorite> query = ParseQuery.getQuery(ParseSnsFavorite.class)
                                                       .whereEqualTo("objectId", broadcastId)
                                                       .whereEqualTo("followeeUserId", followeeUserId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsVideoGuestBroadcast>> broadcastGuestsEvents(String broadcastId) {
        // Filters on the pointer field broadcast.objectId rather than the object's own objectId,
        // so guest records that point at the broadcast match.
        ParseQuery<ParseSnsVideoGuestBroadcast> query = ParseQuery.getQuery(ParseSnsVideoGuestBroadcast.class).whereEqualTo("broadcast.objectId", broadcastId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsDiamond>> broadcastDiamondsEvents(String broadcastId) {
        ParseQuery<ParseSnsDiamond> query = ParseQuery.getQuery(ParseSnsDiamond.class).whereEqualTo("objectId", broadcastId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsBouncer>> broadcastBouncerEvents(String broadcastId, ParseUser broadcaster, ParseUser bouncer) {
        // Matches only by the broadcaster and bouncer users; broadcastId serves only as the events
        // key.
        ParseQuery<ParseSnsBouncer> query = ParseQuery.getQuery(ParseSnsBouncer.class).whereEqualTo("broadcaster", broadcaster).whereEqualTo("bouncer", bouncer);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsVideoViewer>> broadcastViewerEvents(String broadcastId, String viewerId) {
        // Matches the viewer record by viewerId; broadcastId serves only as the key.
        ParseQuery<ParseSnsVideoViewer> query = ParseQuery.getQuery(ParseSnsVideoViewer.class).whereEqualTo("objectId", viewerId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsFreeGift>> broadcastFreeGiftEvents(String broadcastId, String freeGiftId) {
        // freeGiftId selects the object and broadcastId is the key.
        ParseQuery<ParseSnsFreeGift> query = ParseQuery.getQuery(ParseSnsFreeGift.class).whereEqualTo("objectId", freeGiftId);
        return mRxLiveQuery.events(broadcastId, query);
    }

    public Flowable<ParseLiveEvent<ParseSnsTopFans>> broadcastTopFansEvents(String topFansId) {
        // topFansId serves as both the key and the filter, and no broadcast id is involved.
        ParseQuery<ParseSnsTopFans> query = ParseQuery.getQuery(ParseSnsTopFans.class).whereEqualTo("objectId", topFansId);
        return mRxLiveQuery.events(topFansId, query);
    }
}
