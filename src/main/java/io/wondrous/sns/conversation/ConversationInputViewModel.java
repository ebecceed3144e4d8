/*
 * Drives a chat input bar. It merges the conversation settings, keyboard state, input-enabled
 * flag, typed text and remote video-calling config into LiveData that show or hide the camera,
 * video call, gifts, stickers, typing and send controls. Typing and picker choices go through an
 * Rx subject and become a typing status that falls back to NONE after a text idle delay. Text,
 * photo, sticker and gift sends pass through one private pending-message stream into sendMessage,
 * which clears the text and resets the status. setConversation must run before sendGift or
 * startVideoCall, because both read the conversation value directly.
 */
package io.wondrous.sns.conversation;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.util.EmojiParser;
import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.config.VideoCallingConfig;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallFarUserSkoutException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNoChatException;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.util.SingleEventLiveData;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static io.wondrous.sns.conversation.ConversationMessageType.GIFT;
import static io.wondrous.sns.conversation.ConversationMessageType.NONE;
import static io.wondrous.sns.conversation.ConversationMessageType.PHOTO;
import static io.wondrous.sns.conversation.ConversationMessageType.STICKER;
import static io.wondrous.sns.conversation.ConversationMessageType.TEXT;

public class ConversationInputViewModel extends ViewModel {

    private static final String TAG = ConversationInputViewModel.class.getSimpleName();
    /**
     * After a TEXT status, the typing status drops back to NONE this many seconds later unless
     * another status arrives first.
     */
    static final long DELAY_IDLE_TYPING_SECONDS = 10;

    /**
     * Holds the conversation settings set by setConversation; most visibility mediators below
     * observe it or read its current value.
     */
    private final DistinctMediatorLiveData<ConversationModel> mConversation = new DistinctMediatorLiveData<>();
    final LiveData<String> farUserName = Transformations.map(mConversation, ConversationModel::getFarUserName);

    private final MutableLiveData<Boolean> mIsKeyboardOpen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mChatPresent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFarUserIsSkout = new MutableLiveData<>();
    /**
     * The first VisibilityChange flag is the visibility; the second is true only when the
     * message-text source reports empty text, and conversation changes always pass false.
     */
    final MediatorLiveData<VisibilityChange> isGiftsVisible = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> isStickersVisible = new MediatorLiveData<>();

    /**
     * Private entry point for outgoing messages; sendMessage mirrors it, and sendGift adds
     * one-shot sources to it.
     */
    private final SingleEventLiveData<ChatMessage> mPendingMessage = new SingleEventLiveData<>();
    final SingleEventLiveData<ChatMessage> sendMessage = new SingleEventLiveData<>();

    final SingleEventLiveData<String> startVideoCall = new SingleEventLiveData<>();
    final SingleEventLiveData<Throwable> unableToVideoCallError = new SingleEventLiveData<>();

    /**
     * Its only source is sendMessage, which resets the text to null after each send; user edits
     * arrive through setMessageText.
     */
    final MediatorLiveData<String> mMessageText = new MediatorLiveData<>();

    final MediatorLiveData<Boolean> isCameraVisible = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> isVideoCallingVisible = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> isVideoCallingEnabledForUser = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> isTypingContainerVisible = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> isSendContainerVisible = new MediatorLiveData<>();
    final MediatorLiveData<Boolean> isSendVisible = new MediatorLiveData<>();

    private final MutableLiveData<Boolean> mIsInputEnabled = new MutableLiveData<>();
    private final MutableLiveData<LiveDataEvent<String>> mInputError = new MutableLiveData<>();

    /**
     * Only an explicit true opens the cursor; a null or false keyboard state both map to false.
     */
    final LiveData<Boolean> isInputCursorVisible = Transformations.map(mIsKeyboardOpen, o -> {
        if (Boolean.TRUE.equals(o)) {
            return true;
        }
        return false;
    });

