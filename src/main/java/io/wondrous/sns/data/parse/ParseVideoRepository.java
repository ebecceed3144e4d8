/*
 * Adapts a Parse-backed video API to the VideoRepository interface. Calls go to ParseVideoApi,
 * pass their results through ParseConverter, and wrap broadcast maps into paginated or scored
 * collections. Some calls also keep local state. Likes and broadcast fetches update
 * BroadcastMetricsStorage. Marquee suggestions sit in time-limited caches: one shared cache, plus
 * one per gender key for nearby. A guidelines URL cache sits behind a lazily built shared Single.
 * A PublishSubject republishes the filters that feed responses carry. Feed Flowables save those
 * filters, translate errors through the converter, and then pair each video with its metadata.
 */
package io.wondrous.sns.data.parse;

import android.location.Location;

import com.meetme.util.Objects;
import com.meetme.util.Strings;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.BroadcastPaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.parse.di.SocialNetwork;
import io.wondrous.sns.data.parse.model.SearchPaginatedCollection;
import io.wondrous.sns.data.parse.util.ParseUtil;
import io.wondrous.sns.repo.TimedCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ParseVideoRepository implements VideoRepository {

    private static final String TAG = ParseVideoRepository.class.getSimpleName();

    /**
     * Caps getTopFans to the first three entries of the diamond-sorted viewer list.
     */
    private static final int MAX_TOP_FANS_SIZE = 3;
    /**
     * One minute, 60000 ms. This applies both to the shared marquee cache and to every per-key
     * nearby cache created later.
     */
    private static final long SUGGESTIONS_CACHE_EXPIRY = TimeUnit.MINUTES.toMillis(1);
    /**
     * Ten minutes, 600000 ms, for the cached guidelines URL filled by getUserBroadcastPermissions.
     */
    private static final long GUIDELINES_URL_CACHE_EXPIRY = TimeUnit.MINUTES.toMillis(10);

    private final ParseVideoApi mVideoApi;
    private final TimedCache.Factory mCacheFactory;
    private final TimedCache<ScoredCollection<VideoItem>> mSuggestionsCache;
    /**
     * Keyed by the gender string from the filters, or "all" when there is none. Entries are
     * created lazily in getNearbyMarqueeBroadcasts and nothing in this class removes them.
     */
    private final Map<String, TimedCache<ScoredCollection<VideoItem>>> mNearbySuggestionsCache;
    private final String mSocialNetwork;
    private final ParseConverter mConvert;
    private final TimedCache<String> mGuidelinesUrlCache;
    private final BroadcastMetricsStorage mBroadcastMetricsStorage;
    /**
     * A plain PublishSubject does not replay, so a subscriber sees only filters emitted after it
     * subscribes.
     */
    private final PublishSubject<SnsSearchFilters> mSearchFilters;

    /**
     * Built on the first getGuidelinesUrl call and reused afterwards. The default URL passed on
     * that first call is the one captured for every later subscription.
     */
    private Single<String> mGuidelinesUrl;

    public ParseVideoRepository(
            ParseConverter convert,
            ParseVideoApi videoApi,
            @SocialNetwork String socialNetwork,
            TimedCache.Factory cacheFactory,
            BroadcastMetricsStorage broadcastMetricsStorage
    ) {
        mVideoApi = videoApi;
        // Fails at construction when null. The value is sent as the last argument of both report
        // calls.
        mSocialNetwork = Objects.requireNonNull(socialNetwork);
        mCacheFactory = cacheFactory;
        mSuggestionsCache = mCacheFactory.create(SUGGESTIONS_CACHE_EXPIRY);
        mNearbySuggestionsCache = new HashMap<>();
        mGuidelinesUrlCache = mCacheFactory.create(GUIDELINES_URL_CACHE_EXPIRY);
        mBroadcastMetricsStorage = broadcastMetricsStorage;
        mSearchFilters = PublishSubject.create();
        mConvert = convert;
    }

    @Override
    public Observable<SnsSearchFilters> getSavedSearchFilters() {
        // Emits the filters that feed responses carry, pushed by saveFilters from the feed
        // Flowables. Values from before subscription are lost.
        return mSearchFilters;
    }

    @Override
    public Single<SnsVideo> createBroadcast(String broadcasterId) {
        // The API error is translated before the map. A failure thrown by convert itself therefore
        // reaches the caller untranslated.
        return mVideoApi
                .createBroadcast(broadcasterId)
                .onErrorResumeNext(e -> Single.error(mConvert.convertErrors(e)))
                .map(mConvert::convert);
    }

    @Override
    public Single<Boolean> endBroadcast(String broadcastId) {
        return mVideoApi.endBroadcast(broadcastId);
    }

    @Override
    public Single<Boolean> deactivateBroadcast(String broadcastId) {
        return mVideoApi.deactivateBroadcast(broadcastId);
    }

    @Override
    public Single<Boolean> toggleBroadcastHidden(String broadcastId, boolean isHidden) {
        return mVideoApi.toggleBroadcastHidden(broadcastId, isHidden);
    }

    @Override
    public Single<Boolean> likeBroadcast(String broadcastId, String ownerId, int likeCount) {
        // Only on success, the locally stored like count grows by likeCount: an existing 10 plus
        // likeCount 3 gives 13. The Boolean result is not inspected, so a false result still
        // increments.
        return mVideoApi.likeBroadcast(broadcastId, ownerId, likeCount)
                .doOnSuccess((success) -> {
                    BroadcastMetrics metrics = mBroadcastMetricsStorage.getOrCreate(broadcastId);
                    metrics.setLikesCount(metrics.getLikesCount() + likeCount);
                });
    }

    @Override
    public Single<SnsVideo> getBroadcast(String broadcastId) {
        // The map runs before error translation, so conversion failures are translated too. On
        // success the server totals overwrite the local metrics rather than adding to them.
        return mVideoApi.getBroadcast(broadcastId)
                .map(mConvert::convert)
                .onErrorResumeNext(e -> Single.error(mConvert.convertErrors(e)))
                .doOnSuccess(video -> {
                    BroadcastMetrics metrics = mBroadcastMetricsStorage.getOrCreate(broadcastId);
                    metrics.setFollowerCount(video.getTotalFollowers());
                    metrics.setDiamondsCount(video.getTotalDiamonds());
                    metrics.setLikesCount(video.getTotalLikes());
                    metrics.setViewersCount(video.getTotalViewers());
                });
    }

    @Override
    public Single<SnsVideoViewer> viewBroadcast(String broadcastId, String userId) {
        // The API yields only an id. It is wrapped into a data-less Parse object pointer before
        // conversion, so the viewer carries just that id.
        return mVideoApi.viewBroadcast(broadcastId, userId)
                .onErrorResumeNext(e -> Single.error(mConvert.convertErrors(e)))
                .map(id -> ParseSnsVideoViewer.createWithoutData(ParseSnsVideoViewer.class, id))
                .map(mConvert::convert);
    }

    @Override
    public Single<Boolean> removeUserFromBroadcast(String broadcastId, String userId) {
        return mVideoApi.removeUserFromBroadcast(broadcastId, userId);
    }

    @Override
    public Single<Boolean> endViewingBroadcast(String broadcastId) {
        return mVideoApi.endViewingBroadcast(broadcastId);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getNewBroadcasts(String userId, int limit, SnsSearchFilters filters) {
        // A null cursor requests the first page.
        return getNewBroadcasts(userId, limit, null, filters);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getNewBroadcasts(String userId, int limit, String serializedCursor, SnsSearchFilters filters) {
        // Filters are flattened to a map by ParseUtil. The cursor from a previous page selects the
        // next one.
        return mVideoApi.getNewBroadcasts(userId, limit, serializedCursor, ParseUtil.filtersAsMap(filters))
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }


    @Override
    public Single<BroadcastPaginatedCollection> getTrendingBroadcastsTask(String userId, int limit, String serializedCursor, SnsSearchFilters filters) {
        return mVideoApi.getTrendingBroadcasts(userId, limit, serializedCursor, ParseUtil.filtersAsMap(filters))
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String userId, int limit) {
        return getFollowingBroadcastsTask(userId, limit, null);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String userId, int limit, String serializedCursor) {
        return mVideoApi.getFollowingBroadcasts(userId, limit, serializedCursor)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String userId, int limit, Location location, SnsSearchFilters filters) {
        return getBroadcastsByNearbySort(userId, limit, location, null, filters);
    }

    @Override
    public Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String userId, int limit, Location location, String serializedCursor, SnsSearchFilters filters) {
        return mVideoApi.getBroadcastsByNearbySort(userId, limit, location, serializedCursor, ParseUtil.filtersAsMap(filters))
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getNearbyBroadcasts(String userId, int limit, Location location, SnsSearchFilters filters) {
        // LATEST backpressure keeps only the newest result when downstream is slow. Filters are
        // saved before error translation, and the pairing with metadata happens last, so it only
        // ever sees successful results.
        return mVideoApi.getNearbyBroadcastsObservable(userId, limit, location, null, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getNextDateBroadcasts(String userId, int limit, Location location, SnsSearchFilters filters) {
        return mVideoApi.getNextDateBroadcastsObservable(userId, limit, location, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getFreshBroadcasts(String userId, int limit, SnsSearchFilters filters) {
        return mVideoApi.getNewBroadcastsObservable(userId, limit, null, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getTrendingBroadcasts(String userId, int limit, String serializedCursor, SnsSearchFilters filters) {
        return mVideoApi.getTrendingBroadcastsObservable(userId, limit, serializedCursor, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getFollowingBroadcasts(String userId, int limit) {
        return mVideoApi.getFollowingBroadcastsObservable(userId, limit, null)
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> searchStreamers(String query, String serializedCursor, int limit) {
          // Unlike the feed methods, this does not save filters or translate errors. The broadcast
          // map is converted twice, first to broadcasts and then to broadcasters, before being
          // wrapped as a search collection.
          return mVideoApi.getBroadcastersByName(query, serializedCursor, limit)
                  .map(mConvert::convertBroadcastsMap)
                  .map(mConvert::convertBroadcastersMap)
                  .map(SearchPaginatedCollection::new)
                  .map(mConvert::convertSearchPaginatedCollection)
                  .toFlowable();
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getFavoriteBroadcasts(String userId, int limit) {
        return mVideoApi.getFavoriteBroadcastsObservable(userId, limit, null)
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getMarqueeBroadcasts(int limit, String userId) {
        return getMarqueeBroadcasts(limit, userId, null);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getMarqueeBroadcasts(int limit, String userId, SnsSearchFilters filters) {
        // defer moves the cache check to subscription time, so each subscriber re-checks validity.
        // A hit emits the stored collection without a request. A miss stores every emitted result.
        return Flowable.defer(() -> {
            if (mSuggestionsCache.isCacheValid()) {
                return Flowable.just(mSuggestionsCache.get());
            }

            return mVideoApi.getChatSuggestionBroadcastsObservable(limit, userId, ParseUtil.filtersAsMap(filters))
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map(mConvert::convertBroadcastsMap)
                    .map(BroadcastPaginatedCollection::new)
                    .map(this::toScoredCollection)
                    .doOnNext(mSuggestionsCache::put);
        });
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getNearbyMarqueeBroadcasts(int limit, String userId) {
        return getNearbyMarqueeBroadcasts(limit, userId, null);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getNearbyMarqueeBroadcasts(int limit, String userId, SnsSearchFilters filters) {
        // Only gender separates cache entries; other filter fields share an entry. For example,
        // gender "female" gives key "female", and null filters or a null gender give "all". Unlike
        // getMarqueeBroadcasts, the check happens when this method is called, not at subscription.
        String cacheKey = (filters != null && filters.getGender() != null) ? filters.getGender() : "all";
        // Creates the per-key cache on first use, with the same one-minute expiry as the shared
        // marquee cache.
        if (!mNearbySuggestionsCache.containsKey(cacheKey)) {
            mNearbySuggestionsCache.put(cacheKey, mCacheFactory.create(SUGGESTIONS_CACHE_EXPIRY));
        }

        TimedCache<ScoredCollection<VideoItem>> cache = mNearbySuggestionsCache.get(cacheKey);
        if (cache.isCacheValid()) {
            // A valid cached value returns immediately, with no network call.
            return Flowable.just(cache.get());
        }

        return mVideoApi.getNearbyMarqueeBroadcastsObservable(limit, userId, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .map(this::toScoredCollection)
                .doOnNext(cache::put);
    }

    @Override
    public Single<SnsVideoViewerPaginatedCollection> getCurrentViewers(String broadcastId, String serializedCursor, int limit) {
        return mVideoApi.getCurrentViewers(broadcastId, serializedCursor, limit)
                .map(mConvert::convertViewersMap)
                .map(SnsVideoViewerPaginatedCollection::new);
    }

    @Override
    public Single<SnsVideoViewerPaginatedCollection> getAllViewers(String broadcastId, String serializedCursor, List<String> excludeSocialNetworkIds, int limit) {
        // Errors here go through the converter's Single error mapping. getCurrentViewers and
        // getAllViewersByDiamondSort pass API errors through unchanged.
        return mVideoApi.getAllViewers(broadcastId, serializedCursor, excludeSocialNetworkIds, limit)
                .map(mConvert::convertViewersMap)
                .map(SnsVideoViewerPaginatedCollection::new)
                .onErrorResumeNext(mConvert.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoViewerPaginatedCollection> getAllViewersByDiamondSort(String broadcastId, String serializedCursor, int limit) {
        return mVideoApi.getAllViewersByDiamondSort(broadcastId, serializedCursor, limit)
                .map(mConvert::convertViewersMap)
                .map(SnsVideoViewerPaginatedCollection::new);
    }

    @Override
    public Single<Boolean> sendHeartbeat(String broadcastId, int viewerCount) {
        return mVideoApi.sendHeartbeat(broadcastId, viewerCount);
    }

    @Override
    public Single<Boolean> sendGuestHeartbeat(String hostBroadcasterId, String broadcastId, String broadcastToken, int viewerCount) {
        return mVideoApi.sendGuestHeartbeat(hostBroadcasterId, broadcastId, broadcastToken, viewerCount);
    }

    @Override
    public Single<List<SnsVideo>> getBroadcastsByUser(String userId, int limit, boolean includeInactive) {
        // Converts each element in order into a presized list. An empty API list gives an empty
        // result.
        return mVideoApi.getBroadcastsByUser(userId, limit, includeInactive)
                .map(parseSnsVideos -> {
                    List<SnsVideo> convert = new ArrayList<>(parseSnsVideos.size());
                    for (ParseSnsVideo parseVideo : parseSnsVideos) {
                        convert.add(mConvert.convert(parseVideo));
                    }

                    return convert;
                });
    }

    @Override
    public Single<List<SnsVideo>> getActiveBroadcastByUser(String userId) {
        return mVideoApi.getActiveBroadcastByUser(userId)
                .map(parseSnsVideos -> {
                    List<SnsVideo> convert = new ArrayList<>(parseSnsVideos.size());
                    for (ParseSnsVideo parseVideo : parseSnsVideos) {
                        convert.add(mConvert.convert(parseVideo));
                    }

                    return convert;
                });
    }

    @Override
    public Single<Integer> getFollowingBroadcastsCount(long snsId) {
        return mVideoApi.getFollowingBroadcastsCount(snsId);
    }

    @Override
    public Single<Boolean> reportBroadcaster(String broadcasterId, SnsUserDetails details) {
        // The report carries the reporter's object id, the reporter's network enum name and this
        // repository's own social network value.
        return mVideoApi.reportBroadcaster(
                broadcasterId,
                details.getUser().getObjectId(),
                details.getSocialNetwork().name(),
                mSocialNetwork
        );
    }

    @Override
    public Single<Boolean> reportLiveBroadcastChatParticipant(String broadcastId, String participantId, SnsUserDetails snsUserDetails) {
        return mVideoApi.reportLiveBroadcastChatParticipant(
                broadcastId,
                participantId,
                snsUserDetails.getUser().getObjectId(),
                snsUserDetails.getSocialNetwork().name(),
                mSocialNetwork
        );
    }

    @Override
    public Single<Boolean> sendMessageToFans(String senderId, List<String> recipientIds, String message) {
        return mVideoApi.sendMessageToFans(senderId, recipientIds, message);
    }

    @Override
    public SnsVideo createBroadcastObject(String broadcastId) {
        // A null or empty id returns null without calling the converter.
        if (Strings.isEmpty(broadcastId)) {
            return null;
        }
        // Builds a pointer object holding only the id, then converts it. No fetch happens here.
        return mConvert.convert(ParseSnsVideo.createWithoutData(ParseSnsVideo.class, broadcastId));
    }

    @Override
    public Single<List<SnsTopFan>> getTopFans(String broadcastId, String serializedCursor, int limit) {
        // Any failure of the diamond-sorted query becomes an empty collection. Callers therefore
        // get an empty list, never an error.
        return getAllViewersByDiamondSort(broadcastId, serializedCursor, limit)
                .onErrorResumeNext(e -> Single.just(new SnsVideoViewerPaginatedCollection(Collections.EMPTY_MAP)))
                .map(serverCollection -> {
                    List<SnsVideoViewer> viewers = serverCollection.getFans();
                    // The minimum of the list size and three: 5 viewers give 3 fans, and 2 viewers
                    // give 2.
                    int length = viewers.size() < MAX_TOP_FANS_SIZE ? viewers.size() : MAX_TOP_FANS_SIZE;

                    List<SnsTopFan> fans = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        SnsUserDetails fan = viewers.get(i).getUserDetails();
                        // Each fan is keyed by network user id with a score of 0. Only the list
                        // order from the diamond sort conveys rank.
                        fans.add(new SnsTopFan(fan.getNetworkUserId(), 0, fan));
                    }
                    return fans;
                });
    }

    @Override
    public Single<SnsBroadcastPermissions> getUserBroadcastPermissions(String defaultGuidelinesUrl) {
        // Any error becomes default permissions with timestamp 0 and the given guidelines URL. The
        // success hook runs after that fallback, so even the default URL is stored in the cache.
        return mVideoApi.getUserBroadcastPermissions()
                .map(permissions -> new SnsBroadcastPermissions(permissions.getCanStreamTimestampInSeconds(), permissions.getGuidelinesUrl(), permissions.getTermsOfServiceUrl()))
                .onErrorReturnItem(new SnsBroadcastPermissions(0, defaultGuidelinesUrl))
                .doOnSuccess(permissions -> mGuidelinesUrlCache.put(permissions.getGuidelinesUrl()));
    }

    @Override
    public Single<String> getGuidelinesUrl(String defaultGuidelinesUrl) {
        if (mGuidelinesUrl == null) {
            // Reads the cache first and calls the permissions endpoint only when it is empty.
            // replay(1) with refCount lets concurrent subscribers share one upstream subscription,
            // and firstOrError turns the stream back into a Single.
            mGuidelinesUrl = mGuidelinesUrlCache.asMaybe()
                    .switchIfEmpty(getUserBroadcastPermissions(defaultGuidelinesUrl).map(SnsBroadcastPermissions::getGuidelinesUrl))
                    .toObservable()
                    .replay(1)
                    .refCount()
                    .firstOrError();
        }

        return mGuidelinesUrl;
    }

    @Override
    public Flowable<List<VideoItem>> getNextDateNearbyMarqueeBroadcasts(int limit, Location location, SnsSearchFilters filters) {
        // Same pipeline as the nearby marquee, but without caching, filter saving or error
        // translation. Only the item list is emitted and the score is dropped.
        return mVideoApi.getNextDateNearbyMarqueeBroadcastsObservable(limit, location, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .map(this::toScoredCollection)
                .map(collection -> collection.items);
    }

    @Override
    public Flowable<ScoredCollection<VideoItem>> getLivePreviewBroadcasts(String userId, int limit, Location location, SnsSearchFilters filters) {
        // Follows the feed pattern: convert, save filters, translate errors, then pair with
        // metadata.
        return mVideoApi.getLivePreviewBroadcasts(userId, limit, location, ParseUtil.filtersAsMap(filters))
                .toFlowable()
                .map(mConvert::convertBroadcastsMap)
                .map(BroadcastPaginatedCollection::new)
                .doOnNext(saveFilters())
                .onErrorResumeNext(onSnsErrorFlowable())
                .map(this::toScoredCollection);
    }

    private Consumer<? super BroadcastPaginatedCollection> saveFilters() {
        // Responses without filters are skipped, so the subject never receives null, which RxJava
        // 2 subjects reject.
        return videos -> {
            SnsSearchFilters videosFilters = videos.getFilters();
            if (videosFilters != null) {
                mSearchFilters.onNext(videosFilters);
            }
        };
    }

    private <T> Function<Throwable, Flowable<T>> onSnsErrorFlowable() {
        // Wraps the translated throwable so the feed Flowables end with the converter's error
        // type.
        return throwable -> Flowable.error(mConvert.convertErrors(throwable));
    }

    /**
     * Keeps the order of the video list and copies the collection's score unchanged. For each
     * video it scans the metadata list, so the cost is videos times metadata entries. Example:
     * videos [a, b] with metadata only for b give an item for a without metadata and an item for b
     * with it.
     */
    private ScoredCollection<VideoItem> toScoredCollection(BroadcastPaginatedCollection collection) {
        List<SnsVideo> videos = collection.getObjects();
        List<VideoMetadata> videoMeta = collection.getMetaData();
        List<VideoItem> videoItems = new ArrayList<>(videos.size());
        for (SnsVideo video : videos) {
            String videoId = video.getObjectId();
            VideoItem item = null;
            for (VideoMetadata meta : videoMeta) {
                // Each video must have a non-null object id for this comparison. The first
                // metadata entry with a matching id wins.
                if (videoId.equals(meta.snsVideoId)) {
                    item = new VideoItem(video, meta);
                    break;
                }
            }

            if (item == null) {
                // Videos with no matching metadata still appear, built without metadata.
                item = new VideoItem(video);
            }

            videoItems.add(item);
        }

        return new ScoredCollection<>(videoItems, collection.getScore());
    }
}
