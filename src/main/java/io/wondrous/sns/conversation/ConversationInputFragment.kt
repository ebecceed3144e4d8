/*
 * Chat input bar for one conversation: typing, keys and button taps become calls on
 * ConversationInputViewModel, and the LiveData that view model publishes is rendered back onto the
 * views. Arguments built by newInstance are read in onViewCreated and passed to setConversation
 * before any observer is bound to the view lifecycle. Sent messages and typing status go to
 * whichever host implements OnInputListener, found in onAttach. Gift picking runs through child
 * dialogs found again by fixed tags. When rewarded video is enabled, a RewardProvider triggers a
 * timed lid-opening animation that ends by showing a free gift button.
 */
package io.wondrous.sns.conversation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.meetme.util.Objects
import com.meetme.util.android.Animations
import com.meetme.util.android.Bundles
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.Toaster
import com.meetme.util.android.Views
import com.meetme.util.android.helper.InputHelper

import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.input.dialogs.GiftMaintanenceDialog
import io.wondrous.sns.core.R
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallFarUserSkoutException
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.AbsGiftMenuDialogFragment
import io.wondrous.sns.economy.ChatGiftMenuDialogFragment
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.RewardProvider
import io.wondrous.sns.rewards.TooltipData
import io.wondrous.sns.ui.fragments.ChatGiftEducationDialogFragment
import io.wondrous.sns.ui.widgets.MediaEditText
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.util.SnsOnBitmapLoadedCallback
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.TooltipHelper
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener

import it.sephiroth.android.library.tooltip.Tooltip
import it.sephiroth.android.library.tooltip.Tooltip.ClosePolicy
import it.sephiroth.android.library.tooltip.Tooltip.Gravity.TOP

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

/**
 * Views live only between onViewCreated and onDestroyView, so every observer is bound to
 * viewLifecycleOwner and the posted animation callbacks are cleared in onPause and onDestroyView.
 */
class ConversationInputFragment : SnsFragment(), TextWatcher, KeyboardChangeListener.OnKeyboardChangedListener, MediaEditText.MediaCallback, GiftSelectedListener, OnDialogFragmentDismissListener {

    companion object {
        /**
         * Length in ms of one jiggle loop of giftBox. loadChatGiftOffer uses it to wait for the
         * end of the current loop before the lid opens.
         */
        private const val JIGGLE_DURATION = 1833L
        /**
         * Time in ms given to giftBoxOpening to play before showFreeGiftButton is posted.
         */
        private const val GIFT_LID_OPENING_TIME = 1800L
        /**
         * Duration in ms of the alpha fade-in of the free gift button after its width has grown.
         */
        private const val FREE_CHAT_GIFT_ANIMATION_DURATION = 500L
        @JvmField
        val TAG: String = ConversationInputFragment::class.java.simpleName

        /**
         * Tags under which the gift menu and the education dialog are added to
         * childFragmentManager. onDialogFragmentDismissed, openRechargeFragment and
         * dismissGiftMenu find or tell those dialogs apart by these strings.
         */
        private val FRAGMENT_GIFT_MENU = "$TAG:fragments:giftMenu"
        private val FRAGMENT_CHAT_GIFT_EDUCATION_MENU = "$TAG:fragments:chatGiftEducation"

        /**
         * Argument keys carry the TAG prefix so they stay distinct from keys other code may put in
         * the same Bundle.
         */
        private val ARG_IS_PHOTOS_ENABLED = "$TAG:args:isPhotosEnabled"
        private val ARG_IS_GIFTS_ENABLED = "$TAG:args:isGiftsEnabled"
        private val ARG_IS_STICKERS_ENABLED = "$TAG:args:isStickersEnabled"
        private val ARG_FAR_USER_NAME = "$TAG:args:farUserName"
        private val ARG_FAR_USER_GENDER = "$TAG:args:farUserGender"
        private val ARG_FAR_USER_NETWORK_ID = "$TAG:args:farUserNetworkId"
        private val ARG_FAR_USER_NETWORK = "$TAG:args:farUserNetwork"
        private val ARG_THREAD_ID = "$TAG:args:threadId"
        private val ARG_IS_VIDEO_CALLING_ENABLED = "$TAG:args:supportsVideoCalling"
        private val ARG_IS_REWARDED_VIDEO_ENABLED = "$TAG:args:isRewardedVideoEnabled"

        /**
         * Tag for the error dialog shown when a video call cannot be started.
         */
        private val DIALOG_TAG_UNABLE_TO_VIDEO_CALL = "${TAG}DIALOG_TAG_UNABLE_TO_VIDEO_CALL"

        /**
         * Placement name passed to both RewardProvider.load and openForChatGift, so loading and
         * showing use the same placement.
         */
        private var REWARDED_VIDEO_PLACEMENT_NAME = "chat"

        @JvmStatic
        @JvmOverloads
        fun newInstance(isPhotosEnabled: Boolean,
                        isGiftsEnabled: Boolean,
                        isStickersEnabled: Boolean,
                        farUserName: String,
                        farUserGender: Gender,
                        farUserNetworkId: String,
                        farUserNetwork: String,
                        threadId: String,
                        supportsVideoCalling: Boolean = false,
                        isRewardedVideoEnabled: Boolean = false): ConversationInputFragment {
            val fragment = ConversationInputFragment()
            fragment.arguments = Bundles.builder()
                    .putBoolean(ARG_IS_PHOTOS_ENABLED, isPhotosEnabled)
                    .putBoolean(ARG_IS_GIFTS_ENABLED, isGiftsEnabled)
                    .putBoolean(ARG_IS_STICKERS_ENABLED, isStickersEnabled)
                    .putString(ARG_FAR_USER_NAME, farUserName)
                    .putSerializable(ARG_FAR_USER_GENDER, farUserGender)
                    .putString(ARG_FAR_USER_NETWORK_ID, farUserNetworkId)
                    .putString(ARG_FAR_USER_NETWORK, farUserNetwork)
                    .putString(ARG_THREAD_ID, threadId)
                    .putBoolean(ARG_IS_VIDEO_CALLING_ENABLED, supportsVideoCalling)
                    .putBoolean(ARG_IS_REWARDED_VIDEO_ENABLED, isRewardedVideoEnabled)
                    .build()
            return fragment
        }

    }

