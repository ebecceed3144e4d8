/*
 * Implements the chat input model by turning gift, chat, shoutout, config, economy and preference
 * calls into RxJava streams for the presenter. Most streams do their work on the io scheduler and
 * deliver on the Android main thread; sendShoutout only subscribes its two inputs on io and sets
 * no observe scheduler. Gift icon animation is one stored flag: giftsUpdated raises it when a new
 * gift version arrives, openedGiftMenu clears it, and shouldShowGiftIconAnimation reads it. The
 * mystery wheel tooltip works the same way, with shouldShowMysteryWheelTooltip reading a flag that
 * mysteryWheelTooltipShown sets.
 */
package io.wondrous.sns.chat.input.mvp;

import androidx.annotation.NonNull;

import com.meetme.util.Objects;
import com.meetme.util.Strings;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;
import io.wondrous.sns.chat.prefs.SnsMysteryGiftCalloutPreference;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.config.PublicChatConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.gifts.GiftSource;

import java.util.List;

import javax.inject.Inject;

import rx.bolts2.RxTask;

public class ChatInputModel implements ChatInputMvp.Model {

    private final SnsAppSpecifics mSnsAppSpecifics;
    private final GiftsRepository mGiftsRepository;
    private final ShoutoutsRepository mShoutoutsRepository;
    private final ChatRepository mChatRepository;
    private final SnsEconomyManager mEconomyManager;
    private final SnsHostEconomy mEconomy;
    /**
     * Holds the gift version last seen, compared against the repository's video gifts etag in
     * giftsUpdated.
     */
    private final SnsGiftsVersionPreference mGiftsVersionPreference;
    /**
     * Persisted flag for whether the gift icon should animate; it is set by giftsUpdated and
     * cleared by openedGiftMenu.
     */
    private final SnsGiftsIconAnimatePreference mGiftsIconAnimatePreference;
    private final ProfileRepository mProfileRepository;
    /**
     * Set once the mystery wheel tooltip has been shown; while it is set,
     * shouldShowMysteryWheelTooltip emits false.
     */
    private final SnsMysteryGiftCalloutPreference mMysteryGiftCalloutPreference;
    private final ConfigRepository mConfigRepository;

    @Inject
    public ChatInputModel(
            SnsAppSpecifics snsAppSpecifics,
            GiftsRepository giftsRepository,
            ShoutoutsRepository shoutoutsRepository,
            ChatRepository chatRepository,
            SnsEconomyManager snsEconomyManager,
            ConfigRepository configRepository,
            SnsHostEconomy snsHostEconomy,
            SnsGiftsVersionPreference giftsVersionPreference,
            SnsGiftsIconAnimatePreference giftsIconAnimatePreference,
            ProfileRepository profileRepository,
            SnsMysteryGiftCalloutPreference mysteryGiftCalloutPreference
    ) {
        mSnsAppSpecifics = snsAppSpecifics;
        mGiftsRepository = giftsRepository;
        mShoutoutsRepository = shoutoutsRepository;
        mChatRepository = chatRepository;
        mEconomyManager = snsEconomyManager;
        mEconomy = snsHostEconomy;
        mGiftsVersionPreference = giftsVersionPreference;
        mGiftsIconAnimatePreference = giftsIconAnimatePreference;
        mProfileRepository = profileRepository;
        mMysteryGiftCalloutPreference = mysteryGiftCalloutPreference;
        mConfigRepository = configRepository;
    }