    final SingleEventLiveData<Integer> showErrorToast = new SingleEventLiveData<>();
    final SingleEventLiveData<Boolean> showRecharge = new SingleEventLiveData<>();
    final SingleEventLiveData<Boolean> showGiftMaintenance = new SingleEventLiveData<>();

    final MediatorLiveData<Boolean> shouldShowVideoCallChatCallout = new MediatorLiveData<>();

    private final Subject<ConversationMessageType> mTypingStatusSubject = PublishSubject.create();
    /**
     * switchMap drops the pending NONE timer whenever a new status arrives, and
     * distinctUntilChanged hides repeats. Example: TEXT at 0s gives TEXT, then NONE at 10s;
     * another TEXT at 4s restarts the timer, emits nothing new, and NONE comes at 14s instead.
     */
    private final Observable<ConversationMessageType> mTypingStatusWithTextMaxDelay = mTypingStatusSubject.switchMap(messageType -> {
        if (messageType == ConversationMessageType.TEXT) {
            Observable<ConversationMessageType> startTypingObservable = Observable.just(messageType);
            Observable<ConversationMessageType> endTypingObservable = Observable.just(NONE)
                    .delay(DELAY_IDLE_TYPING_SECONDS, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation());
            return startTypingObservable.mergeWith(endTypingObservable);
        } else {
            return Observable.just(messageType);
        }
    }).distinctUntilChanged();
    /**
     * LiveDataReactiveStreams posts values to the main thread and subscribes only while the
     * LiveData has an active observer, so getValue can lag behind the latest onNext.
     */
    final LiveData<ConversationMessageType> typingStatus = LiveDataReactiveStreams.fromPublisher(
        mTypingStatusWithTextMaxDelay.toFlowable(BackpressureStrategy.LATEST)
    );
    final LiveData<Boolean> isStickerSelected = Transformations.map(typingStatus, type -> ConversationMessageType.STICKER == type);
    /**
     * True only when the config is enabled, allows outgoing calls and the VIDEO_CALL feature is
     * active.
     */
    private final LiveData<Boolean> mIsVideoCallingEnabled;
    /**
     * Config switch that allows video calls to a far user flagged through setFarUserIsSkout.
     */
    private final LiveData<Boolean> mIsVideoCallingEnabledForSkoutUsers;

    /**
     * Persistent animate flag: giftsUpdated sets it on a new gift catalog etag, and selectGift
     * clears it.
     */
    private final ChatGiftsIconAnimatePreference mAnimatePreference;
    final LiveData<LiveDataEvent<Boolean>> animateGiftsIcon;

    private final GiftsRepository mRepository;

    private final LiveData<Boolean> mIsVideoCallChatCalloutEnabled;
    private final SnsAppSpecifics mAppSpecifics;
    private final VideoCallChatCalloutPreference mVideoCallChatCalloutPreference;

    /**
     * Emits whether the gifts icon should animate after each chat gift catalog update, also
     * storing the latest catalog etag.
     */
    final LiveData<Boolean> giftsUpdated;

