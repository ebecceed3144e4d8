/*
 * Turns incoming gift messages into gift animations and chat reveals for a live broadcast.
 * Ordinary gifts go from displayGiftMessage into incomingGiftMessage and wait in a host or a guest
 * priority queue. They are emitted one at a time through animations, with playingAnimation as the
 * gate that the AnimationMediaCallbacks reopen when a clip ends or fails. Battle gifts are paired
 * with their BattleVoteMessage by a string key, and whichever side arrives first waits in an
 * ArrayMap of queues. When a gift's reveal frame is above zero, its chat reveal waits for that
 * frame or, in battles, until queueing is switched off.
 */
package io.wondrous.sns.broadcast

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.GiftChatMessage
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel.GiftMessage
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.PublicChatConfig
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.BattleVoteMessage
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.ui.LoFiAnimationMessagePreferenceHelper
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia
import io.wondrous.sns.ui.views.lottie.SequentialAVResource
import io.wondrous.sns.ui.views.lottie.UrlAnimationMedia
import io.wondrous.sns.ui.views.lottie.sequentialMediaResource
import java.util.ArrayDeque
import java.util.PriorityQueue
import java.util.Queue
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * The view that plays the media reports start, end and failure back through the
 * AnimationMediaCallbacks overrides, which drive the playback gate.
 */
class BroadcastAnimationsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val loFiAnimationMessagePreferenceHelper: LoFiAnimationMessagePreferenceHelper
) : RxViewModel(), AnimationMediaCallbacks {

    private var viewerGiftAudioEnabled: Boolean = false
    /**
     * Filled only when the live config arrives; reading it earlier, as displayGiftMessage does for
     * lo-fi products, throws IllegalStateException.
     */
    private var loFiCoolDownInMillis: Long by Delegates.notNull()
    private val showLoFiAnimationToast = MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * Read by onAnimatingMessageQueued, which throws UninitializedPropertyAccessException if
     * called before the live config has arrived.
     */
    private lateinit var publicChatConfig: PublicChatConfig

    /**
     * Only a source for streamerAnimations; its observer in init moves each value into a queue
     * instead of forwarding it.
     */
    private val incomingGiftMessage = MutableLiveData<GiftAnimation>()

    /**
     * A queue for animations that will wait to play until the current animation completes.
     * Guest animations are queued into the `second` queue.
     */
    private val queue = Pair(PriorityQueue<GiftAnimation>(5), PriorityQueue<GiftAnimation>(5))
    /**
     * True while an animation is on screen; setting it true pops the next queued animation. It
     * starts false so the non-null assertion in init never meets null.
     */
    private val playingAnimation = MutableLiveData<Boolean>().apply { value = false }
    private val streamerAnimations = MediatorLiveData<GiftAnimation>()

    /**
     * Battle gift messages waiting for a vote with the same key, each key holding a FIFO queue.
     */
    private val battleSyncMessages = ArrayMap<String, Queue<GiftMessage>>()
    private val battleSyncVotes = ArrayMap<String, Queue<BattleVoteMessage>>()
    /**
     * Reveals held until their animation reaches the reveal frame or queueing is switched off.
     */
    private val battleGiftRevealQueue = ArrayMap<String, Queue<BattleGiftReveal>>()
    private var shouldQueueBattleGiftReveal = true

    private val _battleAnimations = MutableLiveData<LiveDataEvent<GiftAnimation>>()
    val battleAnimations: LiveData<LiveDataEvent<GiftAnimation>> = _battleAnimations

    private val _battleVotes = MutableLiveData<LiveDataEvent<BattleVoteMessage>>()
    val battleVotes: LiveData<LiveDataEvent<BattleVoteMessage>> = _battleVotes

    private val _battleMessages = MutableLiveData<LiveDataEvent<GiftMessage>>()
    val battleMessages: LiveData<LiveDataEvent<GiftMessage>> = _battleMessages

    private val _streamerAnimatingMessages = MutableLiveData<LiveDataEvent<GiftMessage>>()
    val streamerAnimatingMessages: LiveData<LiveDataEvent<GiftMessage>> = _streamerAnimatingMessages

    private val _chatMessages = MutableLiveData<LiveDataEvent<ChatMessage>>()
    val chatMessages: LiveData<LiveDataEvent<ChatMessage>> = _chatMessages

    val animations: LiveData<GiftAnimation> = streamerAnimations

    init {
        addDisposable(
            configRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    loFiCoolDownInMillis = it.loFiAnimationToastCoolDownMillis
                    viewerGiftAudioEnabled = it.giftAudioEnabledForViewer
                    publicChatConfig = it.publicChatConfig
                })
        )

        // Only gifts with media are queued; if nothing is playing, setting the gate true triggers
        // the observer below, which emits this animation at once.
        streamerAnimations.addSource(incomingGiftMessage) {
            if (it?.animation != null) {
                if (it.isForGuest) {
                    queue.second.add(it)
                } else {
                    queue.first.add(it)
                }
                if (!playingAnimation.value!!) {
                    playingAnimation.value = true
                }
            }
        }
        // On true, the head of the chosen queue is emitted; on false with items still waiting, the
        // gate flips back to true and re-enters this observer, which emits the next one.
        streamerAnimations.addSource(playingAnimation) {
            if (it) {
                getPrioritizedQueue(queue)?.remove()?.let { animation -> streamerAnimations.value = animation }
            } else if (!queue.first.isEmpty() || !queue.second.isEmpty()) {
                playingAnimation.value = true
            }
        }
    }

    /**
     * With one queue empty the other is returned, or null if both are empty; with both non-empty
     * the smaller head wins and a tie goes to the host queue.
     */
    private fun getPrioritizedQueue(queues: Pair<PriorityQueue<GiftAnimation>, PriorityQueue<GiftAnimation>>): PriorityQueue<GiftAnimation>? {
        return if (queues.first.isEmpty() || queues.second.isEmpty()) {
            when {
                !queues.first.isEmpty() -> queues.first
                !queues.second.isEmpty() -> queues.second
                else -> null
            }
        } else {
            // Example: equal media order, host head stamped 100 and guest head 90, so first >
            // second and the guest queue plays first.
            if (queues.first.peek() > queues.second.peek())
                queues.second
            else
                queues.first
        }
    }

    /**
     * dequeueAndApply returns null only when no message waits under this key; in that case the
     * vote is stored for the matching message.
     */
    fun displayBattleVote(vote: BattleVoteMessage) {
        if (battleSyncMessages.dequeueAndApply(animationKey(vote)) { displayBattleMessage(it, vote) } == null) {
            battleSyncVotes.getOrPut(animationKey(vote)) { ArrayDeque() }.add(vote)
        }
    }

    /**
     * Mirror of displayBattleVote: pairs with the oldest waiting vote, otherwise parks the message
     * under its key.
     */
    private fun syncBattleMessage(message: GiftMessage) {
        if (battleSyncVotes.dequeueAndApply(animationKey(message)) { displayBattleMessage(message, it) } == null) {
            battleSyncMessages.getOrPut(animationKey(message)) { ArrayDeque() }.add(message)
        }
    }

    /**
     * A gift with no playable media is revealed straight away, since no frame callback would ever
     * fire.
     */
    private fun displayBattleMessage(message: GiftMessage, vote: BattleVoteMessage) {
        val animation = message.createAnimation(onBattleAnimationStarted())
        if (animation != null) {
            playForBattle(animation, message, vote)
        } else {
            revealBattleGift(message, vote)
        }
    }

    private fun playForBattle(animation: AnimationMedia, message: GiftMessage, vote: BattleVoteMessage) {
        // The reveal is held only when queueing is on and the reveal frame is above zero;
        // otherwise chat, message and vote post immediately.
        if (shouldQueueBattleGiftReveal && message.gift.messageRevealDelayed()) {
            battleGiftRevealQueue.getOrPut(animationKey(message)) { ArrayDeque() }.add(BattleGiftReveal(message, vote))
        } else {
            revealBattleGift(message, vote)
        }

        // Battle animations bypass the host/guest queues and post directly; without a destination
        // user nothing is posted, though the reveal above still happens or is held.
        message.snsGiftMessage.destinationUserId?.let {
            _battleAnimations.value = LiveDataEvent(GiftAnimation(message.gift.id, it, animation, message.isForGuest))
        }
    }

    private fun onBattleAnimationStarted(): (GiftMessage, Int) -> Unit = { message, currentFrame ->
        if (message.gift.getGiftRevealAnimationStartIndex() == currentFrame) {
            battleGiftRevealQueue.dequeueAndApply(animationKey(message)) { reveal -> revealBattleGift(reveal.message, reveal.vote) }
        }
    }

    private fun revealBattleGift(message: GiftMessage, vote: BattleVoteMessage) {
        // Posts chat line, gift message and vote in that order for each reveal.
        _chatMessages.value = LiveDataEvent(message.chatGiftMessage)
        _battleMessages.value = LiveDataEvent(message)
        _battleVotes.value = LiveDataEvent(vote)
    }

    fun setShouldQueueBattleGiftReveal(shouldQueue: Boolean) {
        shouldQueueBattleGiftReveal = shouldQueue
        // Turning queueing off flushes every held reveal in map order; turning it on affects only
        // later gifts.
        if (!shouldQueueBattleGiftReveal) {
            battleGiftRevealQueue.forEach {
                it.value.forEach { reveal -> revealBattleGift(reveal.message, reveal.vote) }
            }
            battleGiftRevealQueue.clear()
        }
    }

    fun setBattleEnded() {
        // Unpaired messages, votes and held reveals are dropped without being revealed, then
        // queueing is restored for the next battle.
        battleSyncMessages.clear()
        battleSyncVotes.clear()
        battleGiftRevealQueue.clear()
        setShouldQueueBattleGiftReveal(true)
    }

    fun displayGiftMessage(
        chatGiftMessage: GiftChatMessage,
        snsGiftMessage: SnsGiftMessage,
        guestDetails: SnsUserDetails?,
        isBroadcasting: Boolean,
        product: VideoGiftProduct
    ) {
        // Messages with null or empty text or no participant are ignored entirely.
        if (!snsGiftMessage.text.isNullOrEmpty() && snsGiftMessage.participant != null) {
            // The lo-fi toast is raised only when the product uses lo-fi here and the helper
            // allows it within the cooldown; shown() records the display.
            if (product.isLoFiAnimationUsedForThisDevice
                && loFiAnimationMessagePreferenceHelper.shouldShow(loFiCoolDownInMillis)
            ) {
                loFiAnimationMessagePreferenceHelper.shown()
                showLoFiAnimationToast.value = LiveDataEvent(true)
            }

            // The gift counts as for the guest when its destination equals the guest's tmgUserId;
            // audio is on when viewer audio is enabled or the user is broadcasting.
            val message = GiftMessage(
                chatGiftMessage, snsGiftMessage, product, guestDetails, isBroadcasting,
                snsGiftMessage.isForUser(guestDetails), viewerGiftAudioEnabled || isBroadcasting
            )

            if (snsGiftMessage.giftAward?.source == GiftSource.BATTLES) {
                syncBattleMessage(message)
            } else {
                displayGiftMessage(message)
            }
        }
    }

    private fun displayGiftMessage(message: GiftMessage) {
        // The frame callback is attached only for delayed reveals; otherwise the message is
        // revealed right after queueing.
        val animation = message.createAnimation(
            if (message.gift.messageRevealDelayed()) onAnimationStarted() else null
        )
        if (animation != null) {
            // Queued only when the gift has a destination user id.
            message.snsGiftMessage.destinationUserId?.let {
                incomingGiftMessage.value = GiftAnimation(message.gift.id, it, animation, message.isForGuest)
            }
            if (!message.gift.messageRevealDelayed()) {
                revealGiftMessage(message)
            }
        } else {
            revealGiftMessage(message)
        }
    }

    private fun revealGiftMessage(message: GiftMessage) {
        // Guest gifts go straight to chat; host gifts post on streamerAnimatingMessages.
        if (message.isForGuest) {
            _chatMessages.value = LiveDataEvent(message.chatGiftMessage)
        } else {
            _streamerAnimatingMessages.value = LiveDataEvent(message)
        }
    }


    private fun onAnimationStarted(): (GiftMessage, Int) -> Unit = { message, currentFrame ->
        if (message.gift.getGiftRevealAnimationStartIndex() == currentFrame) {
            if (message.isForGuest) {
                _chatMessages.value = LiveDataEvent(message.chatGiftMessage)
            } else {
                _streamerAnimatingMessages.value = LiveDataEvent(message)
            }
        }
    }

    /**
     * Message and vote keys must produce identical text for the battle pairing to match.
     */
    private fun animationKey(message: GiftMessage) =
        createAnimationKey(
            message.snsGiftMessage.senderNetworkUserId,
            message.snsGiftMessage.destinationUserId,
            message.gift.id,
            message.snsGiftMessage.giftAward?.winningId
        )

    private fun animationKey(vote: BattleVoteMessage) =
        createAnimationKey(vote.voterId, vote.userId, vote.vote.productId, vote.winningId)

    /**
     * Nullable strings concatenate as "null", e.g. sender "a", receiver "b", product "p", no
     * winner gives "abpnull".
     */
    private fun createAnimationKey(senderId: String?, receiverId: String?, productId: String?, winningId: String?) =
        senderId + receiverId + productId + winningId

    /**
     * Only waiting guest animations are dropped; one already playing runs to its end.
     */
    fun onGuestRemoved() {
        // Reset the guest queue when the guest is removed.
        queue.second.clear()
    }

    /**
     * Posts the queued gift chat message unless gift message suppression hides it for the given multiplier.
     */
    fun onAnimatingMessageQueued(chatMessage: ChatMessage, multiplier: Int) {
        // Posts when suppression is off or the multiplier reaches the threshold; with threshold 5,
        // multiplier 3 is hidden and 5 is posted.
        if (!publicChatConfig.isGiftMessageSuppressionEnabled || publicChatConfig.maxGiftMessagesInChatThreshold <= multiplier) {
            _chatMessages.value = LiveDataEvent(chatMessage)
        }
    }

    override fun onAnimationStarted(media: AnimationMedia) {
        // Because of type erasure this cast only checks that the tag is some two-argument
        // function; the false flag marks a start.
        val callback = media.tag as? ((AnimationMedia, Boolean) -> Unit)
        callback?.invoke(media, false)
    }

    override fun onAnimationEnded(media: AnimationMedia) {
        val callback = media.tag as? ((AnimationMedia, Boolean) -> Unit)
        // The true flag marks an end, so the index passed on is one past the clip; then the gate
        // reopens for the next queued animation.
        callback?.invoke(media, true)
        playingAnimation.value = false
    }

    override fun onAnimationFailed(media: AnimationMedia, throwable: Throwable) {
        // A failed clip reopens the gate without calling the tag, so its frame-based reveal never
        // fires.
        playingAnimation.value = false
    }

    fun onShowLoFiAnimationToast() = showLoFiAnimationToast as LiveData<LiveDataEvent<Boolean>>

    private fun SnsGiftMessage.isForUser(userDetails: SnsUserDetails?): Boolean {
        return userDetails != null && this@isForUser.destinationUserId == userDetails.tmgUserId
    }

    data class GiftAnimation(
        val productId: String,
        val receiverUserId: String,
        val animation: AnimationMedia,
        val isForGuest: Boolean,
        private val timestamp: Long = System.currentTimeMillis()
    ) : Comparable<GiftAnimation> {
        /**
         * Orders by the media's own ordering, then by earlier creation time; the priority queues
         * dequeue the smallest first.
         */
        override fun compareTo(other: GiftAnimation): Int {
            var result = animation.compareTo(other.animation)
            return if (result == 0) {
                when {
                    timestamp < other.timestamp -> -1
                    timestamp == other.timestamp -> 0
                    else -> 1
                }
            } else {
                result
            }
        }

        override fun toString(): String {
            return productId
        }
    }

    /**
     * The private timestamp takes part in equals, so two otherwise identical messages created at
     * different milliseconds are unequal.
     */
    data class GiftMessage(
        val chatGiftMessage: GiftChatMessage,
        val snsGiftMessage: SnsGiftMessage,
        val gift: VideoGiftProduct,
        val guest: SnsUserDetails?,
        val isBroadcasting: Boolean,
        val isForGuest: Boolean,
        val withAudio: Boolean,
        private val timestamp: Long = System.currentTimeMillis()
    ) {
        override fun toString(): String {
            return gift.id
        }
    }

    data class BattleGiftReveal(
        val message: GiftMessage,
        val vote: BattleVoteMessage
    )
}

