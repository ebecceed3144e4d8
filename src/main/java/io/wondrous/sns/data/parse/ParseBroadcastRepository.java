/*
 * Turns the Parse broadcast API's live event streams into app-model events: each subscribe method
 * converts the raw object and event kind of every emission through the ParseConverter and wraps
 * them in an Event. The broadcast, likes, favorites and diamonds streams also copy totals from
 * each non-null converted object into the BroadcastMetrics entry that BroadcastMetricsStorage
 * returns for the broadcast id. This happens in doOnNext, so the metrics are updated before the
 * event reaches subscribers. Streams for the same broadcast write to the same entry, so the most
 * recent event sets each count.
 */
package io.wondrous.sns.data.parse;

import com.parse.ParseUser;

import io.reactivex.Flowable;
import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.api.parse.model.ParseSnsDiamond;
import io.wondrous.sns.api.parse.model.ParseSnsFavorite;
import io.wondrous.sns.api.parse.model.ParseSnsFreeGift;
import io.wondrous.sns.api.parse.model.ParseSnsLike;
import io.wondrous.sns.api.parse.model.ParseSnsTopFans;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.data.BroadcastRepository;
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
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseBroadcastRepository implements BroadcastRepository {

    private final ParseConverter mConverter;
    private final ParseBroadcastApi mBroadcastApi;
    /**
     * Shared metrics store; getOrCreate is called on each event, so an entry exists even when the
     * first event for a broadcast arrives.
     */
    private final BroadcastMetricsStorage mBroadcastMetricsStorage;

    public ParseBroadcastRepository(
            ParseConverter converter,
            ParseBroadcastApi broadcastApi,
            BroadcastMetricsStorage broadcastMetricsStorage
    ) {
        mBroadcastApi = broadcastApi;
        mConverter = converter;
        mBroadcastMetricsStorage = broadcastMetricsStorage;
    }

    @Override
    public Flowable<Event<SnsVideo>> subscribeToBroadcast(String broadcastId) {
        // A full broadcast event carries every total, so this stream updates all four counts:
        // followers, diamonds, likes and viewers.
        return mBroadcastApi.broadcastEvents(broadcastId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)))
                .doOnNext(snsVideoEvent -> {
                    // Events with no converted object still pass downstream; only the metrics
                    // update is skipped.
                    if (snsVideoEvent.object != null) {
                        BroadcastMetrics broadcastMetrics = mBroadcastMetricsStorage
                                .getOrCreate(broadcastId);
                        broadcastMetrics.setFollowerCount(
                                snsVideoEvent.object.getTotalFollowers()
                        );
                        broadcastMetrics.setDiamondsCount(
                                snsVideoEvent.object.getTotalDiamonds()
                        );
                        broadcastMetrics.setLikesCount(
                                snsVideoEvent.object.getTotalLikes()
                        );
                        broadcastMetrics.setViewersCount(
                                snsVideoEvent.object.getTotalViewers()
                        );
                    }
                });
    }

    @Override
    public Flowable<Event<SnsLike>> subscribeToBroadcastLikes(String broadcastId) {
        // A like event updates only the likes count.
        return mBroadcastApi.broadcastLikesEvents(broadcastId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)))
                .doOnNext(snsVideoEvent -> {
                    if (snsVideoEvent.object != null) {
                        BroadcastMetrics broadcastMetrics = mBroadcastMetricsStorage
                                .getOrCreate(broadcastId);
                        broadcastMetrics.setLikesCount(
                                snsVideoEvent.object.getTotalLikes()
                        );
                    }
                });
    }

    @Override
    public Flowable<Event<SnsFavorite>> subscribeToBroadcastFavorites(String broadcastId, String userId) {
        // A favorite event carries the follower total, so only the follower count is updated.
        return mBroadcastApi.broadcastFavoritesEvents(broadcastId, userId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)))
                .doOnNext(snsVideoEvent -> {
                    if (snsVideoEvent.object != null) {
                        BroadcastMetrics broadcastMetrics = mBroadcastMetricsStorage
                                .getOrCreate(broadcastId);
                        broadcastMetrics.setFollowerCount(
                                snsVideoEvent.object.getTotalFollowers()
                        );
                    }
                });
    }

    @Override
    public Flowable<Event<SnsVideoGuestBroadcast>> subscribeToBroadcastGuests(String broadcastId) {
        // Guest, bouncer, viewer, free-gift and top-fans streams only convert their events and
        // leave the metrics untouched.
        return mBroadcastApi.broadcastGuestsEvents(broadcastId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Flowable<Event<SnsDiamond>> subscribeToBroadcastDiamonds(String broadcastId) {
        return mBroadcastApi.broadcastDiamondsEvents(broadcastId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)))
                .doOnNext(snsVideoEvent -> {
                    if (snsVideoEvent.object != null) {
                        BroadcastMetrics broadcastMetrics = mBroadcastMetricsStorage
                                .getOrCreate(broadcastId);
                        broadcastMetrics.setDiamondsCount(
                                snsVideoEvent.object.getTotalDiamonds()
                        );
                    }
                });
    }

    @Override
    public Flowable<Event<SnsBouncer>> subscribeToBroadcastBouncer(String broadcastId, SnsUser snsOwner, SnsUser snsUser) {
        // createWithoutData builds ParseUser references from object ids alone, without fetching
        // them, which is all the bouncer query needs; both SnsUser arguments must be non-null.
        ParseUser user = ParseUser.createWithoutData(ParseUser.class, snsOwner.getObjectId());
        ParseUser bouncer = ParseUser.createWithoutData(ParseUser.class, snsUser.getObjectId());

        return mBroadcastApi.broadcastBouncerEvents(broadcastId, user, bouncer)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Flowable<Event<SnsVideoViewer>> subscribeToBroadcastViewer(String broadcastId, String userId) {
        return mBroadcastApi.broadcastViewerEvents(broadcastId, userId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Flowable<Event<SnsFreeGift>> subscribeToBroadcastFreeGift(String broadcastId, String userId) {
        return mBroadcastApi.broadcastFreeGiftEvents(broadcastId, userId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }

    @Override
    public Flowable<Event<SnsTopFansList>> subscribeToBroadcastTopFans(String broadcastId) {
        return mBroadcastApi.broadcastTopFansEvents(broadcastId)
                .map(v -> new Event<>(mConverter.convert(v.object), mConverter.convert(v.event)));
    }
}
