package io.wondrous.sns.chat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meetme.util.Strings;
import com.meetme.util.android.PreferenceHelper;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.levels.LevelGiftPillCategory;
import io.wondrous.sns.data.model.levels.LevelGroup;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.gifts.GiftAwardTextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * This class represents 1 of 3 forms of gift-messages at the bottom of the view it is placed in.
 * The structure of these messages consists of a message holder, that houses two message containers,
 * as well as an 'overflow' queue.
 *
 * Each container that is present within the expected type of {@link io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView}
 * should contain at the minimum the following elements
 *
 * * lbl_name: [TextView] - The name of the viewer who sent the gift. Also used as target behind the messageholder mask
 * * lbl_multiplier: [TextView] - The cumulative amount of times a viewers gift has been multiplied so far
 * * lbl_message: [TextView]- The message 'User [has] sent [name of gift here]'
 * * img_avatar: [ImageView] - The avatar of the viewer. Also the target that shows behind the message
 * * img_gift: [ImageView] - The little image of the gift that was sent
 *
 * This view should be included in any place that is depending on gift-messaging.
 *
 * The class will manage the animation state for message containers, as well as the 'overflow'
 * queue to prevent live gift-messages from ever getting lost because of multiple gifts cued up.
 * To use this class, simply call the corresponding method for submitting a new delivered-gift,
 * and the message will populate in a container, or queue up if both containers are occupied.
 */
public class AnimatingGiftMessagesView extends RelativeLayout {

    /**
     * The three different types of message layouts.
     */
    private static final int TYPE_NORMAL = 0;
    /**
     * Integer values of the styleable "type" attribute; any other value makes the constructor
     * throw IllegalStateException.
     */
    private static final int TYPE_MINI = 1;
    private static final int TYPE_STREAMER = 2;

    /* The two different direction behaviours this view ca be initialized with */
    private static final int DIRECTION_LEFT = 0;
    /**
     * Integer values of the styleable "direction" attribute. animateIn compares mDirection against
     * 0 directly, so DIRECTION_LEFT must stay 0 for left-side entry.
     */
    private static final int DIRECTION_RIGHT = 1;

    /**
     * An interface that listens for when a container for a set of gift-message ui has been clicked.
     */
    public interface onGiftMessageClickedListener {
        void onGiftMessageClicked(String id);
    }

    /**
     * Null until setListener is called; clicks on a container are ignored while it is null.
     */
    onGiftMessageClickedListener mListener;

    private SnsImageLoader.Options mAvatarImageOptions = SnsImageLoader
            .Options
            .ROUNDED
            .buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build();

    private SnsImageLoader.Options mGiftImageOptions = SnsImageLoader
            .Options
            .with()
            .error(R.drawable.sns_ic_gift_loading)
            .build();

    /**
     * Filled by the members injector inside the constructor, so it is only usable once
     * construction has finished.
     */
    @Inject
    SnsImageLoader mImageLoader;

    /** The direction messages slide in from. */
    private int mDirection;

    /* The overflow queue for incoming gift messages */
    ArrayList<GiftMessageData> mQueue = new ArrayList<>();

    /* The two message containers */
    AnimatingGiftMessage[] mContainers = new AnimatingGiftMessage[2];

    /** The time after the entire animation of a message has completed until it should expire */
    long mMessageTimeUntilFadeout = 2000L;

    /** The award amount a gift must exceed for the award label to be shown */
    private static final int AWARD_AMOUNT_MINIMUM = 0;

    /**  The static default variable for configuring how many milliseconds a popup should stick around for */
    static final int DEFAULT_MESSAGE_TIME_UNTIL_FADEOUT = 2000;

    /**
     * Represents a positional or animation state in which a container can be.
     */
    enum PositionState {
        /**
         * Lifecycle of one container: OFFSCREEN_EMPTY -> OFFSCREEN_POPULATED (populateMessage) ->
         * BOTTOM (animateIn) -> TOP (animateUp end action) -> OFFSCREEN_EMPTY (clear).
         */
        BOTTOM, TOP, OFFSCREEN_POPULATED, OFFSCREEN_EMPTY
    }