    /**
     * Set by Injector in onCreate. Both lazy view models read it, so neither may be touched before
     * onCreate has run.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * LazyThreadSafetyMode.NONE skips locking because the view model is only read from lifecycle
     * callbacks and view listeners on the main thread. The first read happens in onViewCreated,
     * after injection.
     */
    private val viewModel: ConversationInputViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, viewModelFactory).get(ConversationInputViewModel::class.java)
    }

    // Chat Reward

    private val chatRewardViewModel: ChatRewardedVideoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Shares viewModelFactory with viewModel. It is only read when the rewarded-video flag is
        // set, or from showFreeGiftButton, which runs only after a reward provider has reported
        // ads.
        ViewModelProviders.of(this, viewModelFactory).get(ChatRewardedVideoViewModel::class.java)
    }

    @Inject
    internal lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    /**
     * Host that receives sent messages and typing changes. It stays null when no candidate
     * implements the interface, and those callbacks are then dropped.
     */
    private var onInputListener: OnInputListener? = null
    /**
     * Copied from the arguments in onViewCreated. Until then it is false, so setUserVisibleHint
     * calls made before the view exists do not load an offer.
     */
    private var isRewardedVideoEnabled: Boolean = false

    /**
     * Contract a host must meet to take part in the conversation: one call per sent message, and
     * start/stop signals that follow typingStatus.
     */
    interface OnInputListener {
        fun sendMessage(message: ChatMessage)
        fun onStartTyping(status: ConversationMessageType)
        fun onStopTyping()
    }

    private lateinit var farUserName: String
    private lateinit var farUserGender: Gender
    /**
     * Combined id built from the far user's network id and network. openForChatGift receives it to
     * say who the free gift is for.
     */
    private lateinit var farUserTmgId: String

    /**
     * Provider and offer arrive together from freeGiftProviderPair. While either is null, the free
     * gift click and loadChatGiftOffer do nothing.
     */
    private var rewardProvider: RewardProvider? = null
    private var freeGiftOffer: VideoGiftProduct? = null
    /**
     * Latest tooltip settings from chatRewardViewModel. They are read when the free gift button
     * finishes fading in to decide whether a tooltip is shown and how long it stays.
     */
    private var rewardedVideoTooltipData: TooltipData? = null
    /**
     * Wall-clock ms when giftBox began jiggling. It stays null if the jiggle never started, and
     * then the lid opens with no delay.
     */
    private var jiggleLoopStartTime: Long? = null

    /**
     * Looks for the listener in order: target fragment, then parent fragment, then hosting
     * context. The first match wins.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onInputListener = (targetFragment as? OnInputListener
                ?: parentFragment as? OnInputListener
                ?: context as? OnInputListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything in
        // this fragment's lifecycle can read them.
        Injector.get(requireContext()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_conversation_input, container, false)
    }

    /**
     * View references set in onViewCreated. The posted animation runnables and showFreeGiftButton
     * read them later, so those callbacks must not outlive the view.
     */
    private lateinit var giftButton: View
    lateinit var giftBox: LottieAnimationView
    lateinit var giftBoxOpening: LottieAnimationView
    lateinit var freeGiftButton: ImageView
    /**
     * Holds the delayed lid-opening and button-reveal runnables. removeCallbacksAndMessages(null)
     * in onPause and onDestroyView drops all of them at once.
     */
    internal val animationHandler = Handler()
    private val tooltipHelper = TooltipHelper()
    /**
     * Filled near the end of onViewCreated. The observers above read them only when they fire,
     * which LiveData does once the view lifecycle is started, so by then they are set.
     */
    var sendVisibleAnimation: Animation? = null
    var sendGoneAnimation: Animation? = null
    var giftVisibleAnimation: Animation? = null
    var giftGoneAnimation: Animation? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the fragment was made without newInstance; each required
        // string also fails fast with the message given.
        val args = requireArguments()
        farUserName = Objects.requireNonNull(args.getString(ARG_FAR_USER_NAME), "Missing far user name")
        farUserGender = Objects.requireNonNull(args.getSerializable(ARG_FAR_USER_GENDER) as Gender, "Missing far user gender")
        val threadId = Objects.requireNonNull(args.getString(ARG_THREAD_ID), "Missing threadId")
        val farUserNetworkId = Objects.requireNonNull(args.getString(ARG_FAR_USER_NETWORK_ID), "Missing far user network id")
        val farUserNetwork = args.getString(ARG_FAR_USER_NETWORK)!!
        // Must be set before the free gift button can be clicked, because that click passes this
        // id to the reward provider.
        farUserTmgId = UserIds.getTmgUserId(farUserNetworkId, farUserNetwork)
        isRewardedVideoEnabled = Objects.requireNonNull(args.getBoolean(ARG_IS_REWARDED_VIDEO_ENABLED))

        // Gives the view model the whole conversation before any of its LiveData is observed, so
        // the first values observers receive reflect these arguments.
        viewModel.setConversation(threadId,
                farUserNetworkId,
                farUserNetwork,
                farUserName,
                farUserGender,
                args.getBoolean(ARG_IS_PHOTOS_ENABLED),
                args.getBoolean(ARG_IS_GIFTS_ENABLED),
                args.getBoolean(ARG_IS_STICKERS_ENABLED),
                args.getBoolean(ARG_IS_VIDEO_CALLING_ENABLED))

        // The keyboard is tracked only when KeyboardChangeListener decides the device needs it.
        // The listener watches the activity's content root, and onDestroyView removes it.
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(requireContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(this, requireActivity().findViewById(android.R.id.content))
        }

        val input = view.findViewById<MediaEditText>(R.id.txt_message)
        val stickerButton = view.findViewById<ImageButton>(R.id.img_btn_pick_sticker)
        val typingContainer = view.findViewById<ViewGroup>(R.id.typing_container)
        val sendContainer = view.findViewById<ViewGroup>(R.id.send_button_container)
        val inputBlockedContainer = view.findViewById<ViewGroup>(R.id.input_blocked_container)
        val inputBlockedMessage = view.findViewById<TextView>(R.id.lbl_input_blocked)
        val cameraButton = view.findViewById<ImageButton>(R.id.img_btn_camera)
        val videoCallingButton = view.findViewById<ImageButton>(R.id.img_btn_video_calling)
        val giftButtonContainer = view.findViewById<ViewGroup>(R.id.btn_gift_container)
        giftButton = view.findViewById(R.id.btn_gift_click)
        giftBox = view.findViewById(R.id.gift_box)
        giftBoxOpening = view.findViewById(R.id.gift_box_opening)
        freeGiftButton = view.findViewById(R.id.btn_free_gift)
        val sendButton = view.findViewById<ImageButton>(R.id.btn_send)

        // Each observer below maps one view-model value onto one view, so the view model holds all
        // UI state and this fragment only renders it.
        viewModel.isInputCursorVisible.observe(viewLifecycleOwner, Observer { input.isCursorVisible = it })
        viewModel.isStickersVisible.observe(viewLifecycleOwner, Observer { stickerButton.setVisible(it) })
        viewModel.isCameraVisible.observe(viewLifecycleOwner, Observer { cameraButton.setVisible(it) })
        viewModel.isVideoCallingVisible.observe(viewLifecycleOwner, Observer { videoCallingButton.setVisible(it) })
        // The gift container animates only on a real change. When showing, it slides in if the
        // event asks for animation; otherwise any pending animation is cleared.
        viewModel.isGiftsVisible.observe(viewLifecycleOwner, Observer {
            giftButtonContainer.setAnimatorVisible(it.isVisible, giftGoneAnimation) { v ->
                if (it.isWithAnimation) {
                    v.startAnimation(giftVisibleAnimation)
                } else {
                    v.setAnimation(null)
                }
            }
        })
        viewModel.isSendVisible.observe(viewLifecycleOwner, Observer {
            sendButton.setAnimatorVisible(it, sendGoneAnimation) {
                it.startAnimation(sendVisibleAnimation)
            }
        })
        // When input is blocked, the blocked banner covers the field and the soft keyboard is
        // closed so the user cannot keep typing.
        viewModel.isInputEnabled.observe(viewLifecycleOwner, Observer {
            if (it) {
                inputBlockedContainer.visibility = View.GONE
            } else {
                inputBlockedContainer.visibility = View.VISIBLE
                InputHelper.hideSoftInput(input)
            }
        })
        // getContentIfNotHandled delivers each error once, so the error is not set again when the
        // observer re-attaches after a configuration change.
        viewModel.inputError.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                input.setError(it)
            }
        })
        viewModel.farUserName.observe(viewLifecycleOwner, Observer { inputBlockedMessage.text = getString(R.string.sns_message_please_wait_for_response, it) })
        viewModel.isTypingContainerVisible.observe(viewLifecycleOwner, Observer { typingContainer.setVisible(it) })
        viewModel.isSendContainerVisible.observe(viewLifecycleOwner, Observer { sendContainer.setVisible(it) })
        // Typing state is forwarded to the host. For example, TEXT replays the send button's
        // slide-in, GIFT opens the gift flow, and null or NONE ends typing. With no host, nothing
        // happens at all, including the gift dialogs.
        viewModel.typingStatus.observe(viewLifecycleOwner, Observer {
            val listener = onInputListener ?: return@Observer
            when (it) {
                null, ConversationMessageType.NONE -> listener.onStopTyping()
                ConversationMessageType.TEXT -> {
                    listener.onStartTyping(it)
                    with(sendButton) {
                        clearAnimation()
                        startAnimation(sendVisibleAnimation)
                    }
                }
                ConversationMessageType.GIFT -> {
                    listener.onStartTyping(it)
                    // The education dialog appears until a preference flag records that it was
                    // shown. Its dismissal then opens the picker through
                    // onDialogFragmentDismissed.
                    if (shouldShowChatGiftEducationDialog()) {
                        showChatGiftEducationDialog()
                    } else {
                        showGiftPickerDialog()
                    }
                }
                else -> listener.onStartTyping(it)
            }
        })
        viewModel.startVideoCall.observe(viewLifecycleOwner, Observer {
            startActivity(appSpecifics.getVideoCallActivityIntent(requireContext(), it, null))
        })
        // A far user on Skout gets a gender-specific message; an unknown gender falls back to a
        // message containing the far user's name. Every other error gets the generic chat message.
        viewModel.unableToVideoCallError.observe(viewLifecycleOwner, Observer {
            SimpleDialogFragment.Builder()
                    .setMessage(when (it) {
                        is SnsVideoCallFarUserSkoutException -> when (farUserGender) {
                            Gender.MALE -> getString(R.string.sns_video_calling_error_skout_male)
                            Gender.FEMALE -> getString(R.string.sns_video_calling_error_skout_female)
                            else -> getString(R.string.sns_video_calling_error_skout_unknown, farUserName)
                        }
                        else -> getString(R.string.sns_video_calling_error_chat)
                    })
                    .setPositiveButton(R.string.btn_ok)
                    .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                    .show(childFragmentManager, DIALOG_TAG_UNABLE_TO_VIDEO_CALL)
        })
        // Clearing the text fires afterTextChanged, which passes an empty string to
        // setMessageText. The error is cleared and focus returned so the user can type the next
        // message straight away.
        viewModel.sendMessage.observe(viewLifecycleOwner, Observer {
            input.text = null
            input.error = null
            input.requestFocus()
            it?.let { message ->
                onInputListener?.sendMessage(message)
            }
        })
        viewModel.isStickerSelected.observe(viewLifecycleOwner, Observer {
            if (it) {
                stickerButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.sns_conversation_sticker_active))
            } else {
                stickerButton.clearColorFilter()
            }

        })
        // When the gift menu is open, recharge is opened inside it. Otherwise a new menu is opened
        // straight into recharge.
        viewModel.showRecharge.observe(viewLifecycleOwner, Observer {
            if (it) {
                openRechargeFragment()
            }
        })
        viewModel.showGiftMaintenance.observe(viewLifecycleOwner, Observer {
            if (it) {
                GiftMaintanenceDialog.show(childFragmentManager)
            }
        })
        viewModel.showErrorToast.observe(viewLifecycleOwner, Observer {
            Toaster.toast(context, it, Toast.LENGTH_SHORT)
        })
        viewModel.isVideoCallingEnabledForUser.observe(viewLifecycleOwner, Observer {
            // Level 0 marks video calling as enabled and level 1 as disabled, so a level-aware
            // drawable on the button can change its look without a new drawable.
            videoCallingButton.setImageLevel(if (it) 0 else 1)
        })
        viewModel.shouldShowVideoCallChatCallout.observe(viewLifecycleOwner, Observer { shouldShow ->
            if (shouldShow) {
                // The callout points at the video call button. It closes on a tap inside or
                // outside, with 3000 passed as its timeout, and is then reported as shown to the
                // view model.
                val tooltipBuilder = tooltipHelper.createTooltipBuilder()
                        .withStyleId(SnsTheme.resolveAttribute(requireContext(), R.attr.snsVideoCallChatTooltipStyle).resourceId)
                        .withCustomView(R.layout.sns_tooltip_custom_layout, false)
                        .anchor(videoCallingButton, TOP)
                        .withOverlay(true)
                        .text(getString(R.string.sns_video_call_chat_callout_text))
                        .closePolicy(ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 3000)

                Tooltip.make(requireContext(), tooltipBuilder).show()
                viewModel.setVideoCallChatCalloutShown()
            }
        })
        // When the view model already knows the gift icon should animate, the jiggle starts now
        // and its start time is recorded for the lid-opening delay.
        if (viewModel.shouldAnimateGiftIcon()) {
            jiggleLoopStartTime = System.currentTimeMillis()
            giftBox.playAnimation()
        } else {
            // Wait until the gifts have been loaded until we start playing the animation so we know whether to
            // animate or not.
            viewModel.giftsUpdated.observe(viewLifecycleOwner, Observer { updated ->
                if (updated && !giftBox.isAnimating && giftBox.visibility == View.VISIBLE) {
                    jiggleLoopStartTime = System.currentTimeMillis()
                    giftBox.playAnimation()
                }
            })
        }

        sendButton.setOnClickListener {
            viewModel.sendMessage()
        }
        // The send icon is wrapped and mutated before the white tint, so the tint applies to this
        // button's copy and not to the drawable state shared through resources.
        ContextCompat.getDrawable(requireContext(), R.drawable.sns_ic_chat_send)?.let {
            val wrapped = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrapped.mutate(), ContextCompat.getColor(requireContext(), R.color.sns_white))
            sendButton.setImageDrawable(wrapped)
        }
        input.setMediaCallback(this)
        input.addTextChangedListener(this)
        // Both the keyboard's Send and Done actions send the message, and the action is reported
        // as handled.
        input.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.sendMessage()
                    true
                }
                else -> false
            }
        }
        // A hardware Enter sends on key-up. Key-down only starts tracking. Both are consumed, so
        // the field never handles Enter itself.
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        input.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> event.startTracking()
                    KeyEvent.ACTION_UP -> viewModel.sendMessage()
                    else -> return@setOnKeyListener false
                }
                return@setOnKeyListener true
            }
            false
        }

        // Each animation sets its view's final visibility when it ends, so a view slid out ends
        // GONE and a view slid in ends VISIBLE.
        sendVisibleAnimation = loadAnimation(R.anim.slide_down_from_top)?.withVisibilityOnEnd(sendButton, View.VISIBLE)
        sendGoneAnimation = loadAnimation(R.anim.slide_up_to_top)?.withVisibilityOnEnd(sendButton, View.GONE)
        giftVisibleAnimation = loadAnimation(R.anim.slide_up_from_bottom)?.withVisibilityOnEnd(giftButtonContainer, View.VISIBLE)
        giftGoneAnimation = loadAnimation(R.anim.slide_down_to_bottom)?.withVisibilityOnEnd(giftButtonContainer, View.GONE)

        cameraButton.setOnClickListener {
            viewModel.selectPhoto()
        }
        videoCallingButton.setOnClickListener {
            viewModel.startVideoCall()
        }
        // Tapping gift also stops and rewinds both gift box animations, so a running jiggle or lid
        // opening does not keep playing behind the gift flow.
        giftButton.setOnClickListener {
            viewModel.selectGift()
            reset(giftBox)
            reset(giftBoxOpening)
        }
        stickerButton.setOnClickListener {
            viewModel.selectSticker()
        }
        // The reward flow is wired only when the argument enables it. Otherwise rewardProvider
        // stays null and every free-gift path is a no-op.
        if (isRewardedVideoEnabled) {
            chatRewardViewModel.freeGiftProviderPair.observe(viewLifecycleOwner, Observer {
                rewardProvider = it.first
                freeGiftOffer = it.second
                // The offer image is requested as a bitmap with an empty callback.
                // showFreeGiftButton later loads the same URL into the button.
                freeGiftOffer?.productImageUrl?.let { imageUrl ->
                    imageLoader.getBitmapAsync(imageUrl, object : SnsOnBitmapLoadedCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?) {}
                    })
                }
                // Each new provider and offer pair gets a fresh listener and load through
                // loadChatGiftOffer.
                loadChatGiftOffer()
            })
            chatRewardViewModel.tooltipData.observe(viewLifecycleOwner, Observer {
                rewardedVideoTooltipData = it
            })
            chatRewardViewModel.getFreeGiftProviderPair()

            // The click tells the view model that the video was shown, then opens the provider
            // only when an activity, an offer and a provider are all present.
            freeGiftButton.setOnClickListener {
                chatRewardViewModel.videoShown()
                activity?.let { activity ->
                    freeGiftOffer?.let { product ->
                        rewardProvider?.openForChatGift(activity, null, REWARDED_VIDEO_PLACEMENT_NAME, farUserTmgId, product.id)
                    }
                }
            }
        }
    }

    /**
     * Loads the offer again when the fragment becomes visible to the user, for example as a page
     * becoming current, so the button reflects ads available at that moment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isRewardedVideoEnabled) {
            loadChatGiftOffer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isRewardedVideoEnabled) {
            loadChatGiftOffer()
        }
    }

    /**
     * Stops the provider and drops the pending lid and button runnables, so none fires against a
     * paused fragment. The lid animation is rewound so it can replay from the start.
     */
    override fun onPause() {
        super.onPause()
        rewardProvider?.cleanup()
        animationHandler.removeCallbacksAndMessages(null)
        reset(giftBoxOpening)
    }

    /**
     * cancelAnimation alone leaves the animation on its current frame; setting progress to 0
     * returns it to the first frame.
     */
    internal fun reset(animationView: LottieAnimationView) {
        animationView.cancelAnimation()
        animationView.progress = 0f
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Passes visibility to Views.setVisible, which also takes the null that the nullable LiveData
     * values may carry.
     */
    @Suppress("DEPRECATION")
    private fun View.setVisible(isVisible: Boolean?) {
        Views.setVisible(isVisible, this)
    }

    /**
     * Changes visibility only on a real transition between GONE and VISIBLE; INVISIBLE is left
     * unchanged. For example, isVisible=true on a GONE view makes it VISIBLE and calls onVisible,
     * while a second true call does nothing. clearAnimation first stops any slide still running.
     */
    internal fun View.setAnimatorVisible(isVisible: Boolean, goneAnimation: Animation?, onVisible: (View) -> Unit) {
        clearAnimation()
        if (isVisible) {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                onVisible(this)
            }
        } else {
            // Hiding sets GONE at once and then attaches the gone animation to the view.
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                animation = goneAnimation
            }
        }
    }

    private fun loadAnimation(id: Int): Animation? = AnimationUtils.loadAnimation(context, id)

    /**
     * setAnimationListener replaces any earlier listener, so each Animation carries one end
     * action: setting the given visibility on the given view.
     */
    private fun Animation.withVisibilityOnEnd(view: View, visibility: Int): Animation {
        setAnimationListener(object : Animations.SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                view?.apply { this.visibility = visibility }
            }
        })
        return this
    }

    /**
     * The public setters below only pass host state to the view model; the UI reacts through the
     * observers set up in onViewCreated.
     */
    fun setChatPresent(present: Boolean) {
        viewModel.setChatPresent(present)
    }

    fun setFarUserIsSkout(isSkout: Boolean) {
        viewModel.setFarUserIsSkout(isSkout)
    }

    fun setInputEnabled(isEnabled: Boolean) {
        viewModel.setIsInputEnabled(isEnabled)
    }

    fun setInputError(error: String) {
        viewModel.setInputError(error)
    }

    fun setSticker(payload: String) {
        viewModel.sendSticker(payload)
    }

    fun setPhoto(payload: String) {
        viewModel.sendPhoto(payload)
    }

    fun cancelSelection() {
        viewModel.cancelSelection()
    }

    /**
     * Undoes the keyboard listener added in onViewCreated and clears provider and handler work, so
     * nothing touches the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardChangeListener.removeOnKeyboardChangeListener(this)
        rewardProvider?.cleanup()
        animationHandler.removeCallbacksAndMessages(null)
        reset(giftBoxOpening)
    }

    /**
     * Drops the host reference from onAttach so the detached host is not kept reachable.
     */
    override fun onDetach() {
        super.onDetach()
        onInputListener = null
    }

    override fun onKeyboardChanged(isOpen: Boolean) {
        viewModel.setKeyboardOpen(isOpen)
    }

    /**
     * Every edit passes the full current text to the view model, which decides typing status and
     * whether send is visible.
     */
    override fun afterTextChanged(s: Editable) {
        viewModel.setMessageText(s.toString())
    }

    /**
     * Rich content from the keyboard is sent as its link URI.
     */
    override fun onMediaSent(url: InputContentInfoCompat) {
        viewModel.setLinkMessage(url.linkUri)
    }

    /**
     * The chosen gift is sent first; the menu is then closed by its tag.
     */
    override fun onGiftSelected(product: VideoGiftProduct) {
        viewModel.sendGift(product)
        dismissGiftMenu()
    }

    /**
     * Dismissing the gift menu cancels the gift selection. Dismissing the education dialog moves
     * on to the picker, which makes the education step lead into gift picking.
     */
    override fun onDialogFragmentDismissed(dialogFragment: DialogFragment, tag: String) {
        when (tag) {
            FRAGMENT_GIFT_MENU -> viewModel.cancelSelection()
            FRAGMENT_CHAT_GIFT_EDUCATION_MENU -> showGiftPickerDialog()
        }
    }

    /**
     * The picker is shown only when childFragmentManager has not saved its state, since committing
     * a dialog after state is saved throws IllegalStateException.
     */
    private fun showGiftPickerDialog() {
        childFragmentManager.run {
            if (!isStateSaved) {
                ChatGiftMenuDialogFragment.newInstance(false).show(this, FRAGMENT_GIFT_MENU)
            }
        }
    }

    private fun showChatGiftEducationDialog() {
        ChatGiftEducationDialogFragment.newInstance(farUserName, farUserGender)
                .show(childFragmentManager, FRAGMENT_CHAT_GIFT_EDUCATION_MENU)
    }

    /**
     * A gift menu of another type under the same tag matches neither branch, and nothing happens.
     */
    private fun openRechargeFragment() {
        val fragment: Fragment? = childFragmentManager.findFragmentByTag(FRAGMENT_GIFT_MENU)
        when (fragment) {
            is AbsGiftMenuDialogFragment<*> -> fragment.openRechargeFragment()
            null -> ChatGiftMenuDialogFragment.newInstance(true).show(childFragmentManager, FRAGMENT_GIFT_MENU)
        }
    }

    /**
     * Reads the flag with false as default, so the education dialog shows until the preference is
     * set to true.
     */
    private fun shouldShowChatGiftEducationDialog() = !PreferenceHelper.getPreference(context, "sns_has_chat_gift_education_shown", false)

    private fun dismissGiftMenu() {
        (childFragmentManager.findFragmentByTag(FRAGMENT_GIFT_MENU) as? DialogFragment)?.dismiss()
    }

    /**
     * Installs a new listener on each call, replacing the previous one, then asks the provider to
     * load for the chat placement. It is called on resume, on becoming visible and on each new
     * provider pair.
     */
    private fun loadChatGiftOffer() {
        rewardProvider?.rewardListener = object : RewardListener {
            override fun onAdsAvailable(provider: RewardProvider) {
                // A button that is already showing is left alone, so repeated loads do not replay
                // the lid animation.
                if (freeGiftButton.visibility == View.VISIBLE) {
                    if (appSpecifics.isDebugging) {
                        Log.d(TAG, "video is available and chat gift icon is already showing.")
                    }
                    return
                }
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "video is available, showing chat gift icon")
                }
                // Start the lid opening at the end of the current jiggle loop
                var delay = 0L
                // Waits for the end of the current jiggle loop. For example, 4000 ms after the
                // start: 4000 % 1833 = 334, so delay = 1833 − 334 = 1499 ms. An exact multiple
                // waits a full 1833 ms.
                if (jiggleLoopStartTime != null) {
                    val now = System.currentTimeMillis()
                    delay = (JIGGLE_DURATION - ((now - jiggleLoopStartTime!!) % JIGGLE_DURATION))
                }
                // At the loop's end the jiggling box is hidden and the lid-opening animation plays
                // in its place.
                animationHandler.postDelayed({
                    reset(giftBox)
                    giftBox.visibility = View.GONE
                    giftBoxOpening.visibility = View.VISIBLE
                    giftBoxOpening.playAnimation()
                }, delay)
                // The button is revealed GIFT_LID_OPENING_TIME after the lid starts, 1499 + 1800 =
                // 3299 ms in the example above.
                animationHandler.postDelayed({
                    showFreeGiftButton()
                }, delay + GIFT_LID_OPENING_TIME)
            }

            override fun onAdsUnavailable(provider: RewardProvider) {
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "video is not available, not showing chat gift icon")
                }
                freeGiftButton.setVisible(false)
            }

            // Once the video is showing, the button is hidden so the same offer is not claimed
            // again from the chat bar.
            override fun onShown(provider: RewardProvider) {
                freeGiftButton.visibility = View.GONE
            }
        }
        rewardProvider?.load(requireActivity(), REWARDED_VIDEO_PLACEMENT_NAME)
    }

    /**
     * Reveals the button in stages: width grows from 0 while the button is invisible and not
     * clickable, then the image fades in, then it becomes clickable. Each stage checks visibility
     * again because the fragment may be hidden meanwhile.
     */
    internal fun showFreeGiftButton() {
        if (isVisible && userVisibleHint && context != null) {
            val fadeInAnimationListener = object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                // Clicks are enabled only after the fade ends. A tooltip appears when its settings
                // say so, using their soft-dismiss time or 3000 ms when none is given.
                override fun onAnimationEnd(animation: Animation?) {
                    if (isVisible && userVisibleHint) {
                        freeGiftButton.isClickable = true
                        if (rewardedVideoTooltipData?.shouldShow == true && context != null) {
                            val tooltipBuilder = tooltipHelper.createTooltipBuilder()
                                    .withStyleId(SnsTheme.resolveAttribute(requireContext(), R.attr.snsVideoCallChatTooltipStyle).resourceId)
                                    .withCustomView(R.layout.sns_tooltip_custom_layout, false)
                                    .anchor(freeGiftButton, TOP)
                                    .withOverlay(true)
                                    .text(getString(R.string.sns_reward_chat_tooltip_text, farUserName))
                                    .closePolicy(ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true),
                                            rewardedVideoTooltipData?.softDismissMilliseconds ?: 3000L)
                            Tooltip.make(requireContext(), tooltipBuilder).show()
                            chatRewardViewModel.tooltipShown()
                        }
                    }
                }

                override fun onAnimationStart(animation: Animation?) {}
            }
            val widthAnimationListener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                // With the final width reached, the button becomes visible, gets the offer image
                // and fades from alpha 0 to 1 over FREE_CHAT_GIFT_ANIMATION_DURATION,
                // accelerating.
                override fun onAnimationEnd(animation: Animator?) {
                    if (isVisible && userVisibleHint) {
                        freeGiftButton.visibility = View.VISIBLE
                        val alphaAnimation = AlphaAnimation(0f, 1f)
                        alphaAnimation.interpolator = AccelerateInterpolator()
                        alphaAnimation.duration = FREE_CHAT_GIFT_ANIMATION_DURATION
                        alphaAnimation.setAnimationListener(fadeInAnimationListener)
                        freeGiftOffer?.productImageUrl?.let {
                            imageLoader.loadImage(it, freeGiftButton)
                        }
                        freeGiftButton.startAnimation(alphaAnimation)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}
            }
            // Animates the layout width from 0 to the dimension resource; each update writes the
            // width and calls requestLayout so the bar makes room step by step.
            val widthAnimator = ValueAnimator.ofInt(0, resources.getDimensionPixelSize(R.dimen.sns_chat_free_gift_button_width))
            widthAnimator.addUpdateListener { animation ->
                (animation.animatedValue as Int).let { newValue ->
                    freeGiftButton.layoutParams.width = newValue
                    freeGiftButton.requestLayout()
                }
            }
            widthAnimator.addListener(widthAnimationListener)

            // INVISIBLE keeps the button in layout so its growing width takes up space while
            // nothing is drawn.
            freeGiftButton.visibility = View.INVISIBLE
            freeGiftButton.isClickable = false
            widthAnimator.start()
        }
    }

}