/**
 * A reveal start index of zero or less means the message is revealed without waiting for the
 * animation.
 */
internal fun VideoGiftProduct.messageRevealDelayed() = getGiftRevealAnimationStartIndex() > 0

private fun VideoGiftProduct.createSequentialMedia(
    message: GiftMessage,
    withSound: Boolean,
    optionId: String?,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): SequenceAnimationMedia? {
    // Yields null when the product has no sequential resources for this sound choice and option;
    // the callback gets the animation URLs so it can turn a playing clip into an index.
    return sequentialMediaResource(withSound, optionId)
        ?.let { resources ->
            val onAnimationStart = onAnimationStartIndexed?.let { consumer ->
                onAnimationStart(
                    message,
                    resources.map(SequentialAVResource::animationUrl),
                    consumer
                )
            }
            SequenceAnimationMedia(resources, onAnimationStart, value)
        }
}

private fun VideoGiftProduct.createAnimation(
    message: GiftMessage,
    withSound: Boolean,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): AnimationMedia? {
    return when {
        // Non-premium products never animate; premium ones try sequential media without an option,
        // then the Lottie URL, else null.
        !isPremium -> null
        else -> {
            createSequentialMedia(message, withSound, null, onAnimationStartIndexed)
                ?: run {
                    val lottieUrl = lottieAnimationUrl
                    lottieUrl?.let {
                        // The product's sound URL is attached only when sound was requested.
                        val soundUrl = if (withSound) this@createAnimation.soundUrl else null
                        val onAnimationStart = onAnimationStartIndexed?.let { consumer ->
                            onAnimationStart(message, listOf(it), consumer)
                        }
                        UrlAnimationMedia(it, soundUrl, onAnimationStart, value)
                    }
                }
        }
    }
}