    /**
     * Represents the modifiable container for each message, as well as the behaviour for
     * animating, populating and clearing itself
     */
    private class AnimatingGiftMessage {

        private final TextView mNameView;
        private final TextView mMultiplierView;
        private final TextView mMessageView;
        private final TextView mAwardView;
        private final ImageView mAvatarView;
        private final ImageView mGiftView;
        private final TextView mViewerLevelBadgeView;
        private final RelativeLayout mGradientView;
        private final ViewGroup mContainer;
        /**
         * Index of this container in mContainers; getOtherContainer relies on it being 0 or 1.
         */
        private final int mId;

        /** When multiplier reaches this, its maximum size and colour has been arrived at */
        private final int MULTIPLIER_MAX_FOR_UI = 50;

        /** The starting font colour for the multiplier text-view, representing RGB */
        private final int[] MULTIPLIER_START_RBG = {255, 255, 0};

        /** The ending font colour for the multiplier text-view, representing RGB */
        private final int[] MULTIPLIER_END_RGB = {255, 0, 204};

        /** The initial text size for the multiplier text-view */
        private final float MULTIPLIER_START_SIZE_SP = 26;

        /** The final text size for the multiplier text-view */
        private final float MULTIPLIER_END_SIZE_SP = 36;

        /** The expected default alpha value for certain gradient backgrounds */
        private final int ALPHA_EXCLUSIVE_GIFT = 179;


        /** A {@link Runnable} that fades this object out and clears it */
        private Runnable mFadeOutRunnable;

        /** The data object containing all state in regards to this object */
        private GiftMessageData mGiftMessage;

        /** When its set to false, disallows messing with the ui, but allows the animation to play */
        private boolean mCanModifyUi = false;

        /**
         * The current state this object is in. Should be set by the animation lifecycle steps and
         * should be referenced as a last-resort when dealing with animation.
         */
        private PositionState mState = PositionState.OFFSCREEN_EMPTY;


        /** class for formatting awards per in-place levels */
        private GiftAwardTextFormatter mAwardTextFormatter = new GiftAwardTextFormatter(getContext());

        /**
         * Default constructor for populating necessary variables.
         * @param id The identifying number of this object. Usually 0 or 1
         * @param container The root-container of this object, usually defined by a sns_streak_gift_message layout
         */
        AnimatingGiftMessage(int id, ViewGroup container) {
            mId = id;
            mContainer = container;
            mNameView = mContainer.findViewById(R.id.lbl_name);
            mMultiplierView = mContainer.findViewById(R.id.lbl_multiplier);
            mMessageView = mContainer.findViewById(R.id.lbl_message);
            mAwardView = mContainer.findViewById(R.id.lbl_award);
            mAvatarView = mContainer.findViewById(R.id.img_avatar);
            mGiftView = mContainer.findViewById(R.id.img_gift);
            mViewerLevelBadgeView = mContainer.findViewById(R.id.lbl_viewer_level);
            mGradientView = mContainer.findViewById(R.id.rl_gradient_view);

            // Starts every container invisible and OFFSCREEN_EMPTY, so the first gift always finds
            // an empty slot.
            clear();
        }

