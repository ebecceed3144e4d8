/*
 * Shows the chat of a live broadcast. It turns raw chat messages, gifts, bans, treasure drops and
 * battle results from ChatViewModel, BroadcastViewModel and BroadcastAnimationsViewModel into
 * typed ChatMessage rows in a reverse-laid-out RecyclerView. setBroadcast asks the view model to
 * load the chat named after the broadcast's object id, and the getChat observer then calls
 * subscribeToChat. That call sets mChat and picks which animating gift view is used. onNewMessage
 * drops every message until both mBroadcast and a matching mChat are set, so that order of calls
 * must hold. A global layout listener shared by both animating gift views keeps the chat's bottom
 * padding and the gift banner's visibility in step with how much of each view is on screen.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.broadcast.BroadcastCallback;
import com.meetme.util.Strings;
import com.meetme.util.android.Animations;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.helper.InputHelper;

import io.wondrous.sns.BouncerChatMessage;
import io.wondrous.sns.ChatMessageAdapter;
import io.wondrous.sns.ChatTipChatMessage;
import io.wondrous.sns.FollowChatMessage;
import io.wondrous.sns.GiftChatMessage;
import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.ScmChatMessage;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.TreasureDropChatMessage;
import io.wondrous.sns.ViewerLevelUpMessage;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.chat.ui.views.SnsChatShoutoutsView;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.InvalidTreasureDropException;
import io.wondrous.sns.data.model.BotwRank;
import io.wondrous.sns.data.model.ChatMessageOptions;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsGiftAward;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.battles.BattleStreamer;
import io.wondrous.sns.data.model.battles.SnsBattle;
import io.wondrous.sns.data.model.broadcast.chat.BannedChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.BattleEndChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ContentWarningChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ModbotChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.TreasureDropEndChatMessage;
import io.wondrous.sns.data.model.gifts.GiftCategory;
import io.wondrous.sns.data.model.gifts.GiftOption;
import io.wondrous.sns.data.model.gifts.GiftOptions;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop;
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropJackpot;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.VideoGiftProductResult;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.ui.adapters.IAdapterCallback;
import io.wondrous.sns.ui.views.TreasureDropDisplayManager;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Host of the chat list, which also serves as the callback for adapter item clicks, gift banner
 * clicks, treasure drop display events and shoutout clicks. The injected fields are filled through
 * createInjector before onCreate reads mViewModel and mViewModelFactory.
 */
