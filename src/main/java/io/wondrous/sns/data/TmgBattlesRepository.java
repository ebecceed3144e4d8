/*
 * Implements battles operations over a remote battles API, turning HTTP failures into typed
 * exceptions and caching tags. One tags endpoint feeds cacheTags, which splits the tags into a
 * suggested cache and a trending cache, each a TimedCache with a ten-minute lifetime.
 * getSuggestedTags memoizes one shared Single, and getBattleForBroadcast and getActivesBattles zip
 * API results with it to resolve battle tags. A 401 passing through mapException clears both tag
 * caches. Voting pushes returned balances into the host economy, and voting and skipping use their
 * own error mappings.
 */
package io.wondrous.sns.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meetme.util.Strings;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.battles.model.TmgTag;
import io.wondrous.sns.api.tmg.battles.response.TagsResponse;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.data.battles.TagResolver;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.economy.TmgGiftsManager;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.battles.BattleSkipException;
import io.wondrous.sns.data.exception.battles.DuplicateBattleChallengeException;
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException;
import io.wondrous.sns.data.exception.battles.InvalidTagException;
import io.wondrous.sns.data.model.BattleAction;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattleSkipResponse;
import io.wondrous.sns.data.model.battles.BattlesSettings;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.battles.SnsTag;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@Singleton
public class TmgBattlesRepository implements BattlesRepository {

    /**
     * Ten minutes in milliseconds; both tag caches are created with this lifetime.
     */
    private static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(10);

    /**
     * Reused for parsing JSON error bodies in mapSkipException.
     */
    private final JsonParser mParser = new JsonParser();

    private final TmgBattlesApi mApi;
    /**
     * Non-suggested tags from the last tags response, served by getTrendingTags while valid and
     * non-empty.
     */
    private final TimedCache<List<SnsTag>> mTags;
    /**
     * Suggested tags from the last tags response, read by getSuggestedTags.
     */
    private final TimedCache<List<SnsTag>> mSuggestedTagsCache;
    private final TmgConverter mConverter;
    private final ServerDelayManager mDelayManager;
    private final SnsHostEconomy mEconomy;
    private final TmgGiftsManager mGiftsManager;

    // Hold on to the suggested tags, so we don't bother the API with multiple calls.
    private Single<List<SnsTag>> mSuggestedTags;

    /**
     * The two caches are separate instances from the same factory; cacheTags fills and clears both
     * together, and a 401 mapped by mapException clears both.
     */
    @Inject
    public TmgBattlesRepository(TmgBattlesApi api,
                                TimedCache.Factory cacheFactory,
                                TmgConverter converter,
                                ServerDelayManager delayManager,
                                SnsHostEconomy economy,
                                TmgGiftsManager giftsManager) {
        mApi = api;
        mSuggestedTagsCache = cacheFactory.create(CACHE_DURATION);
        mTags = cacheFactory.create(CACHE_DURATION);
        mConverter = converter;
        mDelayManager = delayManager;
        mEconomy = economy;
        mGiftsManager = giftsManager;
    }

    @Override
    public Single<List<SnsTag>> getSuggestedTags() {
        // The pipeline is built on the first call only and the same Single is handed back on every
        // later call, so cache checks happen per subscription rather than per call.
        if (mSuggestedTags == null) {
            // An empty cache Maybe switches to the API request on the io scheduler; replay(1) with
            // refCount shares one upstream among overlapping subscribers so concurrent callers
            // cause a single request, and firstOrError turns the result back into a Single.
            mSuggestedTags = mSuggestedTagsCache.asMaybe()
                .switchIfEmpty(mApi.getTags()
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(error -> Single.error(mapException(error)))
                    .map(response -> {
                        // The response refills both caches, and the value emitted is read back
                        // from the suggested cache, so it holds only the tags flagged as
                        // suggested.
                        cacheTags(response);
                        return mSuggestedTagsCache.get();
                    }))
                .toObservable()
                .replay(1)
                .refCount()
                .firstOrError();
        }

        return mSuggestedTags;
    }

    @Override
    public Single<List<SnsTag>> getTrendingTags() {
        List<SnsTag> tags;
        // The cache is served only while within its lifetime and holding at least one tag; an
        // empty or null list falls through to a fresh request. The assignment inside the condition
        // keeps the checked value for the return.
        if (mTags.isCacheValid() && ((tags = mTags.get()) != null && !tags.isEmpty())) {
            return Single.just(tags);
        }

        // Unlike getSuggestedTags, this request is neither shared nor given a scheduler, so each
        // call that misses the cache issues its own request.
        return mApi.getTags()
            .onErrorResumeNext(error -> Single.error(mapException(error)))
            .map(response -> {
                cacheTags(response);
                return mTags.get();
            });
    }