        /**
         * Populates this object with supplied gift message data.
         * @param giftMessage Every single piece of data needed to populate a gift message
         */
        void populateMessage(GiftMessageData giftMessage) {
            mGiftMessage = giftMessage;

            // Both image loads run before any text is set. If either throws
            // IllegalArgumentException, the state stays unchanged and mCanModifyUi stays false, so
            // the container is neither animated nor multiplied.
            try {
                if (mAvatarView != null) {
                    mImageLoader.loadImage(mGiftMessage.avatarUrl, mAvatarView, mAvatarImageOptions);
                }
                mImageLoader.loadImage(mGiftMessage.giftUrl, mGiftView, mGiftImageOptions);
            } catch (IllegalArgumentException e) {
                // An image could not be loaded, so the rest of the message is left unpopulated.
                return;
            }

            if (mNameView != null) {
                mNameView.setText(mGiftMessage.senderName);
            }

            if (mMessageView != null) {
                mMessageView.setText(formatGiftName(giftMessage.giftName));
            }

            setGiftAwardText();

            if (mViewerLevelBadgeView != null && mAvatarView != null) {
                Level viewerLevel = mGiftMessage.viewerLevel;
                if (viewerLevel != null) {
                    LevelGroup levelGroup = viewerLevel.getGroup();
                    // Assumes the avatar background is a GradientDrawable; any other background
                    // type throws ClassCastException here.
                    GradientDrawable avatarViewDrawable = (GradientDrawable) mAvatarView.getBackground();
                    avatarViewDrawable.setColor(levelGroup.getTintColor());


                    // ALL tints the gradient for every gift. EXCLUSIVE tints it only when
                    // requiresAny is non-empty, and requiresAny must not be null here.
                    if (mGiftMessage.giftPillGradientCategory.contains(LevelGiftPillCategory.ALL.getCategory())) {
                        setGradientStartColor(levelGroup.getTintColor());
                    } else if (mGiftMessage.giftPillGradientCategory.contains(LevelGiftPillCategory.EXCLUSIVE.getCategory()) &&
                            !mGiftMessage.requiresAny.isEmpty()) {
                        setGradientStartColor(levelGroup.getTintColor());
                    } else {
                        setDefaultGradientColors();
                    }

                    if (viewerLevel.getVisibleInChat()) {
                        GradientDrawable badgeViewDrawable = (GradientDrawable) mViewerLevelBadgeView.getBackground();
                        badgeViewDrawable.setColor(levelGroup.getTintColor());
                        mViewerLevelBadgeView.setText(viewerLevel.getShortName());
                        mViewerLevelBadgeView.setVisibility(VISIBLE);
                    } else {
                        mViewerLevelBadgeView.setVisibility(GONE);
                    }
                } else {
                    GradientDrawable avatarViewDrawable = (GradientDrawable) mAvatarView.getBackground();

                    // No level, so the avatar background is transparent.
                    avatarViewDrawable.setColor(Color.TRANSPARENT);
                    setDefaultGradientColors();
                    mViewerLevelBadgeView.setVisibility(GONE);
                }
            }

            // Marks the container ready for animateIn and allows multiplier and animateUp changes.
            mState = PositionState.OFFSCREEN_POPULATED;
            mCanModifyUi = true;
        }

        private void setGradientStartColor(int color) {
            // mutate() keeps the colour change on this container's drawable instead of on a
            // background shared through the same resource.
            GradientDrawable gradientView = (GradientDrawable) mGradientView.getBackground().mutate();
            int[] colors = new int[]{color, ContextCompat.getColor(getContext(), R.color.sns_gift_message_gradient_exclusive_end)};
            gradientView.setColors(colors);
            gradientView.setAlpha(ALPHA_EXCLUSIVE_GIFT);
        }

        private void setDefaultGradientColors() {
            // Resets to the default colours so a reused container drops a tint left from its
            // previous message. Alpha is not reset.
            GradientDrawable gradientView = (GradientDrawable) mGradientView.getBackground().mutate();
            int[] colors = new int[]{
                    ContextCompat.getColor(getContext(), R.color.sns_gift_message_gradient_start),
                    ContextCompat.getColor(getContext(), R.color.sns_gift_message_gradient_end)
            };
            gradientView.setColors(colors);
        }

        /* build the gift message string, using fall back message if no gift name is available  */
        private CharSequence formatGiftName(String giftName) {
            if (!Strings.isEmpty(giftName)) {
                return getResources().getString(R.string.sns_broadcast_gift_animating_message, giftName);
            } else {
                return getResources().getString(R.string.sns_broadcast_gift_animating_message_unnamed);
            }
        }

