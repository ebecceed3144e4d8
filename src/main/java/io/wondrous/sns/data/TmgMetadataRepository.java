/*
 * Serves broadcast and streamer metadata by combining REST calls to TmgMetadataApi with realtime
 * topic streams from TmgRealtimeApi, converting wire models to app models through TmgConverter.
 * One-shot queries return Singles: broadcast features are converted one by one, with battle
 * features first given a tag matched against BattlesRepository's suggested tags. Streamer profiles
 * are mapped field by field, and the level catalog is pulled from LevelRepository only when the
 * profile carries a level. Realtime methods build topic paths and return Flowables that parse each
 * message's JSON with Gson. General and private metadata streams are shared and kept in a small
 * LRU cache keyed by topic, so callers asking for the same topic reuse one upstream subscription.
 */
package io.wondrous.sns.data;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature;
import io.wondrous.sns.api.tmg.metadata.response.StreamerProfileResponse;
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto;
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.data.battles.TagResolver;
import io.wondrous.sns.data.exception.UnauthorizedException;
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage;
import io.wondrous.sns.data.messages.TmgBattleCreatedMessageWithTag;
import io.wondrous.sns.data.messages.TmgRealtimeMessage;
import io.wondrous.sns.data.messages.TmgUserWarningMessage;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.SnsBadge;
import io.wondrous.sns.data.model.SnsCounters;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.StreamerProfileParams;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.model.levels.LevelCatalog;
import io.wondrous.sns.data.model.levels.UserLevel;
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.model.videofeatures.VideoFeature;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class TmgMetadataRepository implements MetadataRepository {
    private final TmgMetadataApi mApi;
    private final TmgRealtimeApi mRealtimeApi;
    private final TmgVideoFeaturesApi mVideoFeaturesApi;
    private final TmgConverter mConverter;
    private final ServerDelayManager mDelayManager;
    @Deprecated
    private final BattlesRepository mBattlesRepository;
    @Deprecated
    private final LevelRepository mLevelRepository;
    private final Gson mGson;

    private final BroadcastMetricsStorage mBroadcastMetricsStorage;

    /**
     * Holds at most 12 shared realtime Flowables keyed by topic, with private ones under a
     * prefixed key. Adding a 13th evicts the least recently used entry, and the next request for
     * that topic builds a new stream while existing subscribers of the evicted one keep receiving
     * from it.
     */
    private final LruCache<String, Flowable<RealtimeMessage>> mMetadataCache = new LruCache<>(12);

    @Inject
    public TmgMetadataRepository(TmgMetadataApi api, TmgRealtimeApi realtimeApi, TmgVideoFeaturesApi videoFeaturesApi,
            ServerDelayManager delayManager, TmgConverter converter,
            BattlesRepository battlesRepository, LevelRepository levelRepository, Gson gson, BroadcastMetricsStorage broadcastMetricsStorage) {
        mApi = api;
        mRealtimeApi = realtimeApi;
        mVideoFeaturesApi = videoFeaturesApi;
        mConverter = converter;
        mDelayManager = delayManager;
        mBattlesRepository = battlesRepository;
        mLevelRepository = levelRepository;
        mGson = gson;
        mBroadcastMetricsStorage = broadcastMetricsStorage;
    }

    @Override
    public BroadcastMetrics getBroadcastMetrics(String broadcastId) {
        return mBroadcastMetricsStorage.getOrCreate(broadcastId);
    }

    @Override
    public Single<BroadcastMetadataResponse> getBroadcastMetadata(String objectId) {
        // The 401 mapping applies only to the metadata call itself, so errors from the suggested
        // tags lookup pass through unmapped. An error in either step fails the whole Single.
        return mApi.getBroadcastMetadata(objectId)
            .onErrorResumeNext(e -> Single.error(mapException(e)))
            .flatMapObservable(result -> Observable.fromIterable(result.getFeatures()))
            .flatMapSingle(feature -> {
                // A battle feature needs its raw tag matched against the suggested tags before
                // conversion, while every other feature converts at once with a null tag. Both
                // read the current average server delay in seconds at conversion time.
                if (feature instanceof TmgSnsBattleFeature) {
                    TmgSnsBattle battle = ((TmgSnsBattleFeature) feature).getBattle();
                    return mBattlesRepository.getSuggestedTags()
                        .map(suggestedTags -> new TagResolver(suggestedTags).from(battle.getTag()))
                        .map(suggestedTag -> mConverter.convertFeature(feature, suggestedTag, mDelayManager.calculateAverageDeltaInSeconds()));
                } else {
                    return Single.just(mConverter.convertFeature(feature, null, mDelayManager.calculateAverageDeltaInSeconds()));
                }
            })
            .toList()
            .map(BroadcastMetadataResponse::new);
    }

    @Override
    public Single<StreamerProfile> getStreamerProfile(String userId, List<String> params) {
        // Params go out as one comma-joined string; for example, a list of values x, y, z is sent
        // as "x,y,z".
        return mApi.getStreamerProfile(userId, TextUtils.join(",", params))
            .flatMap(response -> {
                // The level catalog is fetched only when the profile has a level. If the catalog
                // stream completes empty, single() falls back to a profile without a streamer
                // level, while an error or more than one emission fails the Single.
                if (response.broadcasterResult.profile.level != null) {
                    return mLevelRepository.getCatalog()
                        .map(catalog -> mapProfileResponseToStreamerProfile(response, catalog))
                        .single(mapProfileResponseToStreamerProfile(response, null));
                } else {
                    return Single.just(mapProfileResponseToStreamerProfile(response, null));
                }
            });
    }

    @Override
    public Single<StreamerProfile> getStreamerProfile(String userId) {
        // The default request asks for top fans, counters and broadcast data, in that order.
        List<String> defaultParams = Arrays.asList(
            StreamerProfileParams.TOP_FANS.getValue(),
            StreamerProfileParams.COUNTERS.getValue(),
            StreamerProfileParams.BROADCAST.getValue()
        );
        return getStreamerProfile(userId, defaultParams);
    }

    /**
     * Expects response.leaderboardResult, broadcasterResult.profile and profile.profileImages to
     * be non-null, since they are read or iterated without checks. Every other optional block
     * falls back to null, zero, an empty list or Location.NONE.
     */
    private StreamerProfile mapProfileResponseToStreamerProfile(StreamerProfileResponse response, LevelCatalog levelCatalog) {
        ProfileResponse profile = response.broadcasterResult.profile;
        List<StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem> leaderboardItems = null;
        if (response.leaderboardResult.leaderboard != null) {
            leaderboardItems = response.leaderboardResult.leaderboard.items;
        }

        StreamerProfileResponse.BattlesResult.Battle battle = null;
        if (response.battleResult != null) {
            battle = response.battleResult.battle;
        }

        // The fourth counter is the battle win count. For example, a battle with 7 wins gives 7
        // even when the profile counters are absent, in which case the other three counters are 0.
        int expandedTopBattlersCounter = 0;
        if (battle != null) {
            expandedTopBattlersCounter = battle.wins;
        }

        SnsCounters counters;
        if (profile.counters != null) {
            counters = new SnsCounters(profile.counters.getLifeTimeDiamonds(), profile.counters.getWeekDiamonds(), profile.counters.getTotalFollowers(), expandedTopBattlersCounter);
        } else {
            counters = new SnsCounters(0, 0, 0, expandedTopBattlersCounter);
        }

        // Missing badges become an empty list, so convertBadges is always handed a list.
        List tmgBadges = profile.badges != null ? profile.badges : Collections.emptyList();

        String streamerId = profile.userId;
        String streamerNetworkId = UserIds.getNetworkUserId(profile.userId);
        String network = profile.network;
        String firstName = profile.firstName;
        String lastName = profile.lastName;
        String displayName = profile.displayName;
        String age = profile.age;
        Gender gender = mConverter.convertGender(profile.gender);
        List<ProfilePhoto> profilePhotos = getPhotos(profile.profileImages);
        StreamerProfile.Location location = StreamerProfile.Location.NONE;
        if (profile.location != null) {
            String country = profile.location.getCountry();
            String state = profile.location.getState();
            String city = profile.location.getCity();
            location = new StreamerProfile.Location(country, state, city);
        }
        String aboutText = profile.about;
        List<String> interests = profile.interests;
        List<SnsBadge> badges = mConverter.convertBadges(tmgBadges);
        SnsRelations relations = null;
        if (profile.relations != null) {
            boolean isFollowed = profile.relations.getFollowing();
            boolean isUserBlocked = profile.relations.getBlocked();
            relations = new SnsRelations(isFollowed, isUserBlocked);
        }
        SnsUserBroadcastDetails broadcastDetails = mConverter.convertUserBroadcastDetails(profile.broadcastDetails);
        // leaderboard stays null both when the response has no leaderboard and, through
        // getLeaderboard, when the leaderboard has no items.
        List<StreamerProfile.LeaderboardItem> leaderboard = null;
        if (leaderboardItems != null) {
            leaderboard = getLeaderboard(leaderboardItems);
        }
        StreamerProfile.Balance balance = null;
        if (profile.balance != null) {
            long balanceAmount = profile.balance.getBalance();
            String balanceCurrency = profile.balance.getCurrency();
            balance = new StreamerProfile.Balance(balanceAmount, balanceCurrency);
        }
        UserLevel streamerLevel = null;
        // The streamer level is filled in only when a catalog was obtained, so a profile with a
        // level but no catalog ends up with a null level.
        if (levelCatalog != null) {
            streamerLevel = mConverter.convertUserLevelProfile(profile.level, levelCatalog).getStreamer();
        }

        return new StreamerProfile(streamerId, streamerNetworkId, network, firstName, lastName, displayName, age, gender, profilePhotos,
                                   location, aboutText, interests, badges, counters, relations, broadcastDetails, leaderboard, balance, streamerLevel);
    }

    /**
     * Returns null, not an empty list, for a null or empty input. Otherwise it produces one item
     * per entry in the same order, copying user id, names, photos and score.
     */
    private List<StreamerProfile.LeaderboardItem> getLeaderboard(List<StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem> leaderboard) {
        List<StreamerProfile.LeaderboardItem> leaderboardItemsList = null;
        if (leaderboard != null && leaderboard.size() > 0) {
            leaderboardItemsList = new ArrayList<>();
            for (int i = 0; i < leaderboard.size(); i++) {
                StreamerProfileResponse.LeaderboardResult.Leaderboard.LeaderboardItem.User tmgUser = leaderboard.get(i).user;
                leaderboardItemsList.add(new StreamerProfile.LeaderboardItem(
                    new StreamerProfile.LeaderboardItem.User(tmgUser.userId, tmgUser.firstName, tmgUser.lastName, getPhotos(tmgUser.profileImages)),
                    leaderboard.get(i).score));
            }
        }
        return leaderboardItemsList;
    }

    /**
     * Copies the square and large image of each photo in order. The input must be non-null, and an
     * empty list yields an empty list.
     */
    private List<ProfilePhoto> getPhotos(List<TmgProfilePhoto> tmgProfilePhotoList) {
        List<ProfilePhoto> profilePhotos = new ArrayList<>();
        for (TmgProfilePhoto tmgProfilePhoto: tmgProfilePhotoList) {
            profilePhotos.add(new ProfilePhoto(tmgProfilePhoto.getSquare(), tmgProfilePhoto.getLarge()));
        }
        return profilePhotos;
    }

    @Override
    public Flowable<RealtimeMessage> broadcastMetadata(String objectId) {
        // Public broadcast topic: for example, objectId "b1" gives
        // "/general/broadcasts/b1/metadata", served through the shared cached stream.
        String topicId = "/general/broadcasts/" + objectId + "/metadata";
        return generalMetadataFlowable(topicId);
    }

    @Override
    public Flowable<RealtimeMessage> privateBroadcastMetadata(String myId) {
        // Private topic for the caller's own broadcast, read through authenticated events and
        // cached under a separate key.
        String topicId = "/broadcasts/" + myId + "/metadata";
        return privateMetadataFlowable(topicId);
    }

    @Override
    public Flowable<RealtimeMessage> userMetadata(String userId) {
        String topicId = "/general/user/" + userId;
        return generalMetadataFlowable(topicId);
    }

    @Override
    public Flowable<SnsUserWarning> moderationMessages(String userNetwork, String userNetworkId) {
        // The topic has the form "/<tmg user id>/moderation/messages". This stream is neither
        // cached nor shared, so each returned Flowable opens its own subscription.
        String topicId = "/" + UserIds.getTmgUserId(userNetworkId, userNetwork) + "/moderation/messages";
        return mRealtimeApi.events(topicId)
                .map(message -> mGson.fromJson(message.getMessage(), TmgUserWarningMessage.class))
                .map(mConverter::convertUserWarnMessage);
    }

    private Flowable<RealtimeMessage> generalMetadataFlowable(String topicId) {
        // Get-or-create: the first request for a topic builds the pipeline (JSON to
        // TmgRealtimeMessage, battle tag enrichment, conversion). share() then lets all
        // subscribers use one upstream subscription, which is dropped when the last subscriber
        // leaves and reopened by the next one.
        Flowable<RealtimeMessage> cachedMetadata = mMetadataCache.get(topicId);
        if (cachedMetadata == null) {
            cachedMetadata = mRealtimeApi.events(topicId)
                    .map(message -> mGson.fromJson(message.getMessage(), TmgRealtimeMessage.class))
                    .flatMap(this::fetchAdditionalRealTimeData)
                    .map(mConverter::convertRealtimeMessage)
                    .share();
            mMetadataCache.put(topicId, cachedMetadata);
        }
        return cachedMetadata;
    }

    private Flowable<RealtimeMessage> privateMetadataFlowable(String topicId) {
        // cached under a prefixed key, but subscribed with the plain topic
        String cacheKey = "private:" + topicId;
        // For example, offers() is cached as "private:/offers" while the authenticated
        // subscription uses "/offers". The prefix keeps private and general streams for the same
        // topic string in separate cache entries.
        Flowable<RealtimeMessage> cachedMetadata = mMetadataCache.get(cacheKey);
        if (cachedMetadata == null) {
            cachedMetadata = mRealtimeApi.authenticatedEvents(topicId)
                    .map(message -> mGson.fromJson(message.getMessage(), TmgRealtimeMessage.class))
                    .flatMap(this::fetchAdditionalRealTimeData)
                    .map(mConverter::convertRealtimeMessage)
                    .share();
            mMetadataCache.put(cacheKey, cachedMetadata);
        }
        return cachedMetadata;
    }

    @Override
    public Flowable<RealtimeMessage> offers() {
        // Offers arrive on an authenticated topic and go through the same private, cached path as
        // private broadcast metadata.
        return privateMetadataFlowable("/offers");
    }

    @Override
    public Completable viewBroadcast() {
        // Announces a broadcast view on the realtime presence channel. No broadcast id is passed
        // with it.
        return mRealtimeApi.presence("broadcast.view");
    }

    @Override
    public Completable activateFeature(String objectId, @VideoFeature String feature) {
        return mVideoFeaturesApi.activateFeature(objectId, feature);
    }

    @Override
    public Completable deactivateFeature(String objectId, @VideoFeature String feature) {
        return mVideoFeaturesApi.deactivateFeature(objectId, feature);
    }

    private Throwable mapException(Throwable exception) {
        // Only HTTP 401 is translated, into an UnauthorizedException carrying 401. Other HTTP
        // codes and non-HTTP errors are returned as they are.
        if (exception instanceof HttpException && ((HttpException) exception).code() == 401) {
            return new UnauthorizedException(401);
        }
        return exception;
    }

    private Flowable<TmgRealtimeMessage> fetchAdditionalRealTimeData(TmgRealtimeMessage message) {
        // A battle creation message gets its tag resolved against the suggested tags. If that
        // lookup fails, the original message is emitted instead, so one failed lookup does not end
        // the realtime stream.
        if (message instanceof TmgBattleCreatedMessage) {
            TmgBattleCreatedMessage TmgBattleCreatedMessage = (TmgBattleCreatedMessage) message;
            String battleTag = TmgBattleCreatedMessage.getTag();
            return mBattlesRepository.getSuggestedTags()
                .map(tags -> new TagResolver(tags).from(battleTag))
                .map(tag -> (TmgRealtimeMessage) new TmgBattleCreatedMessageWithTag(TmgBattleCreatedMessage, tag))
                .onErrorResumeNext(Single.just(message))
                .toFlowable();
        }
        // Every other message passes through as a one-item Flowable, which the caller's flatMap
        // merges back into the stream.
        return Flowable.just(message);
    }

}
