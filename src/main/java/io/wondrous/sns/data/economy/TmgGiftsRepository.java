/*
 * Serves gift catalogs for four contexts (live video, chat, battles and video calls) and
 * unlockable products (masks, backgrounds and gestures) from in-memory caches backed by API calls,
 * and sends paid gifts. Most list methods emit the cached items when there are any and only
 * otherwise call the API. Every full-list response goes through parseGiftsResponse, which rebuilds
 * that source's map and pushes true onto that source's subject when a gift id appears that was not
 * cached before. The *Updated observables and battlesGifts listen to those subjects. Send methods
 * push the returned balances into the host economy and turn HTTP status codes into domain
 * exceptions through the shared error helpers at the end.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import bolts.Task;

import com.facebook.device.yearclass.YearClass;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.economy.response.BalanceResponse;
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse;
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videocall.request.SendVideoCallGiftRequest;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.GestureProduct;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.data.model.UserInventory;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Singleton scope means the caches, subjects and etags below are shared by every caller that has
 * this repository injected.
 */
@Singleton
public class TmgGiftsRepository extends GiftsRepository {

    /**
     * Passed to retry(count, predicate), so a failed send is resubscribed at most once, and only
     * when isRetryError accepts the error.
     */
    private static final int MAX_RETRIES = 1;

    private final InventoryRepository mInventoryRepository;
    private final TmgChatApi mChatApi;
    private final TmgLiveApi mLiveApi;
    private final TmgEconomyApi mEconomyApi;
    private final TmgBattlesApi mBattlesApi;
    private final TmgVideoCallApi mVideoCallApi;
    private final TmgGiftImageSize mGiftImageSize;
    private final NumberFormat mNumberFormat;
    private final TmgConverter mTmgConverter;
    private final LegacyHostAppConfig mConfig;
    private final SnsHostEconomy mEconomy;
    private final TmgGiftsManager mGiftsManager;

    /**
     * Per-source gift caches keyed by gift id. LinkedHashMap keeps the order of the server's list,
     * so getPurchasables returns gifts in that order. Each map holds only gifts with a product
     * image URL. parseGiftsResponse replaces a map's whole contents, while getChatGift and
     * getVideoCallGift add single entries.
     */
    private final LinkedHashMap<String, TmgGift> mAllVideoGifts = new LinkedHashMap<>();
    private final LinkedHashMap<String, TmgGift> mAllChatGifts = new LinkedHashMap<>();
    private final LinkedHashMap<String, TmgGift> mAllBattlesGifts = new LinkedHashMap<>();
    private final LinkedHashMap<String, TmgGift> mAllVideoCallGifts = new LinkedHashMap<>();

    /**
     * Filled by loadProducts and getGesturesProducts from the network, emptied by the forceReload
     * methods, and searched by the get*ById lookups.
     */
    private final List<UnlockableProduct> mFaceMasks = new ArrayList<>();
    private final List<UnlockableProduct> mBackgrounds = new ArrayList<>();
    private final List<GestureProduct> mGestures = new ArrayList<>();

    /**
     * Directory under the app cache dir, handed to the converter for every unlockable and gesture
     * list.
     */
    private String mUnlockablesWorkingDir;

    /**
     * Computed once from the device and passed into every TmgGift this class builds.
     */
    private final int mYearClass;

    /**
     * Each subject only ever receives true, and only when a parse brings in a gift id that its map
     * did not hold before.
     */
    private final PublishSubject<Boolean> mVideoGiftsUpdatedSubject = PublishSubject.create();
    private final PublishSubject<Boolean> mChatGiftsUpdatedSubject = PublishSubject.create();
    private final PublishSubject<Boolean> mBattleGiftsUpdatedSubject = PublishSubject.create();
    private final PublishSubject<Boolean> mVideoCallGiftsUpdatedSubject = PublishSubject.create();

    /**
     * Etag header of the last full video or chat list response. It stays null until such a
     * response arrives, and becomes null again if a response lacks the header.
     */
    private String mVideoEtag = null;
    private String mChatEtag = null;

    @Inject
    public TmgGiftsRepository(
            Context context,
            InventoryRepository inventoryRepository,
            TmgChatApi chatApi,
            TmgLiveApi liveApi,
            TmgEconomyApi economyApi,
            TmgGiftImageSize tmgGiftImageSize,
            TmgBattlesApi battlesApi,
            TmgConverter tmgConverter,
            LegacyHostAppConfig config,
            TmgVideoCallApi videoCallApi,
            SnsHostEconomy economy,
            TmgGiftsManager tmgGiftsManager
    ) {
        mYearClass = YearClass.get(context);
        mInventoryRepository = inventoryRepository;
        mChatApi = chatApi;
        mLiveApi = liveApi;
        mEconomyApi = economyApi;
        mGiftImageSize = tmgGiftImageSize;
        // The number format uses the default locale at construction time, and the same instance is
        // shared by all gifts parsed later.
        mNumberFormat = DecimalFormat.getInstance(Locale.getDefault());
        mBattlesApi = battlesApi;
        mTmgConverter = tmgConverter;
        mConfig = config;
        mVideoCallApi = videoCallApi;
        mEconomy = economy;
        mGiftsManager = tmgGiftsManager;
        // Set once here and never changed afterwards in this class.
        mUnlockablesWorkingDir = context.getCacheDir().getAbsolutePath() + "/unlockables";
    }