        /* if gift level award is greater than 0 show it on the label and set the text.
           compute overall award value (award value * multiplier) using formatter specific to each level set */
        private void setGiftAwardText() {
            // Shown only when the amount is above 0. Example: award 5 with multiplier 3 formats
            // 15. The int product can overflow for very large values.
            if (mAwardView != null && mGiftMessage.giftAwardAmount > AWARD_AMOUNT_MINIMUM) {
                int overAllAwardValue = mGiftMessage.giftAwardAmount * mGiftMessage.multiplier;
                mAwardView.setVisibility(VISIBLE);
                mAwardView.setText(mAwardTextFormatter.format(overAllAwardValue));
            } else if (mAwardView != null) {
                mAwardView.setVisibility(GONE);
            }
        }

        /**
         * Begins the movement of this container from the edges of the screen to its final position
         */
        void animateIn() {
            // State becomes BOTTOM before the slide starts, so incoming gifts can multiply this
            // message while it is still entering.
            mState = PositionState.BOTTOM;
            int distanceX = mContainer.getWidth();
            // Left direction starts one container width off the left edge (negative X); right
            // starts off the right edge.
            distanceX = mDirection == 0 ? -1 * distanceX : distanceX;

            mContainer.setVisibility(View.VISIBLE);
            mContainer.setTranslationX(distanceX);
            mContainer.animate()
                    .translationX(0)
                    .withEndAction(() -> onContainerEndAnimateIn(this))
                    .start();

            animateInMultiplier();
            // Each animateIn restarts the fade-out timer, measured from the start of the slide.
            scheduleExpiration();
        }

        /**
         * Begins the movement of this container moving upwards after it has been fully shown
         */
        void animateUp() {
            // Only a message at BOTTOM that has not begun fading can move up; otherwise the call
            // does nothing.
            if (PositionState.BOTTOM == mState && mCanModifyUi) {
                mContainer.animate()
                        .translationY(-mContainer.getHeight())
                        .withEndAction(() -> {
                            mState = PositionState.TOP;
                            onContainerEndAnimateUp(this);
                        })
                        .start();
            }
        }

        /**
         * Clears this object to its default non-populated state.
         */
        public void clear() {
            // Cancels any pending fade so an old timer cannot clear a container that has since
            // been reused.
            AnimatingGiftMessagesView.this.removeCallbacks(mFadeOutRunnable);
            mContainer.clearAnimation();
            mContainer.animate().cancel();
            mContainer.setAlpha(1f);
            mContainer.setVisibility(View.INVISIBLE);
            mContainer.setTranslationY(0);
            mState = PositionState.OFFSCREEN_EMPTY;
            mMultiplierView.setVisibility(View.INVISIBLE);
            mCanModifyUi = false;
        }