    /**
     * Any status other than the four handled here, and any non-HTTP error, is returned unchanged.
     */
    private Throwable mapException(Throwable error) {
        if (error instanceof HttpException) {
            switch (((HttpException) error).code()) {
                case 401:
                    // A 401 is taken as stale tag data, so both caches are dropped and the next
                    // tag request goes back to the API.
                    mSuggestedTagsCache.clear();
                    mTags.clear();
                    return new InvalidTagException();

                case 409:
                    return new DuplicateBattleChallengeException();

                case 400:
                    return new InvalidBattleChallengeException();

                case 503:
                    return new TemporarilyUnavailableException("Battles is in maintenance");
            }
        }
        return error;
    }

    @Override
    public Completable createMatchMakingRequest(String tagId, int tagVersion) {
        return mApi.createMatchMakingRequest(tagId, tagVersion)
            .onErrorResumeNext(error -> Completable.error(mapException(error)));
    }

    @Override
    public Completable cancelMatchMakingRequest() {
        // No error mapping is applied, so failures reach the caller as the API reports them; the
        // same holds for the other calls that return the API result directly.
        return mApi.cancelMatchMakingRequest();
    }

    @Override
    public Single<String> createBattle(String tagId,
                                       int tagVersion,
                                       String type,
                                       String matchmakingType) {
        // The id is generated here and emitted only after the API call completes; on failure the
        // error is mapped and the id is dropped.
        String battleId = UUID.randomUUID().toString();
        return mApi.createBattle(battleId,
                tagId, tagVersion, type, matchmakingType)
            .andThen(Single.just(battleId))
            .onErrorResumeNext(error -> Single.error(mapException(error)));
    }

    @Override
    public Completable cancelBattleChallenge(String challengeId) {
        return mApi.cancelBattleChallenge(challengeId)
            .onErrorResumeNext(error -> Completable.error(mapException(error)));
    }

    @Override
    public Completable voteForBattler(String battleId, String battlerId, String giftId) {
        // The UUID is drawn when this method runs, not per subscription, so resubscribing the
        // returned Completable resends the same value. On success the returned balances are
        // converted and pushed to the economy before completing; errors go through mapVotingError
        // rather than mapException.
        return mApi.voteForBattler(battleId, UUID.randomUUID().toString(), battlerId, giftId)
                .doOnSuccess(response -> mEconomy.updateBalances(mConverter.convertCurrencies(response.getBalances())))
                .ignoreElement()
                .onErrorResumeNext(error -> mapVotingError(error));
    }

    @Override
    public Completable takeChallengeAction(String battleId, BattleAction battleAction, String streamerId, int numExtraChallenges) {
        // The action is sent as its apiValue.
        return mApi.takeChallengeAction(battleId, battleAction.apiValue, streamerId, numExtraChallenges)
            .onErrorResumeNext(error -> Completable.error(mapException(error)));
    }

    /**
     * Clears both caches first so tags absent from the new response do not linger, then routes
     * each tag by its suggested flag, so no tag lands in both. Example: tags A (suggested), B and
     * C give suggested [A] and trending [B, C].
     */
    private void cacheTags(TagsResponse response) {
        mSuggestedTagsCache.clear();
        mTags.clear();

        List<SnsTag> suggestedTags = new ArrayList<>();
        List<SnsTag> tags = new ArrayList<>();
        for (TmgTag tag : response.getTags()) {
            if (tag.getSuggested()) {
                suggestedTags.add(new SnsTag(tag.getName(), tag.getDisplayName(), tag.getScore(),
                    tag.getSuggested(), tag.getAuthorized(), tag.getAllowedFeatures()));
            } else {
                tags.add(new SnsTag(tag.getName(), tag.getDisplayName(), tag.getScore(),
                    tag.getSuggested(), tag.getAuthorized(), tag.getAllowedFeatures()));
            }
        }

        mSuggestedTagsCache.put(suggestedTags);
        mTags.put(tags);
    }

    @Override
    public Single<List<SnsUserDetails>> getOpponents(String topic) {
        // Opponents are converted in response order; an empty opponent list yields an empty list.
        return mApi.getOpponents(topic)
            .onErrorResumeNext(error -> Single.error(mapException(error)))
            .flatMap(response -> Observable.fromIterable(response.getOpponents())
                .map(mConverter::convertProfile)
                .toList());
    }

    @Override
    public Completable cancelAllBattleChallenges() {
        return mApi.cancelAllChallenges();
    }

    @Override
    public Completable setBattleChallengerStreamClientId(String battleId, String streamId) {
        return mApi.setBattleChallengerStreamClientId(battleId, streamId);
    }

