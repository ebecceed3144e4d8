/*
 * Defines the gift catalog and gifting operations, giving every method a default a subclass may
 * override. Senders and loaders fail with UnsupportedOperationException, wrapped in the Task,
 * Single, Completable or Observable they return. List queries return empty lists or empty
 * Flowables, lookups by id return null, and update flags emit false. getGifts, getGift and
 * getGiftsUpdated route a GiftSource to the per-source methods. The getXGift methods call the
 * synchronous by-id lookups, so overriding a lookup changes what the matching Single emits.
 */
package io.wondrous.sns.data;

import bolts.Task;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.GestureProduct;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.data.model.UserInventory;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.gifts.GiftSource;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.bolts2.RxTask;

/**
 * Declared abstract even though every method has a body, so only subclasses can be instantiated.
 */
public abstract class GiftsRepository {

    /**
     * The default fails the Task right away with UnsupportedOperationException, so callers see a
     * faulted task rather than a thrown exception.
     */
    public Task<Boolean> sendBroadcasterGift(
            String videoId,
            String userId,
            String giftId,
            String recipientId,
            String virtualGiftId
    ) {
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    public Task<Boolean> sendGuestBroadcasterGift(
            String videoId,
            String userId,
            String giftId,
            String recipientId,
            String virtualGiftId
    ) {
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * The two overloads differ only by recipientId. Both default to an error Single, and the error
     * is delivered on subscription rather than thrown at call time.
     */
    public Single<Boolean> sendChatGift(
            UUID guid,
            String videoId,
            String userId,
            String giftId,
            String virtualGiftId
    ) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    public Single<Boolean> sendChatGift(
            UUID guid,
            String videoId,
            String userId,
            String giftId,
            String recipientId,
            String virtualGiftId
    ) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    public Single<Boolean> sendVideoCallGift(
            UUID guid,
            String snsCallId,
            String recipientId,
            String virtualGiftId
    ) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * The default returns an empty list, not null. That makes videoGifts emit the empty list and
     * never reach loadGifts.
     */
    @Deprecated
    public List<VideoGiftProduct> getBroadcasterGifts() {
        return Collections.emptyList();
    }

    public Completable sendFreeGift(String orderId) {
        return Completable.error(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * Final, and it only delegates, so overriding loadGifts is the only way to change what it
     * returns.
     */
    public final Task<List<VideoGiftProduct>> requestUpdateGifts() {
        return loadGifts();
    }

    @Deprecated
    public Task<List<VideoGiftProduct>> loadGifts() {
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * A non-null list from getBroadcasterGifts is emitted once. Only null falls through to
     * loadGifts, whose Task is adapted to an Observable. Example: if the override returns null and
     * loadGifts fails with an IOException, subscribers get a TemporarilyUnavailableException built
     * from that IOException.
     */
    public Observable<List<VideoGiftProduct>> videoGifts() {
        List<VideoGiftProduct> videoGifts = getBroadcasterGifts();
        if (videoGifts != null) {
            return Observable.just(videoGifts);
        }
        return RxTask
            .observable(loadGifts())
            .onErrorResumeNext(error -> {
                return Observable.error(new TemporarilyUnavailableException(error));
            });
    }

    /**
     * The per-source catalog defaults emit one empty list and complete, so a subscriber sees no
     * gifts rather than an error.
     */
    public Observable<List<VideoGiftProduct>> chatGifts() {
        return Observable.just(Collections.emptyList());
    }

    public Single<List<VideoGiftProduct>> chatGiftOffers() {
        return Single.just(Collections.emptyList());
    }

    public Observable<List<VideoGiftProduct>> battlesGifts() {
        return Observable.just(Collections.emptyList());
    }

    public Observable<List<VideoGiftProduct>> videoCallGifts() {
        return Observable.just(Collections.emptyList());
    }

    /**
     * Product streams default to Flowable.empty, which completes without emitting any list, so
     * code waiting for a first list receives none.
     */
    public Flowable<List<UnlockableProduct>> getFaceMasksProducts(UserInventory userInventory) {
        return Flowable.empty();
    }

    public Flowable<List<UnlockableProduct>> getBackgroundsProducts(UserInventory userInventory) {
        return Flowable.empty();
    }

    public Flowable<List<GestureProduct>> getGesturesProducts(UserInventory userInventory) {
        return Flowable.empty();
    }

    public Flowable<List<UnlockableProduct>> forceReloadOfFaceMasksProducts(UserInventory userInventory) {
        return Flowable.empty();
    }

    public Flowable<List<UnlockableProduct>> forceReloadOfBackgroundsProducts(UserInventory userInventory) {
        return Flowable.empty();
    }

    public Flowable<List<GestureProduct>> forceReloadOfGesturesProducts(UserInventory userInventory) {
        return Flowable.empty();
    }

    public Single<List<VideoGiftProduct>> subscriptionGifts() {
        return Single.just(Collections.emptyList());
    }

    /**
     * Routes by source to the matching catalog method. A null giftSource throws
     * NullPointerException at the switch. A source outside the four cases throws
     * IllegalArgumentException synchronously instead of returning an error Observable.
     */
    public Observable<List<VideoGiftProduct>> getGifts(GiftSource giftSource) {
        switch (giftSource) {
            case CHAT:
                return chatGifts();
            case VIDEO:
                return videoGifts();
            case BATTLES:
                return battlesGifts();
            case VIDEO_CHAT:
                return videoCallGifts();
            default:
                throw new IllegalArgumentException("Unexpected category: " + giftSource);
        }
    }

    /**
     * Same routing as getGifts. CHAT goes through getChatGiftById, while the other three sources
     * all resolve through getGiftById.
     */
    public Single<VideoGiftProduct> getGift(GiftSource giftSource, String giftId) {
        switch (giftSource) {
            case CHAT:
                return getChatGift(giftId);
            case VIDEO:
                return getVideoGift(giftId);
            case BATTLES:
                return getBattlesGift(giftId);
            case VIDEO_CHAT:
                return getVideoCallGift(giftId);
            default:
                throw new IllegalArgumentException("Unexpected category: " + giftSource);
        }
    }

    /**
     * Same routing again, this time to the per-source update flags, which each default to a single
     * false.
     */
    public Observable<Boolean> getGiftsUpdated(GiftSource giftSource) {
        switch (giftSource) {
            case CHAT:
                return getChatGiftsUpdated();
            case VIDEO:
                return getVideoGiftsUpdated();
            case BATTLES:
                return getBattlesGiftsUpdated();
            case VIDEO_CHAT:
                return getVideoCallGiftsUpdated();
            default:
                throw new IllegalArgumentException("Unexpected source: " + giftSource);
        }
    }

    /**
     * The by-id lookup runs when this method is called, not on subscription, so a later
     * subscribeOn does not move it to another thread. A null result becomes an error Single.
     */
    public Single<VideoGiftProduct> getChatGift(String giftId) {
        VideoGiftProduct chatGift = getChatGiftById(giftId);
        if (chatGift != null) {
            return Single.just(chatGift);
        }
        return Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public Single<VideoGiftProduct> getVideoGift(String giftId) {
        VideoGiftProduct videoGift = getGiftById(giftId);
        if (videoGift != null) {
            return Single.just(videoGift);
        }
        return Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    /**
     * Like getVideoGift, this resolves through getGiftById, so overriding getBattlesGiftById alone
     * leaves it unchanged.
     */
    public Single<VideoGiftProduct> getBattlesGift(String giftId) {
        VideoGiftProduct battlesGift = getGiftById(giftId);
        if (battlesGift != null) {
            return Single.just(battlesGift);
        }
        return Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public Single<VideoGiftProduct> getVideoCallGift(String giftId) {
        VideoGiftProduct videoCallGift = getGiftById(giftId);
        if (videoCallGift != null) {
            return Single.just(videoCallGift);
        }
        return Single.error(new UnsupportedOperationException("Loading product from api is not implemented"));
    }

    public String getVideoGiftsEtag() {
        return null;
    }

    public String getChatGiftsEtag() {
        return null;
    }

    public UnlockableProduct getFaceMaskById(String faceMaskId) {
        return null;
    }

    public UnlockableProduct getBackgroundById(String backgroundId) {
        return null;
    }

    public GestureProduct getGestureById(String gestureId) {
        return null;
    }

    public UnlockableProduct getUnlockableProduct(String unlockableProductId,
                                                  String unlockableProductType) {
        return null;
    }

    public VideoGiftProduct getBattlesGiftById(String battlesGiftId) {
        return null;
    }

    /**
     * getChatGift treats a null from this method as not found and returns an error Single.
     */
    public VideoGiftProduct getChatGiftById(String chatGiftId) {
        return null;
    }

    /**
     * getVideoGift, getBattlesGift and getVideoCallGift all look up gifts through this method.
     */
    public VideoGiftProduct getGiftById(String giftId) {
        return null;
    }

    public VideoGiftProduct getVideoCallGiftById(String videoCallGiftId) {
        return null;
    }

    public void requestUpdateCurrency() {
    }

    /**
     * Asks getCurrencyBalance for a fixed currency code, so overriding getCurrencyBalance alone
     * changes this result too.
     */
    public Observable<Long> getDiamondBalance() {
        return getCurrencyBalance("DMD");
    }

    public Observable<Long> getCurrencyBalance(String currency) {
        return Observable.error(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * Checks whether there is any purchasable gifts in the specified {@code gifts} collection or not
     * @param gifts gifts that should be checked
     * @return {@code true} if there is any gift that can be purchased and {@code false} otherwise
     */
    public static boolean hasPurchasableGifts(List<VideoGiftProduct> gifts) {
        // A null list returns false, and so does an empty one. The loop returns at the first
        // purchasable gift, so a list of one non-purchasable gift followed by a purchasable one
        // returns true on the second element. A null element would throw NullPointerException.
        if (gifts != null) {
            for (final VideoGiftProduct videoGiftProduct: gifts) {
                if (videoGiftProduct.isPurchasable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each deprecated update flag emits one false and completes; getGiftsUpdated routes to them.
     */
    @Deprecated
    public Observable<Boolean> getVideoGiftsUpdated() {
        return Observable.just(false);
    }

    @Deprecated
    public Observable<Boolean> getChatGiftsUpdated() {
        return Observable.just(false);
    }

    @Deprecated
    public Observable<Boolean> getBattlesGiftsUpdated() {
        return Observable.just(false);
    }

    @Deprecated
    public Observable<Boolean> getVideoCallGiftsUpdated() {
        return Observable.just(false);
    }
}