        /**
         * Schedules expiration for the entire object after a set amount of time
         */
        void scheduleExpiration() {
            // Removing the previous runnable first means only the latest schedule ever fires; this
            // is how a multiply extends the display time.
            AnimatingGiftMessagesView.this.removeCallbacks(mFadeOutRunnable);
            mFadeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Blocks multiplying and moving up as soon as the fade begins, before the
                    // alpha animation ends.
                    mCanModifyUi = false;
                    mContainer.animate()
                            .alpha(0f)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    clear();
                                    onContainerEndFadeOut(AnimatingGiftMessage.this);
                                }
                            })
                            .start();
                }
            };
            AnimatingGiftMessagesView.this.postDelayed(mFadeOutRunnable, mMessageTimeUntilFadeout);
        }

        /**
         * Increments the multiplying number of this objects message.
         */
        void incrementMultiplier() {
            if (!mCanModifyUi) {
                return;
            }

            mGiftMessage.multiplier++;
            // Off-screen messages only update the count. The new value is shown when animateIn
            // calls animateInMultiplier.
            if (stateEquals(PositionState.BOTTOM) || stateEquals(PositionState.TOP)) {
                animateInMultiplier();
            }
        }

        /**
         * Returns the latest multiplier on a message
         * @return int
         */
        public int getMultiplier() {
            return mGiftMessage.multiplier;
        }

        /**
         * Whether not a message can be multiplied at this point in time
         * @param message The incoming message that said this object where queried
         * @return If this message can be multiplied at this point in time
         */
        public boolean canMultiplyMessage(GiftMessageData message) {
            return mCanModifyUi && mGiftMessage.canMultiply(message);
        }

        /**
         * Animates the multiplying message in its own little way to get the users attention
         * Scale-in -> expire
         */
        void animateInMultiplier() {
            // A count of 1 shows no multiplier. Above 1, it pops in, restarts the fade timer and
            // refreshes the award total.
            if (mGiftMessage.multiplier > 1) {
                mMultiplierView.setText("x" + mGiftMessage.multiplier + " ");
                styleMultiplier(mGiftMessage.multiplier);
                mMultiplierView.setVisibility(View.VISIBLE);

                mMultiplierView.setPivotX(mMultiplierView.getWidth() / 2);
                mMultiplierView.setPivotY(mMultiplierView.getHeight() / 2);
                mMultiplierView.setScaleX(0f);
                mMultiplierView.setScaleY(0f);
                mMultiplierView.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(300).setInterpolator(new OvershootInterpolator())
                        .start();

                scheduleExpiration();
                setGiftAwardText();
            }
        }

        /**
         * Modifies the style of the multiplier being shown on this message
         * @param count The current amount of people having sent this gift
         */
        void styleMultiplier(int count) {
            int[] rgb = {0,0,0};
            // Progress toward 50. Example: count 25 gives 0.5, so the colour is (255,127,102) and
            // the size is 31sp. At 50 or more it is capped at the end values.
            float multiplierPercentage = count / (float)MULTIPLIER_MAX_FOR_UI;
            float textSize;
            if (multiplierPercentage >= 1) {
                rgb = MULTIPLIER_END_RGB;
                textSize = MULTIPLIER_END_SIZE_SP;
            } else {
                //Calculate the color based on the amount of gifts sent
                for (int i = 0; i < 3; i++) {
                    rgb[i] = (int)(MULTIPLIER_START_RBG[i] + (MULTIPLIER_END_RGB[i] - MULTIPLIER_START_RBG[i]) * multiplierPercentage);
                }

                //Calculate the text size based on the amount of gifts sent
                textSize = MULTIPLIER_START_SIZE_SP + ((MULTIPLIER_END_SIZE_SP - MULTIPLIER_START_SIZE_SP) * multiplierPercentage);
            }
            mMultiplierView.setTextColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
            mMultiplierView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        /**
         * Whether or not this objects state is equal to that of the supplied flag.
         * @param state Everything describing the state this value should be equal to
         * @return whether or not the two objects are equal
         */
        boolean stateEquals(PositionState state) {
            return mState == state;
        }
    }

    /**
     * Duplicate method for bypassing determining an initial {@link PositionState}
     * @param name The name of the viewer who sent this gift
     * @param senderId The user id of this viewer
     * @param avatarUrl The url for the avatar of this viewer
     * @param giftName The name of the gift being sent. Used together with text to describe action
     * @param giftUrl The url of the of the gift image being sent. Ui.
     * @return The multiplier value of a gift if its multiplying, or 0
     */
    public int onNewGift(String name, String senderId, String avatarUrl, String giftName, String giftUrl,
                         boolean giftIsPremium, String messageId, Level viewerLevel, Set<String> requiresAny) {

        // Default award 0 hides the award label; the DEFAULT category falls through to the default
        // gradient colours.
        return onNewGift(name, senderId, avatarUrl, giftName, giftUrl,
                giftIsPremium, messageId, viewerLevel, requiresAny, 0, Collections.singletonList(LevelGiftPillCategory.DEFAULT.getCategory()));
    }

    /* Duplicate method for bypassing determining an initial {@link PositionState} and supplying
       a giftAward level amount and how to format it */
    public int onNewGift(String name, String senderId, String avatarUrl, String giftName, String giftUrl,
                         boolean giftIsPremium, String messageId, Level viewerLevel, Set<String> requiresAny,
                         int giftAwardAmount, List<String> giftPillGradientCategory) {

        GiftMessageData pojo = new GiftMessageData(name, senderId, avatarUrl, giftName, giftUrl,
                giftIsPremium, messageId, viewerLevel, requiresAny, giftAwardAmount, giftPillGradientCategory);

        //Can a message currently shown in a container be multiplied?
        for (AnimatingGiftMessage container : mContainers) {
            if (container.canMultiplyMessage(pojo)) {
                container.incrementMultiplier();
                return container.getMultiplier();
            }
        }

        //If an item is still queued up in the stack, can it be multiplied?
        if (!mQueue.isEmpty()) {
            // A non-premium gift can only merge with the last queued item; otherwise it goes to
            // the end of the queue.
            if (!pojo.isPremium) {
                GiftMessageData stackIncomingGift = mQueue.get(mQueue.size()-1);
                if (stackIncomingGift.canMultiply(pojo)) {
                    stackIncomingGift.incrementMultiplier();
                    return stackIncomingGift.getMultiplier();
                } else {
                    mQueue.add(pojo);
                }
            } else {
                int index = 0;
                // A premium gift goes after existing premium gifts but ahead of all non-premium
                // ones, so premium gifts keep FIFO order among themselves.
                while (index < mQueue.size() && mQueue.get(index).isPremium) {
                    index++;
                }
                mQueue.add(index, pojo);
            }
        } else {
            //If any of the containers are empty, immediately animate it in
            if (getContainerWithState(PositionState.OFFSCREEN_EMPTY) != null) {
                AnimatingGiftMessage empty = getContainerWithState(PositionState.OFFSCREEN_EMPTY);
                AnimatingGiftMessage other = getOtherContainer(empty);

                empty.populateMessage(pojo);

                // If the other row is free, slide in now. If the other row is at BOTTOM, push it
                // up first; its end action then brings this one in.
                if (other.stateEquals(PositionState.TOP) ||
                        other.stateEquals(PositionState.OFFSCREEN_EMPTY)) {
                    empty.animateIn();
                } else {
                    other.animateUp();
                }
            //Lastly, the two containers are somewhere in the middle
            } else {
                // Both containers are busy, so the gift waits. The returned 0 means "not
                // multiplied".
                mQueue.add(pojo);
            }
        }

        // 0 for any new or queued message; only a merge returns a count.
        return 0;
    }

    /**
     * This method will be called from each individual container when it has fully animated itself to the
     * corresponding side of the queue. While this concrete class takes ownership of animating out
     * stuff on the same row, this method handles moving stuff on the next row.
     * @param container The container that ended its animation to 'in'
     */
    private void onContainerEndAnimateIn(AnimatingGiftMessage container) {
        AnimatingGiftMessage other = getOtherContainer(container);

        //If the object on the opposite side is eligible for an animation, animate out this one
        if (other.stateEquals(PositionState.OFFSCREEN_POPULATED)) {
            container.animateUp();
        //Or, is the other side empty? Any messages queued up?
        } else if (other.stateEquals(PositionState.OFFSCREEN_EMPTY) && !mQueue.isEmpty()) {
            // Pulls the oldest queued message so it can follow this one up.
            other.populateMessage(mQueue.remove(0));
            container.animateUp();
        }
    }

    /**
     * This method will be called from each individual container when it has fully moved up.
     * If the other container is populated, or can be populated from the queue, it is animated in.
     * @param container The container that ended its animation to 'up'
     */
    private void onContainerEndAnimateUp(AnimatingGiftMessage container) {
        AnimatingGiftMessage other = getOtherContainer(container);

        //If the object on the opposite side is eligible for an animation, animate it in
        if (other.stateEquals(PositionState.OFFSCREEN_POPULATED)) {
            other.animateIn();
            //Or, is the other side empty? Any messages queued up?
        } else if (other.stateEquals(PositionState.OFFSCREEN_EMPTY) && !mQueue.isEmpty()) {
            other.populateMessage(mQueue.remove(0));
            other.animateIn();
        }
    }

    /**
     * This method will be called from each individual container when it has fully faded itself.
     * @param container The container that faded out
     */
    private void onContainerEndFadeOut(AnimatingGiftMessage container) {
        AnimatingGiftMessage other = getOtherContainer(container);

        //If the object on the opposite side is eligible for an animation, animate it in
        if (other.stateEquals(PositionState.OFFSCREEN_POPULATED)) {
            other.animateIn();
            //Any messages queued up? Populate this one with the next
            if (!mQueue.isEmpty()) {
                container.populateMessage(mQueue.remove(0));
            }
            //Or, is the other side empty? Any messages queued up?
        } else if (other.stateEquals(PositionState.OFFSCREEN_EMPTY) && !mQueue.isEmpty()) {
            other.populateMessage(mQueue.remove(0));
            other.animateIn();
            //If the other side have a message at the bottom and messages queued up, run a message cycle
        } else if (other.stateEquals(PositionState.BOTTOM) && !mQueue.isEmpty()) {
            container.populateMessage(mQueue.remove(0));
            other.animateUp();
        } else if (other.stateEquals(PositionState.TOP) && !mQueue.isEmpty()) {
            // The other message is already at the top, so this container can enter the bottom row
            // directly.
            container.populateMessage(mQueue.remove(0));
            container.animateIn();
        }
    }

    /**
     * Standard {@link RelativeLayout#RelativeLayout(Context)} constructor
     */
    public AnimatingGiftMessagesView(Context context) {
        this(context, null);
    }

    /**
     * Standard {@link RelativeLayout#RelativeLayout(Context, AttributeSet)} constructor
     */
    public AnimatingGiftMessagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /* Sets the listener that performs actions when a gift message(both containers) is clicked */
    public void setListener(onGiftMessageClickedListener listener){

        mListener = listener;
    }
    /**
     * Default constructor of the actual {@link RelativeLayout#RelativeLayout(Context, AttributeSet, int)}.
     * Creates the necessary view containers and relative properties
     * @param context The Fragment context
     * @param attrs Additional attributes for configuring the view
     * @param defStyleAttr Relative style for when no attributes where specified
     */
    public AnimatingGiftMessagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // TypedArray must be recycled after reading; both values are read before recycle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatingGiftMessagesView, defStyleAttr, 0);
        int type = a.getInt(R.styleable.AnimatingGiftMessagesView_type, TYPE_NORMAL);
        mDirection = a.getInt(R.styleable.AnimatingGiftMessagesView_direction, DIRECTION_LEFT);
        a.recycle();

        //Inject the hidden dependencies
        Injector.get(context).inject(this);

        //Set the base gravity for the message holder
        setGravity(Gravity.BOTTOM);

        //Inflate two viewgroups to be used as a container for each message
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout;
        switch (type) {
            case TYPE_NORMAL:
                layout = R.layout.sns_streak_gift_message_viewer;
                break;
            case TYPE_MINI:
                if (mDirection == DIRECTION_LEFT) {
                    layout = R.layout.sns_streak_gift_message_mini_left;
                } else {
                    layout = R.layout.sns_streak_gift_message_mini_right;
                }
                break;
            case TYPE_STREAMER:
                layout = R.layout.sns_streak_gift_message_streamer;
                break;
            default:
                throw new IllegalStateException();
        }

        //For each inflated container, create a container object. Add each container to relative ui
        for (int i = 0; i < mContainers.length; i++) {
            // attachToRoot is false, so the layout params come from the XML and addView attaches
            // the view explicitly.
            ViewGroup container = (ViewGroup) inflater.inflate(layout, this, false);
            addView(container);
            final AnimatingGiftMessage animatingGiftMessage;
            mContainers[i] = animatingGiftMessage = new AnimatingGiftMessage(i, container);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        // Reads the container's current message at click time. This is null before
                        // the first populate, which would throw if a listener is set.
                        mListener.onGiftMessageClicked(animatingGiftMessage.mGiftMessage.senderId);
                    }
                }
            });
        }

        //Finally, set the min-height of this entire view to the cumulative combined height of both of the message containers
        int rowHeight = mContainers[0].mContainer.getLayoutParams().height;
        setMinimumHeight(rowHeight * mContainers.length);

        // A stored preference overrides the 2000ms default display time.
        mMessageTimeUntilFadeout = PreferenceHelper.getLongPreference(getContext(), "ANIMATING_GIFT_MESSAGE_DURATION", DEFAULT_MESSAGE_TIME_UNTIL_FADEOUT);
    }

    /**
     * Returns the container that *isnt* equal to the container supplied to this method
     * @param container The container you want the counterpart to
     * @return The other container
     */
    AnimatingGiftMessage getOtherContainer(AnimatingGiftMessage container) {
        // Any id other than 0 maps to container 0.
        if (container.mId == 0) {
            return mContainers[1];
        } else {
            return mContainers[0];
        }
    }

    /**
     * Returns the container that currently has the supplied state
     * @param state The state you want to find the container for
     * @return The corresponding container. Null if there is no container by the given state
     */
    private AnimatingGiftMessage getContainerWithState(PositionState state) {
        for (AnimatingGiftMessage container : mContainers) {
            // Returns the lowest-index match, so container 0 wins when both share a state.
            if (container.stateEquals(state)) {
                return container;
            }
        }
        return null;
    }

    /**
     * Clears the queue and empties all the containers so that they are no longer visible
     */
    public void clearQueue() {
        mQueue.clear();
        for (AnimatingGiftMessage container : mContainers) {
            container.clear();
        }
    }

    /*
     *  Data class to contain all data relivant to giftmessaging
     */
    private static class GiftMessageData {

        String senderName, senderId, avatarUrl, giftName, giftUrl, giftId;
        List<String> giftPillGradientCategory;
        /**
         * Starts at 1: a single gift counts as x1 and shows no multiplier label.
         */
        int multiplier = 1, giftAwardAmount;
        boolean isPremium;
        Level viewerLevel;
        Set<String> requiresAny;

        GiftMessageData(String senderName,String senderId, String avatarUrl, String giftName, String giftUrl, boolean giftIsPremium, String messageId, Level viewerLevel, Set<String> requiresAny, int giftAwardAmount, List<String> giftPillGradientCategory) {
            this.senderName = senderName;
            this.senderId = senderId;
            this.avatarUrl = avatarUrl;
            this.giftName = giftName;
            this.giftUrl = giftUrl;
            this.isPremium = giftIsPremium;
            this.giftId = messageId;
            this.viewerLevel = viewerLevel;
            this.requiresAny = requiresAny;
            this.giftAwardAmount = giftAwardAmount;
            this.giftPillGradientCategory = giftPillGradientCategory;
        }

        /* Premium gifts cant be multiplied. Otherwise both the sender ID and the gift ID have to match */
        boolean canMultiply(GiftMessageData message) {
            if (isPremium) {
                return false;
            } else {
                // senderId and giftId, which comes from messageId, must be non-null on the
                // existing message, or this throws NullPointerException.
                return this.senderId.equals(message.senderId) &&
                        this.giftId.equals(message.giftId);
            }
        }

        void incrementMultiplier() {
            multiplier++;
        }

        int getMultiplier() {
            return multiplier;
        }
    }
}