public class ChatMessagesFragment extends SnsDaggerFragment<ChatMessagesFragment>
        implements IAdapterCallback, AnimatingGiftMessagesView.onGiftMessageClickedListener,
        TreasureDropDisplayManager.TreasureDropDisplayCallback, SnsChatShoutoutsView.ShoutoutListener {

    /**
     * Start values for rows added to the chat: an initial Y factor of 1.05 and an alpha of 0.25.
     * getItemAnimator passes them to CustomSlideUpInAnimator.
     */
    protected static final float CHAT_ADD_INITIAL_Y = 1.05f;
    protected static final float CHAT_ADD_INITIAL_ALPHA = 0.25f;

    /**
     * calculateChatInterval looks at the first 4 adapter items. If their average spacing is 300 ms
     * or less, adjustAnimationsForVelocity switches to the fast durations.
     */
    protected static final int CHAT_VELOCITY_SAMPLE_SIZE = 4;
    protected static final long CHAT_VELOCITY_THRESHOLD = 300;

    // Normal settings
    protected static final long CHAT_ADD_DURATION_NORMAL = 120;
    /**
     * Default add and move durations in milliseconds, used while chat arrives slower than
     * CHAT_VELOCITY_THRESHOLD.
     */
    protected static final long CHAT_MOVE_DURATION_NORMAL = 250;

    // Sped up settings
    protected static final long CHAT_ADD_DURATION_FAST = 72;
    /**
     * Shorter durations for busy chats. adjustAnimationsForVelocity also tells the current mode by
     * checking whether the add duration equals CHAT_ADD_DURATION_FAST, so this value must differ
     * from CHAT_ADD_DURATION_NORMAL.
     */
    protected static final long CHAT_MOVE_DURATION_FAST = 96;

    protected static final int CHAT_ADD_DELAY = 0;

    /**
     * Milliseconds before the expired treasure drop dialog shown in doOnTreasureDropClaimError is
     * dismissed on its own.
     */
    protected static final int TREASURE_DROP_DISMISS_TIMEOUT = 5000;

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    private ChatMessageAdapter mAdapter;

    protected RecyclerView mRecyclerView;
    private FrameLayout mChatNewCommentsView;
    /**
     * Points to either the viewer or the streamer gift banner view, as chosen in subscribeToChat.
     * It is null before the first chat arrives and after onDestroyView, so every use checks for
     * null.
     */
    private AnimatingGiftMessagesView mAnimatingMessagesView;
    private AnimatingGiftMessagesView mViewerAnimatingMessagesView;
    private AnimatingGiftMessagesView mStreamerAnimatingMessagesView;
    private View mChatContainerView;
    /**
     * Set by the host. While it is null, isBroadcasting returns false and the fragment acts as a
     * viewer.
     */
    private BroadcastCallback mBroadcastCallback;
    private SnsVideo mBroadcast;
    /**
     * The chat currently subscribed to. onNewMessage compares each incoming message's name with
     * this chat's name and drops messages from other broadcasts.
     */
    private SnsChat mChat;

    @Inject
    SnsTracker mTracker;

    @Inject
    SnsEconomyManager mEconomyManager;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    TreasureDropDisplayManager mTreasureDropDisplayManager;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @ViewModel
    @Inject
    ChatViewModel mViewModel;
    private BroadcastViewModel mBroadcastViewModel;
    private BroadcastAnimationsViewModel mAnimationsViewModel;

    /**
     * Target height of the chat list in pixels. The layout listener pads the list's bottom by the
     * difference between this value and the visible height. onBattleStarted and onBattleEnded swap
     * it between the battle and default dimensions.
     */
    private int mChatMessagesHeight = 0;
    /**
     * Pixel top that the gift banner must stay below. When the banner's global top is at or above
     * this value, the layout listener hides it.
     */
    private int mAnimatingMessagesViewMinTop = 0;
    /**
     * Cached banner visibility, so setAnimatingMessagesViewVisible only touches the view when the
     * value really changes.
     */
    boolean mAnimatingMessagesIsVisible = false;
    /**
     * Chat visibility as last set by loadChatMessages. onResume reapplies it to the treasure drop
     * display after onPause hid that display.
     */
    int mLastChatVisibility = View.VISIBLE;
    private SnsTreasureDrop mTreasureDrop;
    /**
     * Owner of the active treasure drop. hideTreasureDrop keeps this value, and only
     * clearTreasureDrop resets it. subscribeToChat uses it to post the treasure drop message again
     * for a newly loaded chat, and showTreasureDropWinFragment needs it.
     */
    private String mTreasureDropOwner;
    private boolean mIsBouncer;
    /**
     * Assigned only once the shoutouts flag turns true, so every use checks for null.
     */
    private SnsChatShoutoutsView mShoutoutsContainer;

    public void setBroadcastCallback(BroadcastCallback callback) {
        mBroadcastCallback = callback;
    }

    @Override
    protected SnsInjector<ChatMessagesFragment> createInjector() {
        // Injection goes through the fragment component's chat messages subcomponent, which fills
        // the @Inject fields below.
        return fragment -> fragmentComponent().chatMessagesComponent().inject(fragment);
    }

    @Override
    public void onDetach() {
        // After detach the economy manager is null. The delayed chat tip in subscribeToChat checks
        // for that and falls back to the tip without gifts.
        mAppSpecifics = null;
        mEconomyManager = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so other fragments of the same activity
        // share their state, such as the battle and the guest broadcast read in
        // displayGiftMessage.
        mBroadcastViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BroadcastViewModel.class);
        mAnimationsViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BroadcastAnimationsViewModel.class);

        // These observers use the fragment itself as lifecycle owner and are registered once per
        // instance. The view-bound observers are registered in onViewCreated with the view
        // lifecycle owner.
        mViewModel.getChat().observe(this, this::subscribeToChat);
        mViewModel.getMessages().observe(this, this::onNewMessage);
        mViewModel.getGiftMessages().observe(this, this::displayGiftMessage);
        mViewModel.getBannedParticipant().observe(this, this::onParticipantBanned);
        mViewModel.getNewParticipant().observe(this, this::onNewParticipant);
        mViewModel.getParticipantToShow().observe(this, this::showParticipant);
        mViewModel.getTreasureDropClaim().observe(this, this::doOnTreasureDropClaim);
        mViewModel.getTreasureDropClaimError().observe(this, this::doOnTreasureDropClaimError);
        mViewModel.getIsAllowedToClaimTreasureDrop().observe(this, this::doOnAllowedToClaimTreasureDrop);
        mViewModel.getTreasureDropChatMessage().observe(this, this::doOnTreasureDropChatMessage);
        mBroadcastViewModel.getTreasureDropJackpot().observe(this, this::doOnTreasureDropJackpotWon);
        mViewModel.getJackpotWinnerUserName().observe(this, this::doOnTreasureDropJackpotMessage);
        mViewModel.getViewerJoinMessage().observe(this, this::onNewMessage);
        mAnimationsViewModel.onShowLoFiAnimationToast().observe(this, event -> {
            // The event is read through getContentIfNotHandled, so the toast appears only for the
            // first read of each event and not again when the observer is reattached.
            if (Boolean.TRUE.equals(event.getContentIfNotHandled())) {
                onShowLoFiAnimationToast();
            }
        });
        // The new mini profile design can only be switched on the configurable manager. A null
        // value from the LiveData counts as false.
        if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
            mBroadcastViewModel.getShowNewMiniProfile().observe(this, showNewMiniProfile -> ((ConfigurableMiniProfileFragmentManager) mMiniProfileManager).setShowNewDesign(Boolean.TRUE.equals(showNewMiniProfile)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_chat_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChatContainerView = view.findViewById(R.id.sns_chat_container);
        mRecyclerView = view.findViewById(R.id.snsChatRV);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // When scrolling settles at the newest end (the list cannot scroll further down) and the
        // pill's last animation has finished, the "new comments" pill is hidden. If the pill was
        // never animated, getAnimation is null and nothing happens.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mViewModel.isChatNewCommentsEnabled()) {
                    if (!recyclerView.canScrollVertically(1)
                        && mChatNewCommentsView.getAnimation() != null
                        && mChatNewCommentsView.getAnimation().hasEnded()) {
                        hideNewCommentsView();
                    }
                }
            }
        });
        mChatNewCommentsView = view.findViewById(R.id.sns_chat_new_comments_view);
        // Tapping the pill scrolls smoothly to the newest message. The pill itself is hidden by
        // the scroll listener once scrolling stops at the end.
        mChatNewCommentsView.setOnClickListener(target -> smoothScrollToBottom());
        mViewerAnimatingMessagesView = view.findViewById(R.id.sns_broadcast_gifts_animating_messages_viewer);
        mStreamerAnimatingMessagesView = view.findViewById(R.id.sns_broadcast_gifts_animating_messages_streamer);

        final Resources resources = getResources();
        mAnimatingMessagesViewMinTop = resources.getDimensionPixelSize(R.dimen.sns_broadcast_animating_gift_msgs_min_top);
        // Default chat message view height, used by the layout listener to compute the bottom padding
        mChatMessagesHeight = resources.getDimensionPixelSize(R.dimen.sns_broadcast_chat_messages_height);

        // The adapter can only be attached here because setAdapter needs mRecyclerView. Before
        // this call, getAdapter returns null and message handling skips the list.
        setAdapter(new ChatMessageAdapter(this, mImageLoader));
        // A true value shows and initialises the shoutouts container. A false value leaves any
        // existing container as it is.
        mViewModel.isShoutoutsEnabled().observe(getViewLifecycleOwner(), shoutoutsAllowed -> {
            if (shoutoutsAllowed) {
                mShoutoutsContainer = view.findViewById(R.id.sns_shoutouts_container);
                mShoutoutsContainer.setVisibility(View.VISIBLE);
                mShoutoutsContainer.init(mImageLoader, this);
            }
        });

        // Each streamer gift event is read at most once. It is skipped while no banner view has
        // been chosen by subscribeToChat yet.
        mAnimationsViewModel.getStreamerAnimatingMessages().observe(getViewLifecycleOwner(), giftMessageEvent -> {
            BroadcastAnimationsViewModel.GiftMessage giftMessage = giftMessageEvent.getContentIfNotHandled();
            if (giftMessage != null && mAnimatingMessagesView != null) {
                // Get the participant with the level included
                final GiftChatMessage giftChatMessage = giftMessage.getChatGiftMessage();
                final SnsChatParticipant participant = giftChatMessage.getParticipant();
                // Get the display info from the VideoGiftProduct
                final VideoGiftProduct gift = giftMessage.getGift();
                Level level = null;
                // The level badge appears on the banner only when the view model allows exclusive
                // gift level badges; otherwise null is passed.
                if (mViewModel.canShowExclusiveGiftLevelBadge()) {
                    level = giftChatMessage.viewerLevel();
                }
                final List<String> giftPillGradientCategory = mViewModel.getGiftPillGradientCategory();
                // Only the broadcaster sees the award amount. For viewers, or when no award is
                // attached, the count stays 0.
                int giftCount = 0;
                if (isBroadcasting()) {
                    SnsGiftAward giftAward = giftMessage.getSnsGiftMessage().getGiftAward();
                    if (giftAward != null) {
                        giftCount = giftAward.getAmount();
                    }
                }
                final int giftAnimationId = mAnimatingMessagesView.onNewGift(participant.getFullName(),
                        participant.getObjectId(), participant.getProfilePicSquare(), gift.getName(),
                        gift.getGiftPillImageUrl(), gift.isPremium(), gift.getId(), level, gift.getRequiresAny(), giftCount, giftPillGradientCategory);
                // onNewGift returns an id for the queued banner animation. Reporting it back lets
                // the animations view model link this chat message to that animation.
                mAnimationsViewModel.onAnimatingMessageQueued(giftMessage.getChatGiftMessage(), giftAnimationId);
            }
        });
        // Plain chat messages from the animations view model enter the ChatMessage overload of
        // onNewMessage, so they pass the same view model filter as other rows.
        mAnimationsViewModel.getChatMessages().observe(getViewLifecycleOwner(), messageEvent -> {
            ChatMessage message = messageEvent.getContentIfNotHandled();
            if (message != null) {
                onNewMessage(message);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The treasure drop overlay is hidden while paused. onResume restores the visibility last
        // set by loadChatMessages.
        mTreasureDropDisplayManager.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTreasureDropDisplayManager.setVisibility(mLastChatVisibility);
        // If a chat is already loaded, the live query is subscribed again on resume.
        // subscribeToChatLiveQuery catches an IllegalStateException from that call.
        if(mViewModel.getChat().getValue() != null) {
            subscribeToChatLiveQuery(mViewModel.getChat().getValue().getName());
        }
    }

    @Override
    public void onDestroyView() {
        // The listeners must be removed while the view references still exist, because the views
        // are nulled on the next lines.
        mViewerAnimatingMessagesView.getViewTreeObserver().removeOnGlobalLayoutListener(mAnimatingMessagesLayoutListener);
        mStreamerAnimatingMessagesView.getViewTreeObserver().removeOnGlobalLayoutListener(mAnimatingMessagesLayoutListener);
        mViewerAnimatingMessagesView = null;
        mStreamerAnimatingMessagesView = null;
        mAnimatingMessagesView = null;
        super.onDestroyView();

        // With the list nulled, onNewMessage and loadChatMessages skip all view work until a new
        // view is created.
        mRecyclerView = null;
        if (getAdapter() != null) {
            getAdapter().onDestroy();
        }
        mTreasureDropDisplayManager.destroy();
        unsubscribeFromChatLiveQuery();
    }

    /**
     * Returns the list's current manager if it has one. Otherwise it builds a reverse-laid-out
     * LinearLayoutManager, in which index 0 is drawn at the bottom, so onNewMessage inserts new
     * rows at 0. A newly built manager is not attached here; onViewCreated attaches it.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null) {
            lm = new LinearLayoutManager(getActivity());
            lm.setAutoMeasureEnabled(false);
            ((LinearLayoutManager) lm).setReverseLayout(true);
        }
        return lm;
    }

    /**
     * Keeps the adapter in mAdapter and attaches it to the list. Message handling reaches it
     * through getAdapter.
     */
    protected void setAdapter(ChatMessageAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
    }

    protected ChatMessageAdapter getAdapter() {
        return mAdapter;
    }

    public SnsChat getChat() {
        return mChat;
    }

    /**
     * With clear, removes every row, the known participants and any queued gift banners.
     * Otherwise, when addListener is set, jumps to the newest row. It then attaches or detaches
     * the shared layout listener to match chatVisibility, and stores that visibility for onResume.
     */
    public void loadChatMessages(int chatVisibility, boolean clear, boolean addListener) {
        ChatMessageAdapter adapter = getAdapter();

        // The method does nothing before onViewCreated has set the adapter or after onDestroyView.
        if (adapter == null || mRecyclerView == null) {
            return;
        }

        if (clear) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            mViewModel.clearParticipants();
            if (mAnimatingMessagesView != null) {
                mAnimatingMessagesView.clearQueue();
            }
        } else if (addListener) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                scrollToBottom();
            }
        }

        boolean isChatVisible = (chatVisibility == View.VISIBLE);
        if (isChatVisible) {
            // The listener is added only while the banner is marked hidden. The listener itself
            // may then switch the banner back to visible.
            if (!mAnimatingMessagesIsVisible) {
                mViewerAnimatingMessagesView.getViewTreeObserver().addOnGlobalLayoutListener(mAnimatingMessagesLayoutListener);
                mStreamerAnimatingMessagesView.getViewTreeObserver().addOnGlobalLayoutListener(mAnimatingMessagesLayoutListener);
            }
        } else {
            mViewerAnimatingMessagesView.getViewTreeObserver().removeOnGlobalLayoutListener(mAnimatingMessagesLayoutListener);
            mStreamerAnimatingMessagesView.getViewTreeObserver().removeOnGlobalLayoutListener(mAnimatingMessagesLayoutListener);
        }
        // For viewers, the gift banner follows chat visibility. For the broadcaster, it is left to
        // the layout listener and the battle callbacks.
        if (!isBroadcasting()) {
            setAnimatingMessagesViewVisible(isChatVisible);
        }
        mTreasureDropDisplayManager.setVisibility(chatVisibility);
        mLastChatVisibility = chatVisibility;
        // Hiding the pill is skipped if it is already GONE, so calling this often is cheap.
        hideNewCommentsView();
    }

    /**
     * The chat is named after the broadcast's object id. If the chat already has that name,
     * nothing is reloaded. A different id unsubscribes the old chat and loads the new one, and the
     * getChat observer later calls subscribeToChat. A null or empty id unsubscribes and clears
     * mChat, so onNewMessage drops everything. The view model hears about the broadcast in every
     * case.
     */
    public void setBroadcast(final SnsVideo broadcast, boolean isBouncer) {
        final String newBroadcastName = broadcast != null ? broadcast.getObjectId() : null;
        final String chatName = mChat != null ? mChat.getName() : null;
        // mBroadcast is stored before any chat can load, because onNewMessage drops messages while
        // it is null.
        mBroadcast = broadcast;
        if (mAppSpecifics.isDebugging()) {
            Log.v(TAG, "Setting broadcast to " + newBroadcastName);
        }
        mViewModel.onNewBroadcast(mBroadcast);
        if (!Strings.isEmpty(newBroadcastName)) {
            if (newBroadcastName.equals(chatName)) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v(TAG, "New chat is the same we are currently subscribed to, ignoring");
                }
            } else {
                if (mAppSpecifics.isDebugging()) {
                    Log.v(TAG, "Loading chat " + newBroadcastName);
                }
                unsubscribeFromChatLiveQuery();
                mViewModel.loadChatByName(newBroadcastName);
            }
        } else {
            unsubscribeFromChatLiveQuery();
            mChat = null;
        }
        mIsBouncer = isBouncer;
    }

    public void setIsBouncer(boolean isBouncer) {
        mIsBouncer = isBouncer;
    }

    /**
     * Runs when the view model delivers a chat. mChat is set first because the system messages
     * posted below pass the chat-name check in onNewMessage only after it is set. The list is
     * emptied, the live query starts, and the content warning, the modbot notice and any pending
     * stream description are added, in that order.
     */
    protected void subscribeToChat(SnsChat chat) {
        mChat = chat;

        ChatMessageAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setChatName(chat.getName());
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        subscribeToChatLiveQuery(chat.getName());

        onNewMessage(new ContentWarningChatMessage(getString(R.string.sns_broadcast_chat_msg_content_warning)));
        onNewMessage(new ModbotChatMessage(getString(R.string.sns_broadcast_chat_msg_modbot_watching)));

        // consumeStreamDescription is read once per chat, so the description is not added again
        // later.
        ChatMessage streamDescription = mViewModel.consumeStreamDescription();
        if (streamDescription != null) {
            onNewMessage(streamDescription);
        }

        // Don't allow tips to be displayed in the viewer's chat
        boolean isBroadcaster = isBroadcasting();
        if (isBroadcaster) {
            // The tip is posted 500 ms later. It is skipped if the fragment has been detached or
            // is being removed by then.
            mRecyclerView.postDelayed(() -> {
                if (isAdded() && !isRemoving()) {
                    // The gift-aware tip is used only while the economy manager is still attached
                    // and reports that gifts are shown.
                    boolean giftsEnabled = mEconomyManager != null && mEconomyManager.isShowingGifts();
                    final ChatMessage chatTip = ChatTipChatMessage.getChatTip(getResources(), giftsEnabled);
                    onNewMessage(chatTip);
                }
            }, 500);
        }

        // Figure out which instance of the AnimatingMessages view will be used and set it's listener
        if (isBroadcaster && mViewModel.isGiftValuePillEnabled()) {
            // The streamer banner view is used only by a broadcaster with the gift value pill
            // enabled. Everyone else gets the viewer view.
            mAnimatingMessagesView = mStreamerAnimatingMessagesView;
        } else {
            mAnimatingMessagesView = mViewerAnimatingMessagesView;
        }
        mAnimatingMessagesView.setVisibility(View.VISIBLE);
        mAnimatingMessagesView.setListener(this);

        // A treasure drop announced before this chat loaded still gets its chat message here.
        if (mTreasureDropOwner != null) {
            mViewModel.treasureDropChatMessage(mTreasureDropOwner);
        }
    }

    public void showGuestContentWarningMessage() {
        onNewMessage(new ContentWarningChatMessage(getString(R.string.sns_live_content_msg)));
    }

    /**
     * Builds the item animator with the normal durations. adjustAnimationsForVelocity later
     * switches it between normal and fast when messages arrive at a different rate.
     */
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return new CustomSlideUpInAnimator()
                .withAddDelay(CHAT_ADD_DELAY)
                .withAddDuration(CHAT_ADD_DURATION_NORMAL)
                .withMoveDuration(CHAT_MOVE_DURATION_NORMAL)
                .withInitialAlpha(CHAT_ADD_INITIAL_ALPHA)
                .withInitialYFactor(CHAT_ADD_INITIAL_Y);
    }

    /**
     * Wraps a message that has no options with BotwRank.NONE and a null second option value.
     */
    public void onNewMessage(SnsChatMessage chatMessage) {
        onNewMessage(Pair.create(chatMessage, new ChatMessageOptions(BotwRank.NONE, null)));
    }

    /**
     * Turns a raw message into a typed row according to its type string. "bouncer" becomes a
     * kicked notice with the participant's name and the text. "follow" becomes a followed notice.
     * "viewer" joins go to the view model instead of straight into the list. "viewer-level"
     * becomes the milestone text, or nothing when the options carry no level. Any other type
     * becomes a ScmChatMessage.
     */
    public void onNewMessage(Pair<SnsChatMessage, ChatMessageOptions> messageOptions) {
        SnsChatMessage message = messageOptions.first;
        if (mAppSpecifics.isDebugging()) {
            Log.i(TAG, "onNewMessage() called with: SnsChatMessage = [" + message.getText() + "]");
        }
        // A missing broadcast or broadcaster details makes the method drop the message and report
        // it to the tracker, since the follow text below needs the broadcaster's first name.
        if (mBroadcast == null || mBroadcast.getUserDetails() == null) {
            mTracker.trackException(new NullPointerException("FIXME! Received new message while broadcast or user details is null"));
            return;
        }
        // Messages for another broadcast, or arriving before subscribeToChat has set mChat, are
        // dropped.
        if (mChat == null || !mChat.getName().equals(message.getName())) {
            if (mAppSpecifics.isDebugging())
                Log.w(TAG, "onNewMessage: received chat message while current chat we are subscribed to is null, or on a different broadcast");
            return;
        }

        String chatMsg = null;
        if ("bouncer".equals(message.getType())) {
            chatMsg = getString(R.string.sns_bouncer_kicked_message, message.getParticipant().getFullName(), message.getText());
            onNewMessage(new BouncerChatMessage(message, chatMsg, messageOptions.second));
        } else if ("follow".equals(message.getType())) {
            SnsUserDetails broadcasterDetails = mBroadcast.getUserDetails();
            SnsChatParticipant participant = message.getParticipant();
            // A participant with the "topGifter" badge gets the top gifter text, which names only
            // the broadcaster. Other followers get a text with both first names.
            if (participant.hasBadgeType("topGifter")) {
                chatMsg = getString(R.string.sns_broadcast_chat_top_gifter_followed, broadcasterDetails.getFirstName());
            } else {
                chatMsg = getString(R.string.sns_broadcast_chat_followed, message.getParticipant().getFirstName(), broadcasterDetails.getFirstName());
            }
            onNewMessage(new FollowChatMessage(message, chatMsg, messageOptions.second));
        } else if ("viewer".equals(message.getType())) {
            chatMsg = getString(R.string.sns_broadcast_chat_joined);
            mViewModel.onViewerJoinMessage(message, chatMsg, messageOptions.second);
        } else if ("viewer-level".equals(message.getType())) {
            if (messageOptions.second.getViewerLevel() != null) {
                chatMsg = messageOptions.second.getViewerLevel().getMilestoneText();
                onNewMessage(new ViewerLevelUpMessage(message, chatMsg, messageOptions.second));
            }
        } else {
            onNewMessage(new ScmChatMessage(message, messageOptions.second));
        }
    }

    /**
     * Every row enters the adapter through this method. It computes the insert position, inserts
     * the row, keeps the newest row in view or shows the pill, retunes the animation speed and
     * feeds shoutouts.
     */
    private void onNewMessage(@NonNull ChatMessage message) {
        if (mAppSpecifics.isDebugging()) {
            Log.d(TAG, "onNewMessage() called with: ChatMessage = [" + message.getMessage() + "]");
        }

        // The view model has the final say. A filtered message reaches neither the list nor the
        // shoutouts.
        if (!mViewModel.canShowMessageInChat(message)) {
            return;
        }

        ChatMessageAdapter adapter = getAdapter();

        boolean isAtEnd = false;
        boolean reverse = false;

        int position;

        boolean isParticipant = (message instanceof ParticipantChatMessage);
        if (isParticipant) {
            ((ParticipantChatMessage) message).setShowLevelBadge(mViewModel.canShowChatLevelBadge());
        }

        // Without an adapter or list, for example after onDestroyView, only the badge flag above
        // takes effect.
        if (adapter != null && mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            int itemCount = adapter.getItemCount();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                reverse = manager.getReverseLayout();
                // With the reversed layout, new rows go to index 0, the bottom of the screen;
                // otherwise they are appended. itemCount is read before the insert.
                position = reverse ? 0 : itemCount;
                // This is checked before the insert, so it tells whether the user was looking at
                // the newest row when the message arrived.
                isAtEnd = isAtEnd(reverse, manager, itemCount);
            } else {
                position = itemCount;
            }

            if (isParticipant) {
                adapter.checkParticipantLevel((ParticipantChatMessage) message);
            }
            adapter.add(position, message);
            adapter.notifyItemInserted(position);

            if (isAtEnd) {
                // Keep the newest message in view
                mRecyclerView.scrollToPosition(reverse ? 0 : itemCount);
            } else {
                if (mViewModel.isChatNewCommentsEnabled()) {
                    // No pill is shown for the first row of an empty list.
                    if (itemCount > 0) {
                        if (isParticipant) {
                            SnsChatParticipant participant = ((ParticipantChatMessage) message).getParticipant();
                            // A message the current user just sent always brings them to the
                            // newest row, even if they had scrolled away.
                            if (participant != null && mViewModel.isCurrentUser(participant.getUserId())) {
                                hideNewCommentsView();
                                smoothScrollToBottom();
                            } else {
                                showNewCommentsView();
                            }
                        } else {
                            showNewCommentsView();
                        }
                    }
                }
            }

            // Calculate chat interval velocity - adjust animation if necessary
            long velocity = calculateChatInterval(CHAT_VELOCITY_SAMPLE_SIZE);
            if (velocity > 0) {
                adjustAnimationsForVelocity(velocity);
            }

            // Shoutout messages are queued for the shoutouts strip in addition to their chat row.
            if (mShoutoutsContainer != null && isParticipant && ((ParticipantChatMessage) message).isShoutout()) {
                mShoutoutsContainer.enqueue((ParticipantChatMessage) message);
            }
        }
    }

    /**
     * Uses the first sampleSize items, which are the newest ones in the reversed layout. It
     * returns the absolute time span between the first and the last of them divided by sampleSize.
     * For example, with sampleSize 4 and creation times 1200 ms apart, it returns 1200 / 4 = 300.
     * It returns 0 when there are fewer items, when either end is a system row, or when either end
     * has no date.
     */
    protected long calculateChatInterval(int sampleSize) {
        List<ChatMessage> adapterItems = getAdapter().getItems();
        if (adapterItems.size() < sampleSize) {
            return 0;
        }

        ChatMessage firstChatMessage = adapterItems.get(0);
        ChatMessage lastChatMessage = adapterItems.get(sampleSize - 1);

        // For now, let's only consider non-system messages
        if (!(firstChatMessage instanceof ParticipantChatMessage) || !(lastChatMessage instanceof ParticipantChatMessage)) {
            return 0;
        }

        final Date firstChatDate = ((ParticipantChatMessage) firstChatMessage).getCreatedAt();
        final Date lastChatDate = ((ParticipantChatMessage) lastChatMessage).getCreatedAt();

        if (firstChatDate == null || lastChatDate == null) {
            return 0;
        }

        final long delta = Math.abs(lastChatDate.getTime() - firstChatDate.getTime());
        return delta / sampleSize;
    }

    protected void adjustAnimationsForVelocity(long velocity) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator == null || !(itemAnimator instanceof CustomSlideUpInAnimator)) {
            return;
        }

        // An interval at or below 300 ms counts as fast. For example, 250 ms selects the move and
        // add durations of 96 and 72 ms, and 400 ms selects 250 and 120 ms.
        final boolean isVelocityFast = (velocity <= CHAT_VELOCITY_THRESHOLD);
        final boolean isCurrentlyFast = (itemAnimator.getAddDuration() == CHAT_ADD_DURATION_FAST);

        // The animator is only reconfigured when the mode actually changes, which avoids resetting
        // it for every message.
        if (isCurrentlyFast != isVelocityFast) {
            if (mAppSpecifics.isDebugging()) {
                Log.v(TAG, "Switching chat animations from " + (isCurrentlyFast ? "fast to slow" : "slow to fast") + " due to chat interval: " + velocity + " ms");
            }
            ((CustomSlideUpInAnimator) itemAnimator)
                    .withMoveDuration(isVelocityFast ? CHAT_MOVE_DURATION_FAST : CHAT_MOVE_DURATION_NORMAL)
                    .withAddDuration(isVelocityFast ? CHAT_ADD_DURATION_FAST : CHAT_ADD_DURATION_NORMAL);
        }
    }

    /**
     * In the reversed layout, being at the end means position 0 is the first visible item. A
     * result of NO_POSITION (-1), for example when nothing is laid out yet, also counts as at the
     * end. In the normal layout, the last visible item must be the last row.
     */
    private boolean isAtEnd(boolean reverse, LinearLayoutManager manager, int itemCount) {
        if (reverse) {
            int visiblePosition = manager.findFirstVisibleItemPosition();
            return visiblePosition <= 0;
        } else {
            int visiblePosition = manager.findLastVisibleItemPosition();
            return visiblePosition == (itemCount - 1);
        }
    }

    @Override
    public void onItemClicked(View view) {
        // A view that is being removed has NO_POSITION and is ignored.
        int adapterPosition = mRecyclerView.getChildAdapterPosition(view);
        if (adapterPosition != RecyclerView.NO_POSITION) {
            ChatMessage message = mAdapter.getItem(adapterPosition);
            if (message instanceof ParticipantChatMessage) {
                SnsChatParticipant participant = ((ParticipantChatMessage) message).getParticipant();
                // Tapping one's own message, or a row without a participant, opens nothing.
                if (participant != null && !mViewModel.isCurrentUser(participant.getUserId())) {
                    mViewModel.showParticipant(participant);
                }
            }
        }
    }

    public SnsChatParticipant findParticipant(String externalId) {
        return mViewModel.findParticipant(externalId);
    }

    boolean isBroadcasting() {
        return mBroadcastCallback != null && mBroadcastCallback.isBroadcasting();
    }

    /**
     * If the banned participant is the current user, the chat is emptied and the activity finishes
     * with RESULT_OK after a toast. Anyone else gets a ban notice in the chat, and the adapter
     * receives their object id.
     */
    private void onParticipantBanned(SnsChatParticipant participant) {
        if (mViewModel.isCurrentUser(participant.getUserId())) {
            if (mAdapter != null) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }

            Activity activity = getActivity();
            Toaster.toast(activity, R.string.sns_broadcast_suspended_title);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            onNewMessage(new BannedChatMessage(getString(R.string.sns_broadcast_chat_msg_alternate_banned, participant.getFirstName())));
            mAdapter.banParticipant(participant.getObjectId());
        }
    }

    /**
     * Refreshes only the visible rows whose participant is the very same object (reference
     * equality). Rows holding an equal but separate participant instance are not refreshed.
     */
    private void onNewParticipant(SnsChatParticipant participant) {
        // Refresh the visible items that belong to this participant
        ChatMessageAdapter adapter = getAdapter();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        List<ChatMessage> adapterItems = adapter.getItems();
        int rangeStart = 0;
        int rangeEnd = adapterItems.size() - 1;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The visible range is clamped to the adapter's bounds. When nothing is visible, the
            // last position is -1, rangeEnd becomes -1 and the loop does not run.
            rangeStart = Math.max(0, linearLayoutManager.findFirstVisibleItemPosition());
            rangeEnd = Math.min(adapterItems.size() - 1, linearLayoutManager.findLastVisibleItemPosition());
        }

        for (int i = rangeStart; i <= rangeEnd; i++) {
            ChatMessage chatMessage = adapterItems.get(i);
            if (chatMessage instanceof ParticipantChatMessage && ((ParticipantChatMessage) chatMessage).getParticipant() == participant) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Shared by the viewer and streamer banner views and run on every global layout. It hides the
     * banner once its top reaches mAnimatingMessagesViewMinTop, and shows it again below that top.
     * It pads the list's bottom by the part of mChatMessagesHeight that is not visible. For
     * example, a height of 300 px with 220 px visible gives 80 px of padding.
     */
    ViewTreeObserver.OnGlobalLayoutListener mAnimatingMessagesLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mAnimatingMessagesView != null) {
                Rect visibleBounds = new Rect();
                mAnimatingMessagesView.getGlobalVisibleRect(visibleBounds);
                // A banner with no visible height is off screen or not laid out, so its visibility
                // is left unchanged.
                if (visibleBounds.height() > 0) {
                    setAnimatingMessagesViewVisible(visibleBounds.top > mAnimatingMessagesViewMinTop);
                }
            }

            if (mRecyclerView != null) {
                Rect visibleBounds = new Rect();
                mRecyclerView.getGlobalVisibleRect(visibleBounds);
                int paddingBottom = mChatMessagesHeight - visibleBounds.height();
                // The padding is set only when it changes, because requestLayout triggers another
                // global layout and would otherwise start a loop.
                if (mRecyclerView.getPaddingBottom() != paddingBottom) {
                    mRecyclerView.setPadding(0, 0, 0, paddingBottom);
                    mRecyclerView.requestLayout();
                }
            }
        }
    };

    /**
     * INVISIBLE keeps the banner's layout space, so the listener's bounds check still works. The
     * flag is only updated once a banner view exists, so a request made earlier is not lost.
     */
    public void setAnimatingMessagesViewVisible(boolean isVisible) {
        if (mAnimatingMessagesIsVisible != isVisible) {
            if (mAnimatingMessagesView != null) {
                mAnimatingMessagesView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                mAnimatingMessagesIsVisible = isVisible;
            }
        }
    }

    @Override
    public void onGiftMessageClicked(String participantExternalId) {
        mViewModel.showParticipant(participantExternalId);
    }

    /**
     * Stores the drop and asks the view model whether the current user may claim it, using the
     * owner's network user id. The chat message is posted now only if the current chat belongs to
     * the drop's broadcast; otherwise subscribeToChat posts it when that chat loads.
     */
    public void showTreasureDrop(SnsTreasureDrop treasureDrop) {
        mTreasureDrop = treasureDrop;
        mTreasureDropOwner = treasureDrop.getOwner();
        mViewModel.checkAllowedToClaimTreasureDrop(UserIds.getNetworkUserId(mTreasureDropOwner));

        if (mChat != null && mChat.getName().equals(mTreasureDrop.getBroadcastId())) {
            mViewModel.treasureDropChatMessage(mTreasureDropOwner);
        }
    }

    private void doOnTreasureDropChatMessage(TreasureDropChatMessage treasureDropChatMessage) {
        onNewMessage(treasureDropChatMessage);
    }

    /**
     * The jackpot only carries the winner's user id. The view model looks up the name, which
     * reaches doOnTreasureDropJackpotMessage through getJackpotWinnerUserName.
     */
    private void doOnTreasureDropJackpotWon(SnsTreasureDropJackpot jackpot) {
        String jackpotWinnerUserId = jackpot.getWinner();
        mViewModel.getTreasureDropJackpotWinnerUsername(jackpotWinnerUserId);
    }

    private void doOnTreasureDropJackpotMessage(@NonNull String winnerName) {
        String jackpotMsg = getString(R.string.sns_treasure_drop_jackpot_message, winnerName);
        onNewMessage(new TreasureDropEndChatMessage(jackpotMsg));
    }

    /**
     * The pill fades with the list, so it never stays opaque over a faded chat.
     */
    public void setChatAlpha(float alpha) {
        mRecyclerView.setAlpha(alpha);
        mChatNewCommentsView.setAlpha(alpha);
    }

    /**
     * With mTreasureDrop cleared, onTreasureDropClicked ignores further taps. mTreasureDropOwner
     * is kept until clearTreasureDrop.
     */
    public void hideTreasureDrop() {
        mTreasureDrop = null;
        mTreasureDropDisplayManager.stopTreasureDropAnimations();
        mTreasureDropDisplayManager.setVisibility(View.GONE);
        String treasureDropEndMsg = getString(R.string.sns_treasure_drop_end_message);
        onNewMessage(new TreasureDropEndChatMessage(treasureDropEndMsg));
    }

    @Override
    public void onTreasureDropClicked() {
        // The claim request and the claim animation start together. The server response later
        // reaches doOnTreasureDropClaim, which checks whether the animation is still playing.
        if (mTreasureDrop != null) {
            mViewModel.claimTreasureDrop(mTreasureDrop.getBroadcastId());
            mTreasureDropDisplayManager.playTreasureDropClaimAnimation();
        }
    }

    @Override
    public void onTreasureDropClaimAnimationEnded(int multiplier) {
        mTreasureDropDisplayManager.stopTreasureDropAnimations();
        mTreasureDropDisplayManager.setVisibility(View.GONE);
        // A multiplier of 0 means there is nothing to show, so no win dialog opens.
        if (multiplier != 0) {
            showTreasureDropWinFragment(multiplier);
        }
    }

    /**
     * The check runs again every 100 ms with no limit until the broadcast is active. Broadcasters
     * never see the drop, even when they are allowed to claim it.
     */
    private void doOnAllowedToClaimTreasureDrop(boolean isAllowedToClaimTreasureDrop) {
        // Retry until the broadcast is active
        if (mBroadcast == null || !mBroadcast.isActive()) {
            postDelayed(() -> doOnAllowedToClaimTreasureDrop(isAllowedToClaimTreasureDrop), 100);
        } else {
            if (isAllowedToClaimTreasureDrop && !mBroadcastCallback.isBroadcasting()) {
                mTreasureDropDisplayManager.setVisibility(View.VISIBLE);
                mTreasureDropDisplayManager.playTreasureDropStartAnimation();
            }
        }
    }

    private void doOnTreasureDropClaim(TreasureDropRewardResponse response) {
        // If the claim animation has already finished, the win dialog opens at once. Otherwise the
        // reward is handed to the display manager while the animation plays.
        if (!mTreasureDropDisplayManager.isClaimAnimationPlaying()) {
            showTreasureDropWinFragment(response.getSlotReward());
        } else {
            mTreasureDropDisplayManager.setTreasureDropRewardResponse(response.getSlotReward());
        }
    }

    private void doOnTreasureDropClaimError(Throwable throwable) {
        if (throwable instanceof AlreadyClaimedTreasureDropException) {
            Toaster.toast(getContext(), R.string.sns_treasure_drop_already_claimed_error);
        } else if (throwable instanceof InvalidTreasureDropException) {
            // The expired-drop dialog closes after TREASURE_DROP_DISMISS_TIMEOUT.
            // dismissAllowingStateLoss still works if the state was saved meanwhile.
            final DialogFragment dialog = LiveUtils.createTreasureDropExpiredDialog(getContext());
            dialog.show(getChildFragmentManager(), null);
            postDelayed(() -> dialog.dismissAllowingStateLoss(), TREASURE_DROP_DISMISS_TIMEOUT);
        } else {
            Toaster.toast(getContext(), R.string.error_unknown);
        }
    }

    public void showTreasureDropWinFragment(int multiplier) {
        // The dialog needs both the drop owner and the broadcast id; without them nothing is
        // shown.
        if (mTreasureDropOwner != null && mBroadcast != null) {
            TreasureDropWinFragment fragment = TreasureDropWinFragment.newInstance(multiplier, mTreasureDropOwner, mBroadcast.getObjectId());
            fragment.setBroadcastCallback(mBroadcastCallback);
            fragment.show(getChildFragmentManager(), TreasureDropWinFragment.class.getSimpleName());
        }
    }

    public void dismissTreasureDropWinFragment() {
        // Removes the dialog by the same tag under which showTreasureDropWinFragment added it.
        Fragments.remove(getChildFragmentManager(), TreasureDropWinFragment.class.getSimpleName());
    }

    public void clearTreasureDrop() {
        mTreasureDropOwner = null;
        mTreasureDrop = null;
    }

    /**
     * Jumps straight to the newest row: index 0 in the reversed layout, otherwise the last index.
     * The cast requires the list to use a LinearLayoutManager.
     */
    private void scrollToBottom() {
        if (getAdapter() != null) {
            boolean isReversed = ((LinearLayoutManager) getLayoutManager()).getReverseLayout();
            mRecyclerView.scrollToPosition(isReversed ? 0 : getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Same target as scrollToBottom, but animated. The pill and the own-message case in
     * onNewMessage use this version.
     */
    private void smoothScrollToBottom() {
        if (getAdapter() != null) {
            boolean isReversed = ((LinearLayoutManager) getLayoutManager()).getReverseLayout();
            mRecyclerView.smoothScrollToPosition(isReversed ? 0 : getAdapter().getItemCount() - 1);
        }
    }

    public void clearShoutouts() {
        if (mShoutoutsContainer != null) {
            mShoutoutsContainer.clear();
        }
    }

    /**
     * Handles clicks on shoutouts.
     */
    @Override
    public void onShoutoutClicked(@NonNull ParticipantChatMessage message) {
        // Only the participant's user id is passed to the host, and only when both a callback and
        // a participant exist.
        if (mBroadcastCallback != null && message.getParticipant() != null) {
            mBroadcastCallback.onShoutoutClicked(message.getParticipant().getUserId());
        }
    }

    /**
     * Builds the chat text and pill image for a gift, checking in this order: mystery wheel, love
     * tester, battle gift during a battle, gift during a guest broadcast, anything else. The
     * finished GiftChatMessage goes to the animations view model, which decides how it is shown,
     * rather than straight into the list.
     */
    private void displayGiftMessage(VideoGiftProductResult result) {
        String giftMsg;
        String giftUrl = null;

        final SnsGiftAward giftAward = result.giftMessage.first.getGiftAward();
        boolean isBattleGift = giftAward != null && giftAward.getSource() == GiftSource.BATTLES;
        boolean isMysteryWheelGift = giftAward != null && giftAward.getCategories().contains(GiftCategory.MYSTERY_WHEEL);
        boolean isLoveTesterGift = giftAward != null && giftAward.getCategories().contains(GiftCategory.LOVE_TESTER);

        SnsBattle battle = mBroadcastViewModel.getBattle().getValue();
        SnsUserDetails guest = getGuestUserDetails();
        String giftDestinationId = result.giftMessage.first.getDestinationUserId();

        if (isMysteryWheelGift) {
            final VideoGiftProduct giftProduct = result.data;
            GiftOptions giftOptions = giftProduct.getGiftOptions();
            String winningId = giftAward.getWinningId();
            String winningName = giftProduct.getName();
            giftUrl = giftProduct.getGiftPillImageUrl();

            // For wheel-type gifts, the winning option's name and thumbnail replace the product's
            // when the award carries a winning id that matches an option. Otherwise the product's
            // own name and pill image are kept.
            if (giftOptions != null && giftOptions.getHasOptions() && winningId != null) {
                GiftOption option = giftOptions.getGiftOption(winningId);
                if (option != null) {
                    winningName = option.getName();
                    giftUrl = option.getThumbnail();
                }
            }

            giftMsg = getString(R.string.sns_mystery_wheel_chat_message, giftProduct.getName(), winningName);

        } else if (isLoveTesterGift) {
            final VideoGiftProduct giftProduct = result.data;
            GiftOptions giftOptions = giftProduct.getGiftOptions();
            String winningId = giftAward.getWinningId();
            String winningName = giftProduct.getName();
            giftUrl = giftProduct.getGiftPillImageUrl();

            if (giftOptions != null && giftOptions.getHasOptions() && winningId != null) {
                GiftOption option = giftOptions.getGiftOption(winningId);
                if (option != null) {
                    winningName = option.getName();
                    giftUrl = option.getThumbnail();
                }
            }

            giftMsg = getString(R.string.sns_love_tester_chat_message, giftProduct.getName(), winningName);

        } else if (isBattleGift && battle != null) {
            // The gift goes to the left streamer unless its destination id differs from that
            // streamer's profile id. For example, a gift aimed at the right streamer's object id
            // names the right streamer.
            BattleStreamer streamer = battle.getLeftStreamer();
            SnsUserDetails details = streamer.getProfile();
            if (!details.getObjectId().equals(giftDestinationId)) {
                streamer = battle.getRightStreamer();
                details = streamer.getProfile();
            }
            giftMsg = getString(R.string.sns_battles_gift_message, result.data.getName(), details.getFirstName());
            giftUrl = result.data.getGiftPillImageUrl();
        } else if (guest != null && guest.isDataAvailable()) {
            String tmgId = guest.getTmgUserId();
            // A gift whose destination is the guest's user id names the guest. Any other
            // destination names the broadcaster.
            String dName = giftDestinationId != null && giftDestinationId.equals(tmgId)
                    ? guest.getFirstName()
                    : mBroadcast.getUserDetails().getFirstName();

            giftMsg = getString(R.string.sns_battles_gift_message, result.data.getName(), dName);
            giftUrl = result.data.getGiftPillImageUrl();
        } else {
            // Without product data, the generic text is used and no image is set.
            if (result.data != null) {
                giftMsg = getString(R.string.sns_broadcast_sent_gift, result.data.getName());
            } else {
                giftMsg = getString(R.string.sns_broadcast_chat_msg_sent_gift);
            }
            giftUrl = result.data == null ? null : result.data.getGiftPillImageUrl();
        }

        final GiftChatMessage message = new GiftChatMessage(result.giftMessage.first, giftMsg, giftUrl, result.giftMessage.second);
        mAnimationsViewModel.displayGiftMessage(message, result.giftMessage.first, guest, isBroadcasting(), result.data);
    }

    /**
     * Prefers a successful current guest result and otherwise falls back to the broadcast guest
     * value. It returns details only when the guest viewer has data available, and null in all
     * other cases.
     */
    private SnsUserDetails getGuestUserDetails() {
        Result<SnsVideoGuestBroadcast> currentGuestResult = mBroadcastViewModel.getCurrentBroadcastGuest().getValue();
        SnsVideoGuestBroadcast snsVideoGuestBroadcast = currentGuestResult != null && currentGuestResult.isSuccess()
                ? currentGuestResult.data
                : mBroadcastViewModel.getBroadcastGuest().getValue();
        if (snsVideoGuestBroadcast != null) {
            SnsVideoViewer videoViewer = snsVideoGuestBroadcast.getVideoViewer();
            if (videoViewer != null && videoViewer.isDataAvailable()) {
                return videoViewer.getUserDetails();
            }
        }
        return null;
    }

    private void showParticipant(SnsChatParticipant participant) {
        // The keyboard is hidden first so it does not cover the mini profile. The profile gets the
        // stream chat source, the battle id if a battle is running, and whether the shown user is
        // the current user.
        InputHelper.hideSoftInput(getActivity());
        SnsBattle battle = mBroadcastViewModel.getBattle().getValue();
        mMiniProfileManager.create(participant.getUserId(), "miniprofile_via_stream_chat", mBroadcast, participant.getObjectId(),
                mBroadcastCallback != null && mBroadcastCallback.isBroadcasting(), false, mIsBouncer, mViewModel.isCurrentUser(participant.getUserId()),
                battle != null ? battle.getBattleId() : null, null, false)
                .show(getActivity());
    }

    public void setChatPadding(int top, int right, int bottom) {
        // The start padding is always the quarter grid dimension. Only top, end and bottom come
        // from the caller, and relative padding follows the layout direction.
        int originalPadding = (int) getResources().getDimension(R.dimen.sns_quarter_grid_padding);
        ViewCompat.setPaddingRelative(mRecyclerView, originalPadding, top, right, bottom);
    }

    /**
     * Shows or hides the chat container and shoutouts. For viewers, GONE also drops queued gift
     * banners, while INVISIBLE only hides the banner and keeps the queue.
     */
    public void toggleChatVisibility(int visibility) {
        if (mShoutoutsContainer != null) {
            mShoutoutsContainer.setVisibility(visibility);
        }

        mChatContainerView.setVisibility(visibility);

        if (!isBroadcasting()) {
            if (visibility == View.GONE && mAnimatingMessagesView != null) {
                mAnimatingMessagesView.clearQueue();
            }
            setAnimatingMessagesViewVisible(visibility == View.VISIBLE);
        }
    }

    /**
     * When the battles end, set the height of the chat view back to its default value
     * and post the battle result message to the chat.
     */
    public void onBattleEnded(SnsBattle battle, String winnerObjectId, int leftScore, int rightScore) {
        // Reset recycler view height
        final Resources resources = getResources();
        // The layout listener pads against mChatMessagesHeight, so this value has to be restored
        // along with the list's height.
        mChatMessagesHeight = resources.getDimensionPixelSize(R.dimen.sns_broadcast_chat_messages_height);
        ViewGroup.LayoutParams rvLayoutParams = mRecyclerView.getLayoutParams();
        rvLayoutParams.height = mChatMessagesHeight;
        mRecyclerView.setLayoutParams(rvLayoutParams);
        mViewModel.setInBattle(false);
        setAnimatingMessagesViewVisible(true);

        // && binds tighter than ||, so the method returns early when both scores are 0 or when the
        // view model turns the message off.
        if (leftScore == 0 && rightScore == 0 || !mViewModel.canShowBattlesEndMessage()) {
            return;
        }

        if (battle == null || mBroadcastCallback == null) {
            return;
        }

        final boolean isStreamer = mBroadcastCallback.isBroadcasting();
        final SnsVideo broadcast = mBroadcastCallback.getBroadcast();
        final String tag = battle.getTag().getDisplayName();

        BattleStreamer streamer;
        int myScore;
        int opponentScore;

        // The side whose broadcast id matches the current broadcast is "mine". The other side's
        // score becomes the opponent's.
        if (broadcast.getObjectId().equals(battle.getLeftStreamer().getBroadcastId())) {
            streamer = battle.getLeftStreamer();
            myScore = leftScore;
            opponentScore = rightScore;
        } else {
            streamer = battle.getRightStreamer();
            myScore = rightScore;
            opponentScore = leftScore;
        }

        boolean didIWin = false;
        // An explicit winner decides the result. Without one, only a higher score counts as a win,
        // so a tie is a loss here.
        if (winnerObjectId != null) {
            didIWin = winnerObjectId.equals(streamer.getProfile().getObjectId());
        } else if (myScore > opponentScore) {
            didIWin = true;
        }

        String endMsg;

        if (isStreamer) {
            // The streamer only gets a message after scoring or winning
            if (myScore <= 0 && !didIWin) {
                return;
            }

            // The score is formatted in the device locale, for example 12345 becomes "12,345" in
            // an English locale.
            final String score = NumberFormat.getInstance().format(myScore);

            endMsg = getString(didIWin ? R.string.sns_battles_win_chat_streamer : R.string.sns_battles_lose_chat_streamer,
                    score, tag);
        } else {
            // Viewers get the winning streamer's first name on a win; the losing text carries only
            // the tag.
            endMsg = didIWin ? getString(R.string.sns_battles_win_chat_viewer, streamer.getProfile().getFirstName(), tag) :
                    getString(R.string.sns_battles_lose_chat_viewer, tag);
        }

        onNewMessage(new BattleEndChatMessage(endMsg));
    }

    /**
     * Hides the animating messages and resizes the chat for battle mode.
     */
    public void onBattleStarted() {
        // Clear any pending messages from the queue
        if (mAnimatingMessagesView != null) {
            // Queued banners would otherwise play during the battle.
            mAnimatingMessagesView.clearQueue();
        }
        setAnimatingMessagesViewVisible(false);
        mViewModel.setInBattle(true);

        final Resources resources = getResources();
        // Switching mChatMessagesHeight makes the layout listener compute the bottom padding
        // against the battle height.
        mChatMessagesHeight = resources.getDimensionPixelSize(R.dimen.sns_battles_chat_messages_height);
        ViewGroup.LayoutParams rvLayoutParams = mRecyclerView.getLayoutParams();
        rvLayoutParams.height = mChatMessagesHeight;
        mRecyclerView.setLayoutParams(rvLayoutParams);
    }

    /**
     * Does nothing if the pill is already visible. Visibility is set when the animation starts,
     * and fillAfter keeps the pill at the animation's end position.
     */
    private void showNewCommentsView() {
        if (mChatNewCommentsView.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation itemAnimationFromBottom = AnimationUtils.loadAnimation(getContext(), R.anim.sns_item_animation_in_from_bottom);
        itemAnimationFromBottom.setFillAfter(true);
        itemAnimationFromBottom.setAnimationListener(new Animations.SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mChatNewCommentsView.setVisibility(View.VISIBLE);
            }
        });
        mChatNewCommentsView.startAnimation(itemAnimationFromBottom);
    }

    /**
     * Does nothing if the pill is already GONE. Visibility turns GONE only when the slide-out
     * ends, so the animation stays visible while it runs.
     */
    private void hideNewCommentsView() {
        if (mChatNewCommentsView.getVisibility() == View.GONE) {
            return;
        }

        Animation itemAnimationToBottom = AnimationUtils.loadAnimation(getContext(), R.anim.sns_item_animation_out_to_bottom);
        itemAnimationToBottom.setFillAfter(true);
        itemAnimationToBottom.setAnimationListener(new Animations.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mChatNewCommentsView.setVisibility(View.GONE);
            }
        });
        mChatNewCommentsView.startAnimation(itemAnimationToBottom);
    }

    private void onShowLoFiAnimationToast() {
        Toaster.toast(requireContext(), R.string.sns_lofi_animation);
    }

    public void setDefaultAllowedTypes() {
        mViewModel.setDefaultAllowedTypes();
    }

    public void unsubscribeFromChatLiveQuery() {
        mViewModel.unsubscribeFromChat();
    }

    /**
     * An IllegalStateException from the view model is reported to the tracker instead of being
     * thrown into the lifecycle callbacks that call this method.
     */
    public void subscribeToChatLiveQuery(String chatName) {
        try {
            mViewModel.subscribeToChat(chatName);
        } catch (IllegalStateException e) {
            mTracker.trackException(e);
        }
    }
}