    @NonNull
    @Override
    public Observable<Boolean> sendBroadcasterGift(SnsVideo currentVideo, String giftId) {
        final SnsUserDetails userDetails = currentVideo.getUserDetails();
        // Without recipient details there is no network user id to send to, so the repository is
        // not contacted and the stream fails at once.
        if (userDetails != null) {
            // The current user's id is resolved first. It is then passed together with the
            // recipient's network user id, the video id and the name of the social network enum.
            // RxTask.observable adapts the repository's task result into an Observable.
            return mProfileRepository.getCurrentUser()
                    .map(SnsUser::getObjectId)
                    .toObservable()
                    .flatMap(currentUserId -> RxTask.observable(mGiftsRepository
                            .sendBroadcasterGift(giftId,
                                    userDetails.getNetworkUserId(),
                                    currentVideo.getObjectId(),
                                    currentUserId,
                                    currentVideo.getSocialNetwork().name())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.error(new RuntimeException("recipient user details are not available"));
    }

    @NonNull
    @Override
    public Observable<List<VideoGiftProduct>> requestUpdateGifts() {
        return RxTask
                .observable(mGiftsRepository.requestUpdateGifts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @Override
    public Observable<SnsChatMessage> sendText(SnsVideo currentVideo, String text) {
        // The chat is looked up by the video's object id, and the message is sent to that chat's
        // name.
        return chat(currentVideo)
                .flatMap(chat -> mChatRepository.sendText(chat.getName(), text).toObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @Override
    public Single<Shoutout> sendShoutout(SnsVideo currentVideo, String text) {
        // Zip waits for the first balance value and the shoutout config, each subscribed on io. It
        // yields true when the balance covers the price: balance 50 with price 50 gives true,
        // balance 49 gives false.
        return Single.zip(
                mEconomy.getBalance().firstOrError().subscribeOn(Schedulers.io()),
                mShoutoutsRepository.getShoutoutConfig().subscribeOn(Schedulers.io()),
                (balance, config) -> balance >= config.getPrice())
                .flatMapCompletable(hasBalance -> hasBalance ?
                        Completable.complete() :
                        Completable.error(new InsufficientBalanceException("not enough credits to send shoutout")))
                .andThen(mShoutoutsRepository.sendShoutout(text, currentVideo.getObjectId()));
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public Observable<SnsChat> chat(SnsVideo currentVideo) {
        // Chats are keyed by the video's object id, so each video maps to one chat name.
        return mChatRepository.getChatByName(currentVideo.getObjectId()).toObservable();
    }

    @NonNull
    @Override
    public Observable<Boolean> isShoutoutsEnabled() {
        // Any config error becomes false, so a failed config load hides shoutouts instead of
        // failing the subscriber; the stream then ends.
        return mConfigRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(LiveConfig::isShoutoutsEnabled)
                .onErrorReturnItem(false);
    }

    @NonNull
    @Override
    public Single<ShoutoutConfig> getShoutoutConfig() {
        return mShoutoutsRepository.getShoutoutConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isGiftsEnabled() {
        // Answers synchronously from the economy manager, not from a stream.
        return mEconomyManager.isShowingGifts();
    }

    @Override
    public Observable<Boolean> giftsUpdated() {
        // On each emission: an empty stored version counts as changed. If the repository reports
        // an update and the etag differs, the etag is stored, the animate flag is raised, and true
        // is emitted. Otherwise the stored flag is emitted. Example: stored "a", etag "b", result
        // true gives true and stores "b". A later emission with etag "b" returns the flag, which
        // stays true until openedGiftMenu clears it.
        return mGiftsRepository.getGiftsUpdated(GiftSource.VIDEO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    final String lastVersion = mGiftsVersionPreference.get();
                    final String currentVersion = mGiftsRepository.getVideoGiftsEtag();
                    final boolean versionChanged = Strings.isEmpty(lastVersion) || !Objects.equals(lastVersion, currentVersion);
                    if (Boolean.TRUE.equals(result) && versionChanged) {
                        mGiftsVersionPreference.set(currentVersion);
                        mGiftsIconAnimatePreference.set(true);
                        return true;
                    }
                    return shouldShowGiftIconAnimation();
                });
    }

    @Override
    public void openedGiftMenu() {
        // Clears the flag so later giftsUpdated emissions without a new version emit false.
        mGiftsIconAnimatePreference.set(false);
    }

    @Override
    public boolean shouldShowGiftIconAnimation() {
        return mGiftsIconAnimatePreference.get();
    }

    @Override
    public Single<Boolean> shouldShowMysteryWheelTooltip() {
        // Emits true only when the config enables the tooltip, at least one video gift has the
        // "mystery-wheel" category, and the tooltip has not been marked shown. If the config
        // filter drops the value or no gift matches, firstOrError signals NoSuchElementException
        // instead of false. Only the first matching gift is taken.
        return mConfigRepository.getLiveConfig()
                .filter(LiveConfig::getMysteryWheelTooltipEnabled)
                .flatMap(liveConfig -> mGiftsRepository.videoGifts()
                        .flatMap(Observable::fromIterable)
                )
                .filter(videoGiftProduct -> videoGiftProduct.hasCategory("mystery-wheel"))
                .firstOrError()
                .map(videoGiftProducts -> !mMysteryGiftCalloutPreference.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void mysteryWheelTooltipShown() {
        // Marks the tooltip as shown; from then on shouldShowMysteryWheelTooltip emits false.
        mMysteryGiftCalloutPreference.set(true);
    }

    @NonNull
    @Override
    public Observable<String> getCurrencyAmount() {
        // Every balance emission is formatted into display text, so the view updates whenever the
        // balance changes.
        return mEconomy.getBalance()
                .map(mEconomyManager::formatCurrencyAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getCharacterLimit() {
        // Reads the public chat settings of each live config emission, so a config update yields a
        // new limit.
        return mConfigRepository.getLiveConfig()
                .map(LiveConfig::getPublicChatConfig)
                .map(PublicChatConfig::getCharacterLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getDuplicateMessageThreshold() {
        // Same path as getCharacterLimit, reading the duplicate-message threshold from the public
        // chat settings instead.
        return mConfigRepository.getLiveConfig()
                .map(LiveConfig::getPublicChatConfig)
                .map(PublicChatConfig::getDuplicateMessageThreshold)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