    @Inject
    ConversationInputViewModel(
            GiftsRepository repository,
            SnsAppSpecifics appSpecifics,
            ConfigRepository configRepository,
            SnsFeatures features,
            VideoCallChatCalloutPreference videoCallChatCalloutPreference,
            final ChatGiftsVersionPreference giftsVersionPreference,
            final ChatGiftsIconAnimatePreference animatePreference)
     {
        mRepository = repository;
        mAppSpecifics = appSpecifics;
        mVideoCallChatCalloutPreference = videoCallChatCalloutPreference;
        mAnimatePreference = animatePreference;

        // Forwards each queued message and resets the typing status, so any picker closes and the
        // idle timer stops after a send.
        sendMessage.addSource(mPendingMessage, message -> {
            sendMessage.setValue(message);
            mTypingStatusSubject.onNext(ConversationMessageType.NONE);
        });

        // This source sets camera visibility from the photos flag alone. The other three sources
        // each return early when another state owns the decision, so the camera shows only with
        // photos enabled, input enabled, empty text and a closed keyboard.
        isCameraVisible.addSource(mConversation, model -> isCameraVisible.setValue(model != null
            && model.isPhotosEnabled()));

        // Example: input enabled and text "hi" typed: closing the keyboard leaves the camera as it
        // was, and the text source shows it once the text is cleared.
        isCameraVisible.addSource(mIsKeyboardOpen, isOpen -> {
            if (mConversation.getValue() == null || !mConversation.getValue().isPhotosEnabled()) {
                // If the conversation model is null or photos are disabled, exit
                return;
            }

            if (!Boolean.TRUE.equals(mIsInputEnabled.getValue())) {
                // If the camera visibility is set by the input enabled state and the input is not
                // enabled, exit
                return;
            }

            if (!Strings.isEmpty(mMessageText.getValue())) {
                // If the camera visibility is set by the keyboard visibility and the user has
                // entered some text, exit
                return;
            }

            // At this point the text is empty and the input is enabled, show the camera view only
            // when the keyboard is not open
            isCameraVisible.setValue(!Boolean.TRUE.equals(isOpen));
        });

        isCameraVisible.addSource(mMessageText, message -> {
            if (mConversation.getValue() == null || !mConversation.getValue().isPhotosEnabled()) {
                // If the conversation model is null or photos are disabled, exit
                return;
            }

            if (!Boolean.TRUE.equals(mIsInputEnabled.getValue())) {
                // If the camera visibility is set by the text value and the input is not enabled,
                // exit
                return;
            }

            if (Boolean.TRUE.equals(mIsKeyboardOpen.getValue())) {
                // While the keyboard is open its handler decides the camera visibility, exit
                return;
            }

            // Here the keyboard is likely hidden, show the camera view if no text was entered and
            // the input is enabled
            isCameraVisible.setValue(Strings.isEmpty(message));
        });

        // Disabling input hides the camera only when the keyboard is closed and the text is empty;
        // otherwise the earlier value stays.
        isCameraVisible.addSource(mIsInputEnabled, isEnabled -> {
            if (mConversation.getValue() == null || !mConversation.getValue().isPhotosEnabled()) {
                // If the conversation model is null or photos are disabled, exit
                return;
            }

            if (Boolean.TRUE.equals(mIsKeyboardOpen.getValue())) {
                // If the camera visibility is set by the keyboard being open, exit
                return;
            }

            if (!Strings.isEmpty(mMessageText.getValue())) {
                // If the camera visibility is set by the state of input to be enabled and the user
                // has entered text, exit
                return;
            }

            // At this point the text is empty and the keyboard is hidden, show the camera when
            // the input is enabled or to hide it when input is disabled
            isCameraVisible.setValue(Boolean.TRUE.equals(isEnabled));
        });

        // Config is read on the io scheduler and delivered on the main thread, so the mediators
        // below only see it after the first emission.
        mIsVideoCallingEnabled = LiveDataReactiveStreams.fromPublisher(
            configRepository.getVideoCallingConfig().map(config ->
                config.getEnabled()
                    && config.getAllowOutgoingCalls()
                    && features.isActive(SnsFeature.VIDEO_CALL)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER));

        mIsVideoCallingEnabledForSkoutUsers =  LiveDataReactiveStreams.fromPublisher(
            configRepository.getVideoCallingConfig().map(VideoCallingConfig::getCanVideoCallSkout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER));

        // A missing conversation does not block this source; only a conversation whose video
        // calling flag is false does. The other three checks mirror the camera rules.
        isVideoCallingVisible.addSource(mIsVideoCallingEnabled, isVideoCallingFeatureEnabled -> {
            if (mConversation.getValue() != null && !mConversation.getValue().isVideoCallingEnabled()) return;
            if (!Boolean.TRUE.equals(mIsInputEnabled.getValue())) return;
            if (!Strings.isEmpty(mMessageText.getValue())) return;
            if (Boolean.TRUE.equals(mIsKeyboardOpen.getValue())) return;
            isVideoCallingVisible.setValue(Boolean.TRUE.equals(isVideoCallingFeatureEnabled));
        });

        isVideoCallingVisible.addSource(mIsKeyboardOpen, isKeyboardOpen -> {
            // Before the config arrives its value is null, so keyboard changes leave the video
            // call button untouched.
            if (!Boolean.TRUE.equals(mIsVideoCallingEnabled.getValue())) return;
            if (mConversation.getValue() != null && !mConversation.getValue().isVideoCallingEnabled()) return;
            if (!Boolean.TRUE.equals(mIsInputEnabled.getValue())) return;
            if (!Strings.isEmpty(mMessageText.getValue())) return;
            isVideoCallingVisible.setValue(!Boolean.TRUE.equals(isKeyboardOpen));
        });

        // Unlike the config source, this one hides the button when the conversation is null.
        isVideoCallingVisible.addSource(mConversation, conversation -> {
            if (!Boolean.TRUE.equals(mIsVideoCallingEnabled.getValue())) return;
            if (!Boolean.TRUE.equals(mIsInputEnabled.getValue())) return;
            if (!Strings.isEmpty(mMessageText.getValue())) return;
            if (Boolean.TRUE.equals(mIsKeyboardOpen.getValue())) return;
            isVideoCallingVisible.setValue(conversation != null && conversation.isVideoCallingEnabled());
        });

        // When the config allows calls to flagged users, far-user changes are ignored; otherwise
        // the user may be called unless flagged. Example: flag set true before the config loads
        // gives false; config later arriving true makes the second source set true.
        isVideoCallingEnabledForUser.addSource(mFarUserIsSkout, isSkoutFarUser -> {
            if (Boolean.TRUE.equals(mIsVideoCallingEnabledForSkoutUsers.getValue())) {
                return;
            }
            isVideoCallingEnabledForUser.setValue(!Boolean.TRUE.equals(isSkoutFarUser));
        });

        isVideoCallingEnabledForUser.addSource(mIsVideoCallingEnabledForSkoutUsers, isVideoCallingEnabledForSkoutUsers -> {
            // Config changes matter here only while the far user is flagged; an unflagged user
            // keeps the value set by the first source.
            if (!Boolean.TRUE.equals(mFarUserIsSkout.getValue())) {
                return;
            }
            isVideoCallingEnabledForUser.setValue(Boolean.TRUE.equals(isVideoCallingEnabledForSkoutUsers));
        });

        isTypingContainerVisible.addSource(mIsInputEnabled, isEnabled -> isTypingContainerVisible.setValue(Boolean.TRUE.equals(isEnabled)));

        isSendContainerVisible.addSource(mIsInputEnabled, isEnabled -> isSendContainerVisible.setValue(Boolean.TRUE.equals(isEnabled)));

        // Sets the mediator directly rather than through setMessageText, so no typing status is
        // pushed here; the sendMessage source above has already pushed NONE.
        mMessageText.addSource(sendMessage, sendMessage -> mMessageText.setValue(null));

        // With gifts enabled but the status TEXT, the earlier visibility is kept; the text source
        // hides gifts while text is present.
        isGiftsVisible.addSource(mConversation, conversation -> {
            if (conversation == null || !conversation.isGiftsEnabled()) {
                isGiftsVisible.setValue(new VisibilityChange(false, false));
            } else {
                // gifts are only shown if not currently typing text message
                if (typingStatus.getValue() != TEXT) {
                    isGiftsVisible.setValue(new VisibilityChange(true, false));
                }
            }
        });

        isGiftsVisible.addSource(mMessageText, message -> {
            if (mConversation.getValue() == null || !mConversation.getValue().isGiftsEnabled()) {
                // if conversation/model is null, or gifts are disabled, do nothing.
                return;
            }

            if (Strings.isEmpty(message)) {
                // The guard above has already returned when gifts are disabled, so the first flag
                // here is always true.
                isGiftsVisible.setValue(new VisibilityChange(Boolean.TRUE.equals(mConversation.getValue().isGiftsEnabled()), true));
            } else {
                isGiftsVisible.setValue(new VisibilityChange(false, false));
            }
        });

        isStickersVisible.addSource(mConversation, model -> isStickersVisible.setValue(model != null
            && model.isStickersEnabled()));

        isSendVisible.addSource(mMessageText, message -> isSendVisible.setValue(!Strings.isEmpty(message)));
        // Each conversation with gifts gets a fresh mediator that forwards catalog-update events
        // and a false event when the gift picker opens; conversations without gifts get no source.
        animateGiftsIcon = Transformations.switchMap(mConversation, conversation -> {
            if (conversation == null || !conversation.isGiftsEnabled()) {
                return null;
            }

            MediatorLiveData<LiveDataEvent<Boolean>> animateGiftIconEvent = new MediatorLiveData<>();

            // Converts each repository update into a one-shot event, treating a null update as
            // false.
            LiveData<LiveDataEvent<Boolean>> chatGiftsUpdated = LiveDataReactiveStreams.fromPublisher(
                mRepository.getGiftsUpdated(GiftSource.CHAT)
                    .map(b -> new LiveDataEvent<>(Boolean.TRUE.equals(b)))
                    .toFlowable(BackpressureStrategy.BUFFER)
            );

            animateGiftIconEvent.addSource(chatGiftsUpdated, animateGiftIconEvent::setValue);

            animateGiftIconEvent.addSource(typingStatus, messageType -> {
                if (messageType == GIFT) {
                    // Don't animate gift icon if tapped already
                    animateGiftIconEvent.setValue(new LiveDataEvent<>(false));
                }
            });
            return animateGiftIconEvent;
        });

        mIsInputEnabled.setValue(true);

        mIsVideoCallChatCalloutEnabled = LiveDataReactiveStreams.fromPublisher(
            configRepository.getVideoCallingConfig()
                .map(VideoCallingConfig::getChatCalloutEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER));

        // The callout needs five things: callout config on, video button visible, chat present,
        // user callable, and the shown preference not yet set. Each of the four sources below
        // updates only when the other three are true, so the value turns false only through the
        // source that changed. Example: all true and preference unset gives true; hiding the
        // button gives false; a later chat-absent change returns early and the value stays false.
        shouldShowVideoCallChatCallout.addSource(mIsVideoCallChatCalloutEnabled, isChatCalloutEnabled -> {
            if (!Boolean.TRUE.equals(isVideoCallingVisible.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(mChatPresent.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(isVideoCallingEnabledForUser.getValue())) {
                return;
            }
            shouldShowVideoCallChatCallout.setValue(
                isChatCalloutEnabled && !videoCallChatCalloutPreference.get()
            );
        });

        shouldShowVideoCallChatCallout.addSource(isVideoCallingVisible, isVideoCallingVisible -> {
            if (!Boolean.TRUE.equals(mIsVideoCallChatCalloutEnabled.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(mChatPresent.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(isVideoCallingEnabledForUser.getValue())) {
                return;
            }
            shouldShowVideoCallChatCallout.setValue(
                isVideoCallingVisible && !videoCallChatCalloutPreference.get()
            );
        });

        shouldShowVideoCallChatCallout.addSource(mChatPresent, isChatPresent -> {
            if (!Boolean.TRUE.equals(isVideoCallingVisible.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(mIsVideoCallChatCalloutEnabled.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(isVideoCallingEnabledForUser.getValue())) {
                return;
            }
            shouldShowVideoCallChatCallout.setValue(
                isChatPresent && !videoCallChatCalloutPreference.get()
            );
        });

        shouldShowVideoCallChatCallout.addSource(isVideoCallingEnabledForUser, isVideoCallingEnabledForUser -> {
            if (!Boolean.TRUE.equals(isVideoCallingVisible.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(mIsVideoCallChatCalloutEnabled.getValue())) {
                return;
            }
            if (!Boolean.TRUE.equals(mChatPresent.getValue())) {
                return;
            }
            shouldShowVideoCallChatCallout.setValue(
                isVideoCallingEnabledForUser && !videoCallChatCalloutPreference.get()
            );
        });

        // observeOn comes before map, so the preference reads and writes below run on the main
        // thread.
        giftsUpdated = LiveDataReactiveStreams.fromPublisher(
            mRepository.getGiftsUpdated(GiftSource.CHAT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(success -> {
                    final String preferenceEtag = giftsVersionPreference.get();
                    final String repoEtag = mRepository.getChatGiftsEtag();
                    // An unset stored etag or one that differs from the repository's counts as a
                    // change.
                    final boolean etagsChanged = Strings.isEmpty(preferenceEtag) || !Objects.equals(preferenceEtag, repoEtag);
                    final boolean updated = Boolean.TRUE.equals(success) && etagsChanged;

                    // If there was a change, then update the etag and set an animation flag
                    if (updated) {
                        giftsVersionPreference.set(repoEtag);
                        animatePreference.set(true);
                        return true;
                    } else {
                        return animatePreference.get();
                    }
                })
                .toFlowable(BackpressureStrategy.BUFFER));
    }

    /**
     * Replaces the whole model, which re-runs every handler that observes the conversation.
     */
    void setConversation(
            @NonNull final String userId,
            @NonNull final String userName,
            @NonNull final String userNetwork,
            @NonNull final String userNetworkId,
            @NonNull final Gender userGender,
            final boolean photosEnabled,
            final boolean giftsEnabled,
            final boolean stickersEnabled,
            final boolean videoCallingEnabled) {
        mConversation.setValue(new ConversationModel(
                userId,
                userName,
                userNetwork,
                userNetworkId,
                userGender,
                photosEnabled,
                giftsEnabled,
                stickersEnabled,
                videoCallingEnabled));
    }

    /**
     * Read by the callout sources and checked by startVideoCall before a call may start.
     */
    void setChatPresent(final boolean isChatPresent) {
        mChatPresent.setValue(isChatPresent);
    }

    void setFarUserIsSkout(final boolean isSkout) {
        mFarUserIsSkout.setValue(isSkout);
    }

    void setKeyboardOpen(final boolean keyboardOpen) {
        mIsKeyboardOpen.setValue(keyboardOpen);
    }

    LiveData<Boolean> getIsInputEnabled() {
        return mIsInputEnabled;
    }

    /**
     * Drives the typing and send containers and gates the camera and video call visibility.
     */
    void setIsInputEnabled(final boolean isEnabled) {
        mIsInputEnabled.setValue(isEnabled);
    }

    LiveData<LiveDataEvent<String>> getInputError() {
        return mInputError;
    }

    /**
     * Wraps each error in a new event so the same message can be shown again.
     */
    void setInputError(final String error) {
        mInputError.setValue(new LiveDataEvent<>(error));
    }

    /**
     * Non-empty text pushes TEXT, restarting the idle timer; empty or null text pushes NONE at
     * once.
     */
    void setMessageText(final String message) {
        mMessageText.setValue(message);
        if (!Strings.isEmpty(message)) {
            mTypingStatusSubject.onNext(TEXT);
        } else {
            mTypingStatusSubject.onNext(NONE);
        }
    }

    /**
     * A null link is ignored and the current text is kept.
     */
    void setLinkMessage(@Nullable Uri linkUri) {
        if (linkUri != null) {
            setMessageText(linkUri.toString());
        }
    }

    /**
     * Null or empty text sends nothing. Emoticons are replaced before queuing, and the send path
     * then clears the text and resets the typing status.
     */
    void sendMessage() {
        final String text = mMessageText.getValue();
        if (!Strings.isEmpty(text)) {
            final String formattedText = EmojiParser.replaceAllEmoticons(text);
            mPendingMessage.setValue(new ChatMessage(TEXT, formattedText));
        }
    }

    /**
     * Acts as a toggle: a second tap while the photo picker is the current status closes it.
     */
    void selectPhoto() {
        if (typingStatus.getValue() != PHOTO) {
            mTypingStatusSubject.onNext(PHOTO);
        } else {
            cancelSelection();
        }
    }

    void sendPhoto(@NonNull final String photoUrl) {
        mPendingMessage.setValue(new ChatMessage(PHOTO, photoUrl));
    }

    /**
     * Clearing the persistent flag stops giftsUpdated and shouldAnimateGiftIcon from asking for
     * animation until the next catalog etag change; the GIFT status also makes animateGiftsIcon
     * emit false.
     */
    void selectGift() {
        mAnimatePreference.set(false);
        mTypingStatusSubject.onNext(GIFT);
    }

    void cancelSelection() {
        mTypingStatusSubject.onNext(NONE);
    }

    /**
     * The random UUID identifies the message both in the repository call and in the resulting
     * ChatMessage. Errors become a failed Result instead of ending the stream. The product id must
     * parse as a UUID, because UUID.fromString throws otherwise.
     */
    void sendGift(@NonNull final Product product) {
        UUID messageUuid = UUID.randomUUID();
        LiveData<Result<Boolean>> sendGiftResultLiveData = LiveDataReactiveStreams.fromPublisher(mRepository.sendChatGift(
            messageUuid,
            product.getId(),
            mConversation.getValue().getFarUserNetwork(),
            mConversation.getValue().getFarUserNetworkId(),
            mConversation.getValue().getThreadId()
            )
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .map(Result::success)
            .onErrorResumeNext(Result.fail()));

        // The request starts only when this source becomes active. The listener removes itself on
        // the first result, so each call delivers one message or one error.
        mPendingMessage.addSource(sendGiftResultLiveData, result -> {
            mPendingMessage.removeSource(sendGiftResultLiveData);
            if (result != null) {
                if (result.isSuccess()) {
                    mPendingMessage.setValue(new ChatMessage(UUID.fromString(product.getId()), messageUuid));
                } else {
                    onErrorSendingGift(result.error);
                }
            }
        });
    }

    /**
     * Insufficient balance opens recharge, temporary unavailability shows the maintenance notice,
     * and any other error shows a generic toast.
     */
    void onErrorSendingGift(Throwable t) {
        if (t instanceof InsufficientBalanceException) {
            showRecharge.setValue(true);
        } else if (t instanceof TemporarilyUnavailableException) {
            showGiftMaintenance.setValue(true);
        } else {
            showErrorToast.setValue(R.string.sns_send_chat_gift_error);
        }
    }

    /**
     * Same toggle as selectPhoto: selecting stickers while already selected closes the picker.
     */
    void selectSticker() {
        if (typingStatus.getValue() != STICKER) {

            mTypingStatusSubject.onNext(STICKER);
        } else {
            cancelSelection();
        }
    }

    void sendSticker(@NonNull final String stickerId) {
        mPendingMessage.setValue(new ChatMessage(STICKER, stickerId));
    }

    /**
     * Checks run in order: a user who may not be called gives the far-user error, then a missing
     * chat gives the no-chat error. A null flag counts as false, so before the config or chat
     * state arrive the first error fires.
     */
    @MainThread
    public void startVideoCall() {
        if (!Boolean.TRUE.equals(isVideoCallingEnabledForUser.getValue())) {
            unableToVideoCallError.setValue(new SnsVideoCallFarUserSkoutException());

        } else if (!Boolean.TRUE.equals(mChatPresent.getValue())) {
            unableToVideoCallError.setValue(new SnsVideoCallNoChatException());

        } else {
            ConversationModel conversationModel = mConversation.getValue();
            startVideoCall.setValue(conversationModel.getTmgUserId());
        }
    }

    /**
     * Only persists the flag; the callout mediator reads it the next time one of its sources fires
     * and does not recompute here.
     */
    public void setVideoCallChatCalloutShown() {
        mVideoCallChatCalloutPreference.set(true);
    }

    /**
     * Reads the persistent flag that giftsUpdated sets and selectGift clears.
     */
    boolean shouldAnimateGiftIcon() {
        return mAnimatePreference.get();
    }
}