internal fun GiftMessage.createAnimation(
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): AnimationMedia? {
    // With a winning option, option-specific sequential media is tried first; if that yields null,
    // the generic product animation is used.
    return snsGiftMessage.giftAward?.winningId?.let { optionId ->
        gift.createSequentialMedia(this, withAudio, optionId, onAnimationStartIndexed)
    } ?: gift.createAnimation(this, withAudio, onAnimationStartIndexed)
}

/**
 * Example: URLs [x, y] and a reveal index of 1; starting x gives 0, ending x gives 0 + 1 = 1, so
 * the reveal fires at the end of the first clip.
 */
private fun onAnimationStart(message: GiftMessage, urls: List<String>, onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)) = { media: AnimationMedia, isRepeat: Boolean ->
    onAnimationStartIndexed(message, media.animationIndex(urls) + if (isRepeat) 1 else 0)
}

/**
 * indexOfFirst gives -1 when the URL is not in the list; other media types count as index 0.
 */
private fun AnimationMedia.animationIndex(urls: List<String>) = when (this) {
    is SequenceAnimationMedia -> urls.indexOfFirst { it == firstUrl }
    is UrlAnimationMedia -> urls.indexOfFirst { it == url }
    else -> 0
}

/**
 * Returns null when no queue exists for the key, otherwise the queue after its oldest item has
 * been processed. Emptied queues are removed, so a present key always holds at least one item and
 * remove() does not throw.
 */
internal inline fun <T> ArrayMap<String, Queue<T>>.dequeueAndApply(
    key: String,
    process: (T) -> Unit
) = get(key)?.let {
    process(it.remove())
    if (it.isEmpty()) remove(key)
    it
}