    @Override
    public void requestUpdateCurrency() {
    }

    @Override
    public Task<Boolean> sendBroadcasterGift(String localBroadcastId,
                                             String tmgUserId,
                                             String tmgGiftId,
                                             String localStreamerUserId,
                                             String tmgUserProvider) {
        // A regular broadcaster gift is sent with a null sender type, unlike the guest variant,
        // which passes "GUEST".
        return sendBroadcasterGift(
                localBroadcastId,
                tmgUserId,
                tmgGiftId,
                localStreamerUserId,
                tmgUserProvider,
                null);
    }


    @Override
    public Task<Boolean> sendGuestBroadcasterGift(String localBroadcastId,
                                                  String tmgUserId,
                                                  String tmgGiftId,
                                                  String localStreamerUserId,
                                                  String tmgUserProvider) {
        return sendBroadcasterGift(
                localBroadcastId,
                tmgUserId,
                tmgGiftId,
                localStreamerUserId,
                tmgUserProvider,
                "GUEST");
    }

    /**
     * Both public broadcaster-gift methods end here. The blocking API call runs on the bolts
     * background executor, and any exception thrown faults the returned Task instead of reaching
     * the caller directly.
     */
    private Task<Boolean> sendBroadcasterGift(String localBroadcastId,
                                              String tmgUserId,
                                              String tmgGiftId,
                                              String localStreamerUserId,
                                              String tmgUserProvider,
                                              String senderType) {
        return Task.callInBackground(
                () -> {
                    // A new id is drawn on every call, so two calls for the same gift are sent as
                    // two separate requests.
                    UUID uuid = UUID.randomUUID();
                    // The live API expects the unified id built from user id and provider, not the
                    // raw user id.
                    String unifiedUserId = UserIds.getTmgUserId(tmgUserId, tmgUserProvider);
                    Response<SendGiftResponse> response =
                            mLiveApi.sendGift(uuid, localBroadcastId, unifiedUserId, tmgGiftId, senderType);

                    // checked first, since a 402 has no body and would otherwise fail in checkForErrors
                    if (response.code() == 402) {
                        throw new InsufficientBalanceException();
                    }
                    // Trace: a 409 becomes IllegalArgumentException and a 503 becomes
                    // TemporarilyUnavailableException. Any other status with a null body fails
                    // with the "body of response is null" message before the isSuccessful check.
                    checkForErrors(response);
                    if (response.isSuccessful() && response.body() != null) {
                        // Balances come back in the send response, so the host economy is updated
                        // without a separate balance request.
                        mEconomy.updateBalances(mTmgConverter.convertCurrencies(response.body().getBalances()));
                    }

                    return response.isSuccessful();
                });
    }

    @Override
    public Single<Boolean> sendChatGift(UUID requestId,
                                        String localBroadcastId,
                                        String tmgUserProvider,
                                        String tmgUserId,
                                        String tmgGiftId) {
        // The short overload sends the gift type "chat".
        return sendChatGift(requestId, localBroadcastId, tmgUserProvider, tmgUserId, tmgGiftId, "chat");
    }

    @Override
    public Single<Boolean> sendChatGift(UUID requestId, String localBroadcastId, String tmgUserProvider,
                                        String tmgUserId, String tmgGiftId, String chatGiftType) {
        String unifiedId = UserIds.getTmgUserId(tmgUserId, tmgUserProvider);
        SendChatGiftRequest body = new SendChatGiftRequest(localBroadcastId, unifiedId, chatGiftType);

        // The caller's requestId goes into the request. retry resubscribes this same Single, so a
        // retried send reuses that id and body. doOnSuccess sits before retry and updates balances
        // only for a successful response. Trace: a 500 is tried once more, and if it fails again
        // getPurchaseError passes the HttpException on unchanged. A 402 is not retried and becomes
        // InsufficientBalanceException.
        return mChatApi.sendGift(requestId.toString(), body)
                .doOnSuccess(response -> mEconomy.updateBalances(mTmgConverter.convertCurrencies(response.getBalances())))
                .map(response -> true)
                .retry(MAX_RETRIES, this::isRetryError)
                .onErrorResumeNext(TmgGiftsRepository::getPurchaseError);
    }