    @Override
    public Completable reportBattleStreamer(String battleId, String streamerId) {
        return mApi.reportBattleStreamer(battleId, streamerId);
    }

    /**
     * A 404 tells the gifts manager that a battles gift is unavailable and then fails with
     * IllegalArgumentException; a 409 fails with one marking an inactive round. A 401 here does
     * not clear the tag caches.
     */
    private Completable mapVotingError(Throwable error) {
        if (error instanceof HttpException) {
            switch (((HttpException) error).code()) {
                case 404:
                    mGiftsManager.onGiftUnavailableError(GiftSource.BATTLES);
                    return Completable.error(
                            new IllegalArgumentException("Gift is no longer available"));

                case 409:
                    return Completable.error(
                            new IllegalArgumentException("This is an inactive round"));
            }
        }
        return Completable.error(error);
    }

    @Override
    public Single<BattlesSettings> getUserSettings(String userId) {
        // A null user id is sent as an empty string. Any failure yields settings that accept
        // challenges, so this Single does not emit an error.
        return mApi.getUserSettings(userId != null ? userId : "")
            .map(response -> new BattlesSettings(response.getAcceptingChallenges()))
            .onErrorReturnItem(new BattlesSettings(true));
    }

    @Override
    public Completable setUserSetting(String userId, boolean acceptingChallenges) {
        return mApi.setUserSetting(userId, acceptingChallenges);
    }

    @Override
    public Single<BattleSkipResponse> skipBattle(String battleId) {
        // Success carries the current skip count together with the allowed maximum.
        return mApi.skipBattle(battleId)
            .map(response -> new BattleSkipResponse(response.getNumSkips(), response.getMaxSkips()))
            .onErrorResumeNext(error -> Single.error(mapSkipException(error)));
    }

    /**
     * Only a 429 whose JSON error body has maxSkips becomes BattleSkipException; for example a
     * body of {"maxSkips":3} yields BattleSkipException(3). Other codes, a missing response, an
     * empty body, a body without that key and any parse failure all return the original error.
     */
    private Throwable mapSkipException(Throwable error) {
        if (error instanceof HttpException) {
            if (((HttpException) error).code() != 429) {
                // For any other status code, pass up the error.
                return error;
            }
            try {
                Response response = ((HttpException) error).response();
                if (response == null) {
                    return error; // Something went wrong. Just pass on what we got.
                }

                final ResponseBody body = response.errorBody();
                if (body != null) {
                    // Reading the body consumes it, so it is parsed just once here.
                    final String rawBody = body.string();
                    boolean noError = Strings.isEmpty(rawBody);
                    if (noError) {
                        return error;  // Nothing to parse.
                    }
                    final JsonObject jsonError = mParser.parse(rawBody).getAsJsonObject();
                    if (jsonError.has("maxSkips")) {
                        final int maxSkips = jsonError.get("maxSkips").getAsInt();
                        return new BattleSkipException(maxSkips);
                    }
                }
            } catch (Exception ignored) {
                // No biggie, we don't understand the error message so we cannot say how many skips
                // are allowed.
            }
        }
        return error;
    }

    @Override
    public Single<SnsBattle> getBattleForBroadcast(String broadcastId) {
        // Battle and suggested tags are fetched in parallel on io threads; the battle's tag is
        // resolved against those tags, and the converter also receives the average server delay in
        // seconds. Failure of either source fails the whole Single.
        return Single.zip(
            mApi.getBattleForBroadcast(broadcastId).subscribeOn(Schedulers.io()),
            getSuggestedTags().subscribeOn(Schedulers.io()),
            (battle, tags) -> {
                TagResolver resolver = new TagResolver(tags);
                return mConverter.convertBattle(battle, resolver.from(battle.getTag()), mDelayManager.calculateAverageDeltaInSeconds());
            });
    }

    @Override
    public Completable acceptRematch(String id) {
        return mApi.acceptRematch(id);
    }

    @Override
    public Completable declineRematch(String id) {
        return mApi.declineRematch(id);
    }

    @Override
    public Flowable<ScoredCollection<SnsBattle>> getActivesBattles(String broadcastId, String... types) {
        // Types are joined with commas, so ("a", "b") is sent as "a,b", and null types send null.
        // Like getBattleForBroadcast it resolves tags against the suggested tags, then emits its
        // single result as a Flowable.
        return Single.zip(getSuggestedTags().subscribeOn(Schedulers.io()),
                mApi.getActiveBattles(broadcastId, types != null ? Strings.join(",", (Object[]) types) : null)
                        .subscribeOn(Schedulers.io()),
                (tags, battles) -> mConverter.convertBattleSearchResponseToCollection(battles, new TagResolver(tags)))
                .toFlowable();
    }
}