    @Override
    public Single<Boolean> sendVideoCallGift(UUID requestId,
                                             String sessionId,
                                             String tmgUserId,
                                             String tmgGiftId) {
        // Same send, retry and error chain as sendChatGift, but tmgUserId goes into the request as
        // given, without combining it with a provider.
        return mVideoCallApi.sendGift(
                requestId.toString(),
                new SendVideoCallGiftRequest(sessionId, tmgUserId, tmgGiftId)
        )
                .doOnSuccess(response -> mEconomy.updateBalances(mTmgConverter.convertCurrencies(response.getBalances())))
                .map(response -> true)
                .retry(MAX_RETRIES, this::isRetryError)
                .onErrorResumeNext(TmgGiftsRepository::getPurchaseError);
    }

    @Override
    public List<VideoGiftProduct> getBroadcasterGifts() {
        // Reads only the cache: the purchasable subset in server order, or an empty list before
        // any video list has loaded.
        return getPurchasables(mAllVideoGifts);
    }

    @Override
    public VideoGiftProduct getGiftById(String giftId) {
        // Plain map lookups with no network call: null when the id is unknown or that source's
        // list has not been loaded yet.
        return mAllVideoGifts.get(giftId);
    }

    @Override
    public VideoGiftProduct getChatGiftById(String giftId) {
        return mAllChatGifts.get(giftId);
    }

    @Override
    public VideoGiftProduct getBattlesGiftById(String giftId) {
        return mAllBattlesGifts.get(giftId);
    }

    @Override
    public VideoGiftProduct getVideoCallGiftById(String giftId) {
        return mAllVideoCallGifts.get(giftId);
    }

    @Override
    public Completable sendFreeGift(String orderId) {
        // HTTP errors are translated by getError. The response value is dropped, so callers only
        // see completion or the mapped error.
        return mLiveApi.sendFreeGift(orderId)
                .onErrorResumeNext(TmgGiftsRepository::getError)
                .toCompletable();
    }

    public boolean areGiftsLoaded() {
        // Only the video map counts, so chat, battles or video-call gifts being cached does not
        // make this true.
        return mAllVideoGifts.size() > 0;
    }

    @Override
    public Task<List<VideoGiftProduct>> loadGifts() {
        // Blocking variant of the video list load, run on the bolts background executor.
        // checkForErrors throws before the etag or the cache is touched, so a failed call leaves
        // both as they were.
        return Task.callInBackground(() -> {
            // The configured gift currency is sent with the request. getVideoGift and
            // subscriptionGifts call getGifts without it.
            Response<ListGiftsResponse> response = mLiveApi.getGiftsSync(mConfig.giftCurrency());
            checkForErrors(response);
            mVideoEtag = getEtagFromHeaders(response);
            parseGiftsResponse(response.body(), mAllVideoGifts, mGiftImageSize, mNumberFormat, mVideoGiftsUpdatedSubject);
            // all gifts
            List<VideoGiftProduct> allGifts = new ArrayList<>(mAllVideoGifts.values());
            // Filters every cached video gift, purchasable or not, and drops those in the
            // premium-subscription category.
            return getNonSubscriptionGifts(allGifts);
        });
    }

    @Override
    public Observable<List<VideoGiftProduct>> videoGifts() {
        // Single.concat subscribes to its sources one after another, and first stops after the
        // first item that passes the filter. So when the cache holds purchasable gifts they are
        // emitted and the API is never called. Trace: empty cache leads to a network fetch, then
        // parse, then the fresh purchasables. If those are empty too, the default empty list is
        // emitted.
        return Single.concat(
                Single.just(getPurchasables(mAllVideoGifts)),
                mLiveApi.getGifts(mConfig.giftCurrency())
                        .map(response -> {
                            // The etag is stored before parsing, so it matches the list that
                            // parseGiftsResponse is about to cache.
                            mVideoEtag = getEtagFromHeaders(response);
                            parseGiftsResponse(response.body(), mAllVideoGifts, mGiftImageSize, mNumberFormat, mVideoGiftsUpdatedSubject);
                            return getPurchasables(mAllVideoGifts);
                        })
        )
                .filter(gifts -> !gifts.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError)
                .toObservable();
    }

    @Override
    public Observable<List<VideoGiftProduct>> chatGifts() {
        // Same cache-first pattern as videoGifts, over the chat map, the chat API and the chat
        // etag.
        return Single.concat(
                Single.just(getPurchasables(mAllChatGifts)),
                mChatApi.getGifts()
                        .map(response -> {
                            mChatEtag = getEtagFromHeaders(response);
                            parseGiftsResponse(response.body(), mAllChatGifts, mGiftImageSize, mNumberFormat, mChatGiftsUpdatedSubject);
                            return getPurchasables(mAllChatGifts);
                        })
        )
                .filter(gifts -> !gifts.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError)
                .toObservable();
    }

    @Override
    public Single<List<VideoGiftProduct>> chatGiftOffers() {
        // Same cache-first pattern, but it tests the free-offer subset. A cache holding only
        // purchasable gifts still triggers a network fetch. Unlike chatGifts, it stays a Single.
        return Single.concat(
                Single.just(getFreeOffers(mAllChatGifts)),
                mChatApi.getGifts()
                        .map(response -> {
                            mChatEtag = getEtagFromHeaders(response);
                            parseGiftsResponse(response.body(), mAllChatGifts, mGiftImageSize, mNumberFormat, mChatGiftsUpdatedSubject);
                            return getFreeOffers(mAllChatGifts);
                        })
        )
                .filter(gifts -> !gifts.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    private Observable<List<VideoGiftProduct>> createBattlesGiftsObservable() {
        // Cache-first battles list. The battles API returns the list body directly, so no etag is
        // read or stored.
        return Single.concat(
                Single.just(getPurchasables(mAllBattlesGifts)),
                mBattlesApi.getGifts()
                        .map(response -> {
                            parseGiftsResponse(response, mAllBattlesGifts, mGiftImageSize, mNumberFormat, mBattleGiftsUpdatedSubject);
                            return getPurchasables(mAllBattlesGifts);
                        })
        )
                .filter(gifts -> !gifts.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError)
                .toObservable();
    }

    @Override
    public Observable<List<VideoGiftProduct>> battlesGifts() {
        // Starts with one cache-first load. After that it loads again each time the battles
        // subject emits true, and each time the gifts manager signals a battles refresh that
        // getGiftsUpdated turns into true. switchMap drops a load still in progress when a newer
        // trigger arrives.
        return Observable.merge(
                mBattleGiftsUpdatedSubject
                        .filter(b -> b)
                        .switchMap(b -> createBattlesGiftsObservable()),
                mGiftsManager.observeRefresh(GiftSource.BATTLES)
                        .switchMap(this::getGiftsUpdated)
                        .filter(b -> b)
                        .switchMap(b -> createBattlesGiftsObservable())
        )
                .startWith(createBattlesGiftsObservable());
    }

    @Override
    public Observable<List<VideoGiftProduct>> videoCallGifts() {
        // Cache-first video-call list, read straight from the response body with no etag, like
        // battles.
        return Single.concat(
                Single.just(getPurchasables(mAllVideoCallGifts)),
                mVideoCallApi.getGifts()
                        .map(response -> {
                            parseGiftsResponse(
                                    response,
                                    mAllVideoCallGifts,
                                    mGiftImageSize,
                                    mNumberFormat,
                                    mVideoCallGiftsUpdatedSubject
                            );

                            return getPurchasables(mAllVideoCallGifts);
                        })
        )
                .filter(gifts -> !gifts.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError)
                .toObservable();
    }

    @Override
    @Deprecated
    public Single<List<VideoGiftProduct>> subscriptionGifts() {
        // Cache-first over the video map, but the subscription filter is applied to each emission
        // before the emptiness check. Trace: a cache with purchasable gifts but none in
        // "premium-subscription" is skipped, and the network list is fetched and filtered.
        return Single.concat(
                Single.just(getPurchasables(mAllVideoGifts)),
                mLiveApi.getGifts()
                        .map(response -> {
                            mVideoEtag = getEtagFromHeaders(response);
                            parseGiftsResponse(response.body(), mAllVideoGifts, mGiftImageSize, mNumberFormat, mVideoGiftsUpdatedSubject);
                            return getPurchasables(mAllVideoGifts);
                        })
        )
                .map(TmgGiftsRepository::getSubscriptionGifts)
                .filter(gifts -> !gifts.isEmpty())
                .first(Collections.emptyList())
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Flowable<List<UnlockableProduct>> getFaceMasksProducts(UserInventory inventory) {
        // The bucket names "masks" and "backgrounds" here, and "gestures" below, are the same
        // strings getUnlockableProduct switches on.
        return loadProducts("masks", mFaceMasks, inventory);
    }

    @Override
    public Flowable<List<UnlockableProduct>> getBackgroundsProducts(UserInventory inventory) {
        return loadProducts("backgrounds", mBackgrounds, inventory);
    }

    @Override
    public Flowable<List<GestureProduct>> getGesturesProducts(final UserInventory inventory) {
        // Same cache-first pattern as loadProducts, but it uses the gesture converter and the
        // gesture cache.
        return Single.concat(
                Single.just(Collections.unmodifiableList(mGestures)),
                mLiveApi.getUnlockableProducts("gestures")
                        .map(response -> Collections.unmodifiableList(
                                mTmgConverter.convertGestures(response.getItems(), inventory, mUnlockablesWorkingDir)
                        ))
                        .doOnSuccess(gestures -> {
                            // The list is refilled in place rather than replaced, so the
                            // unmodifiable views over it and the findProduct lookups see the new
                            // items.
                            mGestures.clear();
                            mGestures.addAll(gestures);
                        })
        )
                .filter(gestures -> !gestures.isEmpty())
                .first(mGestures)
                .toFlowable();
    }

    @Override
    public Flowable<List<UnlockableProduct>> forceReloadOfFaceMasksProducts(UserInventory inventory) {
        // Emptying the cache first makes the cache-first chain skip its first source and fetch
        // from the network.
        mFaceMasks.clear();
        return getFaceMasksProducts(inventory);
    }

    @Override
    public Flowable<List<UnlockableProduct>> forceReloadOfBackgroundsProducts(UserInventory inventory) {
        mBackgrounds.clear();
        return getBackgroundsProducts(inventory);
    }

    @Override
    public Flowable<List<GestureProduct>> forceReloadOfGesturesProducts(UserInventory inventory) {
        mGestures.clear();
        return getGesturesProducts(inventory);
    }

    private Flowable<List<UnlockableProduct>> loadProducts(
            String bucketName,
            List<UnlockableProduct> cachedProducts,
            UserInventory inventory) {
        // The first source is an unmodifiable view over the cache. When the cache is empty at
        // subscription, the bucket is fetched, converted against the user's inventory and copied
        // into the cache. The fallback is the cache itself, which is empty whenever that fallback
        // is used.
        return Single.concat(
                Single.just(Collections.unmodifiableList(cachedProducts)),
                mLiveApi.getUnlockableProducts(bucketName)
                        .map(response -> Collections.unmodifiableList(
                                mTmgConverter.convertUnlockables(response.getItems(), inventory, mUnlockablesWorkingDir)
                        ))
                        .doOnSuccess(products -> {
                            // The shared list is refilled in place, so later getFaceMaskById and
                            // getBackgroundById calls find the fetched items.
                            cachedProducts.clear();
                            cachedProducts.addAll(products);
                        })
        )
                .filter(products -> !products.isEmpty())
                .first(cachedProducts)
                .toFlowable();
    }

    @Override
    public UnlockableProduct getFaceMaskById(String unlockableId) {
        // Linear search of the cache only. It returns null until a masks load has succeeded.
        return findProduct(mFaceMasks, unlockableId);
    }

    @Override
    public UnlockableProduct getBackgroundById(String unlockableId) {
        return findProduct(mBackgrounds, unlockableId);
    }

    @Override
    public GestureProduct getGestureById(String unlockableId) {
        return findProduct(mGestures, unlockableId);
    }

    @Override
    public UnlockableProduct getUnlockableProduct(String type, String unlockableId) {
        // Type strings match the bucket names used for loading. Any other type gives null, and so
        // does a type whose list has not been loaded.
        switch (type) {
            case "masks":
                return getFaceMaskById(unlockableId);
            case "backgrounds":
                return getBackgroundById(unlockableId);
            case "gestures":
                return getGestureById(unlockableId);
            default:
                return null;
        }
    }

    private TmgGift parseOneGiftResponse(LiveGift liveGift,
                                         TmgGiftImageSize giftImageSize,
                                         NumberFormat numberFormat) {
        // The gift's category tags decide which GiftSource the TmgGift is built with.
        GiftSource source = convertGiftSource(liveGift.categoryTags);
        return new TmgGift(liveGift, giftImageSize, numberFormat, mYearClass, source);
    }

    private TmgGift parseOneGiftResponseAndCache(LiveGift liveGift,
                                                 LinkedHashMap<String, TmgGift> cache,
                                                 TmgGiftImageSize giftImageSize,
                                                 NumberFormat numberFormat,
                                                 PublishSubject<Boolean> updateSubject,
                                                 LinkedHashMap<String, TmgGift> existingCache) {
        // Builds the gift from the instance's image size and number format, not from the matching
        // parameters.
        TmgGift gift = parseOneGiftResponse(liveGift, mGiftImageSize, mNumberFormat);

        // A gift without a product image URL is still returned to the caller but is never cached
        // and never triggers an update.
        if (gift.getProductImageUrl() != null) {
            // Containment is read before put. In both shown callers cache and existingCache are
            // the same map, so reading afterwards would always report the gift as already cached.
            boolean hasGiftBeenPreviouslyCached = existingCache.containsKey(gift.getId());
            cache.put(gift.getId(), gift);

            // dont propagate response if gift has been cached previously.
            if (!hasGiftBeenPreviouslyCached) {
                updateSubject.onNext(true);
            }
        }
        return gift;
    }

    private GiftSource convertGiftSource(List<String> tags) {
        // Gifts without tags are treated as video gifts.
        if (tags == null) {
            return GiftSource.VIDEO;
        }

        // Tags are checked in list order and the first recognised one wins. Trace: ["foo",
        // "battles-vote", "chat-gift"] skips "foo" and returns BATTLES. A list with no recognised
        // tag falls through to VIDEO.
        for (String rawValue : tags) {
            switch (rawValue) {
                case "chat-gift":
                    return GiftSource.CHAT;
                case "video-gift":
                    return GiftSource.VIDEO;
                case "quick-chat-gift":
                    return GiftSource.VIDEO_CHAT;
                case "battles-vote":
                    return GiftSource.BATTLES;
            }
        }

        return GiftSource.VIDEO;
    }

    private void parseGiftsResponse(ListGiftsResponse response,
                                    LinkedHashMap<String, TmgGift> allGiftsMap,
                                    TmgGiftImageSize giftImageSize,
                                    NumberFormat numberFormat,
                                    PublishSubject<Boolean> updateSubject) {
        // A null body leaves the existing map and subject untouched.
        if (response == null) {
            return;
        }

        // used for diff and then replace allGifts
        LinkedHashMap<String, TmgGift> allGiftsMapTmp = new LinkedHashMap<>();

        // Only additions count as a change. Trace: cache {a, b} and response {a} give cache {a}
        // with no emission, while response {a, c} gives cache {a, c} and one true.
        boolean hasGiftSetChanged = false;
        for (LiveGift liveGift : response.getItems()) {
            TmgGift gift = parseOneGiftResponse(liveGift, giftImageSize, numberFormat);
            if (gift.getProductImageUrl() != null) {
                allGiftsMapTmp.put(gift.getId(), gift);
                if (!hasGiftSetChanged && !allGiftsMap.containsKey(gift.getId())) {
                    hasGiftSetChanged = true;
                }
            }
        }
        // The caller's map is cleared and refilled in place, because it is a final field that
        // other methods hold and read.
        allGiftsMap.clear();
        allGiftsMap.putAll(allGiftsMapTmp);
        if (hasGiftSetChanged) {
            updateSubject.onNext(true);
        }
    }

    @Override
    public Single<VideoGiftProduct> getChatGift(final String giftId) {
        // With nothing cached, the whole chat list is loaded first and its emissions are ignored,
        // then the id is looked up. If the id is still absent, fromCallable gets null, which
        // RxJava 2 reports as an error rather than an item.
        if (mAllChatGifts.isEmpty()) {
            return chatGifts()
                    .ignoreElements()
                    .andThen(Single.fromCallable(() -> getChatGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        }
        final VideoGiftProduct product = getChatGiftById(giftId);
        if (product != null) {
            return Single.just(product);
        }
        // Cache is loaded but lacks this id, so only this one gift is fetched.
        // parseOneGiftResponseAndCache adds it to the chat map and signals the chat subject if it
        // is new and has an image.
        return mChatApi.getGift(giftId)
                .<VideoGiftProduct>map(liveGift -> parseOneGiftResponseAndCache(
                        liveGift,
                        mAllChatGifts,
                        mGiftImageSize,
                        mNumberFormat,
                        mChatGiftsUpdatedSubject,
                        mAllChatGifts))
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Single<VideoGiftProduct> getVideoGift(final String giftId) {
        // Same load-then-look-up path as getChatGift, but triggered by the video map being empty.
        if (!areGiftsLoaded()) {
            return videoGifts()
                    .ignoreElements()
                    .andThen(Single.fromCallable(() -> getGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        }
        final VideoGiftProduct giftProduct = getGiftById(giftId);
        if (giftProduct != null) {
            return Single.just(giftProduct);
        }
        // now, if the gift wasn't found in the cache, then we call the endpoint and return it (if it exists)
        return mLiveApi.getGifts()
                .map(response -> {
                    // A cache miss refetches the full video list, without the configured currency,
                    // and replaces the video cache before searching it.
                    mVideoEtag = getEtagFromHeaders(response);
                    parseGiftsResponse(response.body(), mAllVideoGifts, mGiftImageSize, mNumberFormat, mVideoGiftsUpdatedSubject);
                    return getPurchasables(mAllVideoGifts);
                })
                .map(list -> {
                    // Only the purchasable subset is searched, so a non-purchasable gift with this
                    // id is not returned.
                    for (VideoGiftProduct product : list) {
                        if (product.getId().equals(giftId)) {
                            return product;
                        }
                    }
                    // This exception is not an HttpException, so getError passes it through
                    // unchanged as the "not found" result.
                    throw new IllegalArgumentException();
                })
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Single<VideoGiftProduct> getBattlesGift(final String giftId) {
        // No empty-cache branch here: any miss goes straight to a full battles fetch.
        final VideoGiftProduct product = getBattlesGiftById(giftId);
        if (product != null) {
            return Single.just(product);
        }
        // The fetched list replaces the battles cache, then the id is looked up in that cache.
        return mBattlesApi.getGifts()
                .toObservable()
                .map(response -> {
                    parseGiftsResponse(response, mAllBattlesGifts, mGiftImageSize, mNumberFormat, mBattleGiftsUpdatedSubject);
                    return getBattlesGiftById(giftId);
                }).firstOrError()
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Single<VideoGiftProduct> getVideoCallGift(String giftId) {
        // Same three-way lookup as getChatGift: load the whole list when nothing is cached, return
        // a cached hit, or fetch and cache the single gift.
        if (mAllVideoCallGifts.isEmpty()) {
            return videoCallGifts()
                    .ignoreElements()
                    .andThen(Single.fromCallable(() -> getVideoCallGiftById(giftId)))
                    .onErrorResumeNext(TmgGiftsRepository::getError);
        }
        final VideoGiftProduct product = getVideoCallGiftById(giftId);
        if (product != null) {
            return Single.just(product);
        }
        return mVideoCallApi.getGift(giftId)
                .<VideoGiftProduct>map(liveGift -> parseOneGiftResponseAndCache(
                        liveGift,
                        mAllVideoCallGifts,
                        mGiftImageSize,
                        mNumberFormat,
                        mVideoCallGiftsUpdatedSubject,
                        mAllVideoCallGifts))
                .onErrorResumeNext(TmgGiftsRepository::getError);
    }

    @Override
    public Observable<Boolean> getVideoGiftsUpdated() {
        // The network branch always maps to false and then filters it out, so it emits nothing
        // itself. Its effect is the parse, which can push true onto the subject merged here. Fetch
        // errors also become false, so a failed refresh never errors this stream.
        return Observable.merge(
                mVideoGiftsUpdatedSubject,
                mLiveApi.getGifts(mConfig.giftCurrency())
                        .toObservable()
                        .map(gifts -> {
                            mVideoEtag = getEtagFromHeaders(gifts);
                            parseGiftsResponse(gifts.body(), mAllVideoGifts, mGiftImageSize, mNumberFormat, mVideoGiftsUpdatedSubject);
                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(gifts -> gifts)
        );
    }

    @Override
    public String getVideoGiftsEtag() {
        // Etag of the last full video list response, or null.
        return mVideoEtag;
    }

    @Override
    public String getChatGiftsEtag() {
        // Etag of the last full chat list response, or null.
        return mChatEtag;
    }

    @Override
    public Observable<Boolean> getChatGiftsUpdated() {
        // Same refresh-and-listen pattern as getVideoGiftsUpdated, for chat, and it also stores
        // the chat etag.
        return Observable.merge(
                mChatGiftsUpdatedSubject,
                mChatApi.getGifts()
                        .toObservable()
                        .map(response -> {
                            mChatEtag = getEtagFromHeaders(response);
                            parseGiftsResponse(response.body(), mAllChatGifts, mGiftImageSize, mNumberFormat, mChatGiftsUpdatedSubject);
                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(b -> b)
        );
    }

    @Override
    public Observable<Boolean> getBattlesGiftsUpdated() {
        // Same pattern for battles, without an etag.
        return Observable.merge(
                mBattleGiftsUpdatedSubject,
                mBattlesApi.getGifts()
                        .toObservable()
                        .map(gifts -> {
                            parseGiftsResponse(gifts, mAllBattlesGifts, mGiftImageSize, mNumberFormat, mBattleGiftsUpdatedSubject);
                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(b -> b)
        );
    }

    @Override
    public Observable<Boolean> getVideoCallGiftsUpdated() {
        // Same pattern for video calls, without an etag.
        return Observable.merge(
                mVideoCallGiftsUpdatedSubject,
                mVideoCallApi.getGifts()
                        .toObservable()
                        .map(response -> {
                            parseGiftsResponse(
                                    response,
                                    mAllVideoCallGifts,
                                    mGiftImageSize,
                                    mNumberFormat,
                                    mVideoCallGiftsUpdatedSubject);

                            return false;
                        })
                        .onErrorResumeNext(Observable.just(false))
                        .filter(b -> b)
        );
    }

    @Override
    public Observable<Long> getCurrencyBalance(String currency) {
        // Fetched from the economy API on each call with no caching, and errors are passed on
        // without translation.
        return mEconomyApi.getBalance(currency)
                .map(BalanceResponse::getBalance)
                .toObservable();
    }

    /**
     * Returns all purchasable gifts
     */
    private static List<VideoGiftProduct> getPurchasables(LinkedHashMap<String, TmgGift> allGifts) {
        // Iterates in map order, so purchasable gifts keep the order they had in the server's
        // list.
        List<VideoGiftProduct> purchasables = new ArrayList<>();
        for (Map.Entry<String, TmgGift> entry : allGifts.entrySet()) {
            if (entry.getValue().isPurchasable()) {
                purchasables.add(entry.getValue());
            }
        }
        return purchasables;
    }

    /**
     * Same walk as getPurchasables, but keeps gifts flagged as free offers.
     */
    private static List<VideoGiftProduct> getFreeOffers(LinkedHashMap<String, TmgGift> allGifts) {
        List<VideoGiftProduct> freeOffers = new ArrayList<>();
        for (Map.Entry<String, TmgGift> entry : allGifts.entrySet()) {
            if (entry.getValue().isFreeOffer()) {
                freeOffers.add(entry.getValue());
            }
        }
        return freeOffers;
    }

    /**
     * Returns the gifts of the given list that are in the premium subscription category
     */
    private static List<VideoGiftProduct> getSubscriptionGifts(List<VideoGiftProduct> allPurchasableGifts) {
        List<VideoGiftProduct> subscriptionGifts = new ArrayList<>();
        for (VideoGiftProduct gift : allPurchasableGifts) {
            if (gift.hasCategory("premium-subscription")) {
                subscriptionGifts.add(gift);
            }
        }
        return subscriptionGifts;
    }

    /**
     * Returns the gifts of the given list that are not in the premium subscription category
     */
    private static List<VideoGiftProduct> getNonSubscriptionGifts(List<VideoGiftProduct> allPurchasableGifts) {
        List<VideoGiftProduct> nonSubscriptionGifts = new ArrayList<>();
        for (VideoGiftProduct gift : allPurchasableGifts) {
            if (!gift.hasCategory("premium-subscription")) {
                nonSubscriptionGifts.add(gift);
            }
        }
        return nonSubscriptionGifts;
    }

    /**
     * Returns the first product whose id equals the given one, or null if none matches.
     */
    private static <T extends Product> T findProduct(List<T> list, String id) {
        for (T product : list) {
            if (product.getId().equals(id)) {
                return product;
            }
        }
        return null;
    }

    private void checkForErrors(Response response) throws Exception {
        // Mapped status codes are checked first, then a missing body, then any other failure.
        // Trace: 404 gives IllegalArgumentException, and 200 with a body passes all three checks.
        Exception e = getResultException(response.code());
        if (e != null) {
            throw e;
        }
        if (response.body() == null) {
            throw new IllegalArgumentException("body of response is null");
        }
        if (!response.isSuccessful()) {
            throw new Exception(response.message());
        }
    }

    /**
     * Shared status table: 400, 404 and 409 mean bad input, 503 means temporarily unavailable, and
     * null means the caller decides.
     */
    private static Exception getResultException(int httpCode) {
        switch (httpCode) {
            case 400:
            case 404:
            case 409:
                return new IllegalArgumentException();
            case 503:
                return new TemporarilyUnavailableException();
            default:
                return null;
        }
    }

    /**
     * Used by the paid-send chains. Codes in the shared table are mapped first, then 402 becomes
     * InsufficientBalanceException. Any other HttpException, and every non-HTTP error, is passed
     * on unchanged.
     */
    private static <T> Single<T> getPurchaseError(Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int httpCode = httpException.code();
            Exception e = getResultException(httpCode);
            if (e != null) {
                t = e;
            } else if (httpCode == 402) {
                t = new InsufficientBalanceException();
            }
        }
        return Single.error(t);
    }

    /**
     * Accepts any 5xx except 503. Trace: 500 and 502 are retried, while 503 and every 4xx are not
     * and go straight to getPurchaseError.
     */
    private boolean isRetryError(Throwable t) {
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int httpCode = httpException.code();
            if (httpCode != 503 && httpCode >= 500 && httpCode <= 599) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by the list and lookup chains. Unlike getPurchaseError, it turns every HttpException
     * into an exception. Codes outside the shared table become a plain Exception carrying the HTTP
     * message, and non-HTTP errors pass through unchanged.
     */
    private static <T> Single<T> getError(Throwable t) {
        Throwable exception = t;
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            Exception e = getResultException(httpException.code());
            if (e == null) {
                e = new Exception(httpException.message());
            }
            exception = e;
        }
        return Single.error(exception);
    }

    private String getEtagFromHeaders(Response response) {
        // Reads the "etag" header of the response, and gives null when it is missing.
        return response.headers().get("etag");
    }
}
