/*
 * Runs the chat input bar for a live broadcast: a text field plus gift, send, heart, shoutout,
 * overflow and currency-count controls whose visibility is recomputed from shared state. Text
 * edits, keyboard changes reported by the host and shoutout toggles all lead to
 * setColorsAndVisibility, which picks buttons, background and text colors from the current text,
 * mIsKeyboardOpen and mIsShoutOutsOn. A bitmask set through setActionsVisibleMask decides which
 * controls may appear, together with per-feature enable flags. User actions go out through
 * SnsInputViewListener, so init must supply a listener before any click, touch or text change.
 * Tooltips anchored above the send container are tracked by id in a TooltipHelper.
 */
package io.wondrous.sns.chat.input.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.meetme.util.Strings;
import com.meetme.util.android.Preconditions;
import com.meetme.util.android.helper.InputHelper;
import com.squareup.phrase.Phrase;

import io.reactivex.disposables.CompositeDisposable;
import io.wondrous.sns.core.R;
import io.wondrous.sns.util.TooltipHelper;

import it.sephiroth.android.library.tooltip.Tooltip;

public class SnsInputView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Each kind of tooltip has its own id in mTooltipHelper, so showing or hiding one kind leaves
     * the others alone.
     */
    private static final int ID_SPECIAL_OFFER_TOOLTIP = 1;
    private static final int ID_MYSTERY_WHEEL_TOOLTIP = 2;

    private static final int ID_SUPPORT_STREAMER_TOOLTIP = 3;
    /**
     * Action bits start at bit 1, and no mask uses bit 0. MASK_ACTION_ALL sets every bit, so every
     * action tests as allowed. Example: MASK_ACTION_GIFT | MASK_ACTION_SEND is 2 | 16 = 18, which
     * allows only those two controls.
     */
    public static final int MASK_ACTION_NONE = 0;
    public static final int MASK_ACTION_GIFT = 1 << 1;
    public static final int MASK_ACTION_OVERFLOW = 1 << 2;
    public static final int MASK_ACTION_HEART = 1 << 3;
    public static final int MASK_ACTION_SEND = 1 << 4;
    public static final int MASK_ACTION_SHOUTOUT = 1 << 5;
    public static final int MASK_ACTION_CURRENCY_COUNT = 1 << 6;
    public static final int MASK_ACTION_ALL = 0xffffffff;

    private int mColorWhite;

    /**
     * String resource id of the currency name used in the shoutout hint; init replaces 0 with
     * R.string.sns_credits.
     */
    private int mCurrencyName;

    private FrameLayout mSendBtnContainer;

    private EditText mChatInput;

    private FrameLayout mLottieGiftBtnContainer;

    private ImageButton mSendBtn;

    private View mShoutoutBtn;

    /** Hearts views used to send likes on the live broadcast. */
    private ImageView mHeartViewBtn;

    /**
     * Hint shown while shoutouts are on; updateShoutoutPrice rebuilds it from the price.
     */
    private CharSequence mShoutoutPriorityString;

    private LottieAnimationView mLottieGiftBtn;

    private LinearLayout mChatInputContainer;

    private LinearLayout mRootView;

    private ImageView mOverflowMenuBtn;

    private View mSendingProgress;

    private TextView mCurrencyCountView;

    private CompositeDisposable mDisposables;

    /**
     * Starts with every action allowed and is changed only through setActionsVisibleMask, which
     * also reapplies visibility.
     */
    private int mVisibleActionsMask = MASK_ACTION_ALL;

    /**
     * Set by init; the click, touch and text-change handlers call it without a null check.
     */
    SnsInputViewListener mListener;

    /**
     * Tracked so the overflow button click can toggle between open and closed.
     */
    private boolean mIsOverflowMenuVisible = false;

    /**
     * Written only by setupOnKeyboardChanged, so button and background choices follow the keyboard
     * only if the host reports every change.
     */
    private boolean mIsKeyboardOpen = false;

    private boolean mIsShoutOutsOn = false;

    /**
     * Read by setActionsVisibleMask, so a mask update keeps the shoutout button hidden while this
     * is false.
     */
    private boolean mIsShoutOutsEnabled = false;

    private boolean mAreGiftsEnabled;

    private boolean mHeartsViewEnabled = true;

    /**
     * Background present right after inflation; restoreBackground puts it back.
     */
    private Drawable mOriginalBackground;

    /**
     * When true, closing the keyboard leaves the background empty instead of applying the default
     * drawable.
     */
    private boolean mHideBackground = false;

    /**
     * Lets keyboard close and mask updates show the currency count again only when it was turned
     * on.
     */
    private boolean mIsCurrencyCountEnabled = false;

    private final TooltipHelper mTooltipHelper = new TooltipHelper();

    public SnsInputView(@NonNull Context context) {
        this(context, null);
    }

    public SnsInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mDisposables is created after internalInit returns, so an override of internalInit cannot
     * use it.
     */
    public SnsInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        internalInit(context, attrs, defStyle);
        mDisposables = new CompositeDisposable();
    }

    /**
     * Inflates the layout into this view, finds each child and wires its listeners. getBackground
     * is read last, so mOriginalBackground holds the background the view has after inflation.
     */
    protected void internalInit(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context)
                .inflate(R.layout.sns_chat_input_view, this, true);
        mSendBtnContainer = findViewById(R.id.snsSendBtnContainer);
        mSendBtnContainer.setOnClickListener(v -> handleSend());

        mSendingProgress = findViewById(R.id.snsShoutoutSendProgress);

        mRootView = findViewById(R.id.snsChatInputContainer);
        mChatInputContainer = findViewById(R.id.chatInputContainer);
        mChatInput = findViewById(R.id.snsMsgInput);
        mChatInput.addTextChangedListener(this);
        mChatInput.setOnEditorActionListener(this);

        mLottieGiftBtnContainer = findViewById(R.id.snsGiftBtnContainer);
        mLottieGiftBtn = findViewById(R.id.snsGiftButton);
        mLottieGiftBtn.setOnClickListener(v -> {
            mListener.onSendGiftClicked();
            mTooltipHelper.hideTooltip(ID_SPECIAL_OFFER_TOOLTIP);
        });

        mOverflowMenuBtn = findViewById(R.id.overflowMenuBtn);
        // Toggles with animation, going by the tracked flag rather than by the button's rotation.
        mOverflowMenuBtn.setOnClickListener(v -> setOverflowMenuVisibility(mIsOverflowMenuVisible ? GONE : VISIBLE));
        mHeartViewBtn = findViewById(R.id.heartViewBtn);

        mSendBtn = findViewById(R.id.snsSendButton);
        mSendBtn.setOnClickListener(v -> sendText());

        mShoutoutBtn = findViewById(R.id.snsShoutoutIcon);
        mShoutoutBtn.setOnClickListener(view -> {

            // The listener runs first, so mIsShoutOutsOn read below already holds any change the
            // listener made, for example through toggleShoutoutStatus.
            mListener.onShoutoutIconClicked();

            //TODO: refactor all these if/else into dedicated private methods
            Resources r = this.getResources();
            // Shoutout on: open the keyboard unless it is already open, clear the container
            // background, restyle and focus the field. Shoutout off with the keyboard open: white
            // background, gift button and a grey icon tint. Shoutout off with the keyboard closed
            // changes nothing here.
            if (mIsShoutOutsOn) {
                if (mIsKeyboardOpen) {
                    ((ImageView) mShoutoutBtn).setColorFilter(r.getColor(R.color.white));
                } else {
                    InputHelper.requestSoftInput(mChatInput);
                }
                mChatInputContainer.setBackgroundResource(0);
                setColorsAndVisibility();
                mChatInput.requestFocus();
            } else {
                if (mIsKeyboardOpen) {
                    setBackgroundColor(mColorWhite);
                    showGiftButton();
                    ((ImageView) mShoutoutBtn).setColorFilter(r.getColor(R.color.sns_chat_input_hint_default));
                    setColorsAndVisibility();
                }
            }
        });

        mCurrencyCountView = findViewById(R.id.snsCreditsCurrencyTxt);

        mColorWhite = ContextCompat.getColor(getContext(), R.color.white);

        mOriginalBackground = getBackground();
    }

    /**
     * In the on branch only the text color is set; the hint keeps whatever color it had before.
     */
    public void setInputTextColors(boolean isShoutoutOn) {
        Resources resources = getResources();
        if(isShoutoutOn) {
            mChatInput.setTextColor(resources.getColor(R.color.white));
        } else {
            mChatInput.setHintTextColor(resources.getColor(R.color.sns_chat_input_hint_default));
            mChatInput.setTextColor(resources.getColor(R.color.sns_chat_input_text_color_selector));
        }
    }

    /**
     * Must run before any user interaction. A currencyName of 0 falls back to the default credits
     * string. Ends with updateShoutoutStatus(0, false), which builds a price-0 hint and turns
     * shoutouts off with the normal hint.
     */
    public void init(SnsInputViewListener listener, boolean areGiftsEnabled, int currencyName) {
        Preconditions.checkNotNull(listener);
        mListener = listener;
        mAreGiftsEnabled = areGiftsEnabled;
        mCurrencyName = currencyName == 0 ? R.string.sns_credits : currencyName;
        if (mAreGiftsEnabled) {
            showGiftButton();
        } else {
            hideGiftButton();
        }
        updateShoutoutStatus(0, false);
    }

    /**
     * Hides the inputview background while keeping its foreground visible
     */
    public void hideBackground() {
        // Only the keyboard-close path checks mHideBackground; setTextColors, reached from every
        // text edit, sets a background without checking it.
        setBackground(null);
        mHideBackground = true;
    }

    public void restoreBackground() {
        setBackground(mOriginalBackground);
        mHideBackground = false;
    }

    private void hideGiftButton() {
        mLottieGiftBtnContainer.setVisibility(GONE);
    }

    public void updateShoutoutPrice(int price) {
        // Fills the amount and credits placeholders and needs mCurrencyName from init. The new
        // hint reaches the field only when setShoutoutStatus(true) runs next, as
        // updateShoutoutStatus does.
        mShoutoutPriorityString = Phrase.from(this, R.string.sns_shoutout_priority_hint)
                .put("amount", price)
                .put("credits", getContext().getString(mCurrencyName))
                .format();
    }

    public void updateShoutoutStatus(int price, boolean isSelected) {
        updateShoutoutPrice(price);
        setShoutoutStatus(isSelected);
    }

    /**
     * Tap on the send container: sends when the text has non-whitespace characters, otherwise
     * opens gifts when allowed, otherwise does nothing. Example: "   " trims to empty, so with
     * gifts enabled and the gift bit set it calls onSendGiftClicked.
     */
    private void handleSend() {
        String msg = mChatInput.getText().toString();
        msg = msg.trim();

        msg = msg.trim();
        if (!Strings.isEmpty(msg)) {
            sendText();
        } else if (canShowGiftButton()) {
            mListener.onSendGiftClicked();
        }
    }

    /**
     * Sends the text as typed, untrimmed; trimming only decides whether it is blank. The field is
     * not cleared here; clear does that.
     */
    private void sendText() {
        String msg = mChatInput.getText().toString();
        if (!Strings.isEmpty(msg.trim())) {
            mListener.sendMessage(msg);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach; the value returned by sendLikesClicked decides
        // whether the touch is consumed.
        mHeartViewBtn.setOnTouchListener((view, event) -> mListener.sendLikesClicked(event));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the gift animation, drops the heart touch listener and clears subscriptions;
        // CompositeDisposable.clear leaves the container usable after a later attach.
        if (mLottieGiftBtn.isAnimating()) {
            mLottieGiftBtn.cancelAnimation();
        }

        mHeartViewBtn.setOnTouchListener(null);
        mDisposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // unused
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reruns the layout rules before notifying the listener, including the
        // setText(null) done by clear.
        setColorsAndVisibility();
        mListener.onTextChanged();
    }

    /**
     * Buttons first, then background, then text colors; all three read the same empty, keyboard
     * and shoutout state.
     */
    private void setColorsAndVisibility() {

        boolean isEmpty = Strings.isEmpty(mChatInput.getText());

        setButtonsVisibility(isEmpty);
        setTextColors(isEmpty);
        setInputTextColors(mIsShoutOutsOn);
    }

    /**
     * Open: stores the state, styles by shoutout status, keeps the send container visible when
     * gifts cannot show, grows the root to the open-keyboard height and hides the overflow menu
     * and currency count. Closed: turns shoutouts off, restores the shorter rounded layout with
     * bottom padding, reapplies the gift choice and the mask, and shows the overflow button and
     * the currency count if it is enabled.
     */
    public void setupOnKeyboardChanged(boolean open) {

        boolean isEmpty = Strings.isEmpty(mChatInput.getText());
        Resources res = getResources();

        if (open) {
            // The mask is reapplied before mIsKeyboardOpen becomes true, so showGiftButton inside
            // it still sees the closed-keyboard state; setColorsAndVisibility below recomputes
            // with the new state.
            setActionsVisibleMask(mVisibleActionsMask);
            mIsKeyboardOpen = true;
            mChatInputContainer.setBackgroundResource(0);
            if (mIsShoutOutsOn) {
                ((ImageView) mShoutoutBtn).setColorFilter(res.getColor(R.color.white));

                if (!isEmpty) {
                    mChatInput.setTextColor(res.getColor(R.color.white));
                }
                setColorsAndVisibility();
            } else {
                mChatInput.setHintTextColor(res.getColor(R.color.sns_chat_input_hint_default));
                ((ImageView) mShoutoutBtn).setColorFilter(res.getColor(R.color.sns_chat_input_hint_default));

                if (!isEmpty) {
                    mChatInput.setTextColor(res.getColor(R.color.sns_chat_input_text_color_selector));
                }

                showGiftButton();
                setColorsAndVisibility();
            }

            // Overrides the mask's result for the send container: with no gift button it stays
            // visible even when the send bit is clear.
            if (!canShowGiftButton()) {
                mSendBtnContainer.setVisibility(VISIBLE);
            }

            // Taller input while the keyboard is open
            ViewGroup.LayoutParams rootParams = mRootView.getLayoutParams();
            rootParams.height = res.getDimensionPixelSize(R.dimen.sns_chat_input_height_with_open_keyboard);
            rootParams.width = LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(rootParams);
            mRootView.setPadding(0, 0, 0, 0);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mChatInputContainer.getLayoutParams();
            params.setMargins(0, res.getDimensionPixelOffset(R.dimen.sns_chat_input_padding), 0, 0);
            mChatInputContainer.setLayoutParams(params);
            mChatInput.setCursorVisible(true);
            mOverflowMenuBtn.setVisibility(GONE);
            // Resets the button without animation and tells the listener the menu is gone.
            hideOverflowMenu();
            mCurrencyCountView.setVisibility(GONE);
        } else {
            // Cleared first so setColorsAndVisibility applies the closed-keyboard rules.
            mIsKeyboardOpen = false;
            setColorsAndVisibility();

            // Runs after setColorsAndVisibility, so it replaces the background setTextColors
            // chose.
            if (!mHideBackground) {
                setBackgroundResource(R.drawable.sns_chat_input_default);
            } else {
                setBackground(null);
            }

            mChatInputContainer.setBackgroundResource(R.drawable.sns_bg_rounded_chat_input);
            mRootView.setPadding(0, 0, 0, res.getDimensionPixelSize(R.dimen.sns_chat_input_padding_bottom));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mChatInputContainer.getLayoutParams();
            params.setMargins(0, res.getDimensionPixelSize(R.dimen.sns_chat_input_container_margin_top), 0, 0);
            mChatInputContainer.setLayoutParams(params);

            ViewGroup.LayoutParams rootParams = mRootView.getLayoutParams();
            rootParams.height = res.getDimensionPixelSize(R.dimen.sns_chat_input_container_height);
            rootParams.width = LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(rootParams);

            setViewerActionButtonsVisibility(VISIBLE);

            ((ImageView) mShoutoutBtn).setColorFilter(res.getColor(R.color.white));
            mChatInput.setCursorVisible(false);
            // Closing the keyboard always turns shoutouts off, restores the normal hint and clears
            // the selected state.
            setShoutoutStatus(false);

            if (canShowGiftButton()) {
                showGiftButton();
            } else {
                hideGiftButton();
            }

            if (!isEmpty) {
                mChatInput.setTextColor(res.getColor(R.color.white));
                if (canShowGiftButton()) {
                    showGiftButton();
                }
            } else {
                mChatInput.setTextColor(res.getColor(R.color.sns_chat_input_text_color_selector));
            }

            // Reapplied near the end so mask bits decide the final visibility set above, for
            // example hiding the heart when its bit is clear.
            setActionsVisibleMask(mVisibleActionsMask);
            mOverflowMenuBtn.setVisibility(VISIBLE);
            if (mIsCurrencyCountEnabled) {
                mCurrencyCountView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Empty text shows the gift button, or no action buttons when gifts are not allowed; any text
     * shows the send button.
     */
    private void setButtonsVisibility(boolean isEmpty) {
        if (isEmpty) {
            if (canShowGiftButton()) {
                showGiftButton();
            } else {
                hideAllActionButtons();
            }
        } else {
            showSendButton();
        }
    }

    public boolean isShoutoutOn() {
        return mIsShoutOutsOn;
    }

    public void toggleShoutoutStatus() {
        setShoutoutStatus(!mIsShoutOutsOn);
    }

    /**
     * The view's selected state follows the flag, and setTextColors reads it through isSelected.
     */
    public void setShoutoutStatus(boolean isOn) {
        setSelected(isOn);
        mIsShoutOutsOn = isOn;
        if (isOn) {
            mChatInput.setHint(mShoutoutPriorityString);
        } else {
            mChatInput.setHint(R.string.sns_hint_type_message_live);
        }
    }

    /**
     * Chooses the background, not the text color. Example: keyboard closed, text "hi", shoutout
     * off and not selected gives white. Keyboard open with shoutout set on through
     * setShoutoutStatus gives the selected drawable, and the second check is skipped because
     * isSelected is then true.
     */
    private void setTextColors(boolean isEmpty) {

        setBackgroundResource(R.drawable.sns_input_background_selector);

        // If Keyboard is open and shouout is on
        if (mIsKeyboardOpen && mIsShoutOutsOn) {
            setBackgroundResource(R.drawable.sns_chat_input_selected);
        }

        if (!isSelected() && (!isEmpty || mIsKeyboardOpen)) {
            if (mIsShoutOutsOn) {
                setBackgroundResource(R.drawable.sns_chat_input_selected);
            } else {
                setBackgroundColor(mColorWhite);
            }
        }
    }

    /**
     * setText(null) fires afterTextChanged and the listener's onTextChanged; shoutouts are then
     * turned off and the view restyled.
     */
    public void clear() {
        mChatInput.setText(null);
        setShoutoutStatus(false);
        setColorsAndVisibility();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Unlike sendText, this path sends the trimmed text. It returns true only when it sent, so
        // other editor actions fall through.
        String msg = mChatInput.getText().toString().trim();
        // 4 is the IME "send" action
        if (actionId == 4 && !Strings.isEmpty(msg)) {
            mListener.sendMessage(msg);
            return true;
        }
        return false;
    }

    public boolean isOverflowMenuVisible() {
        return mIsOverflowMenuVisible;
    }

    public void hideOverflowMenu() {
        // No animation, so the button snaps back at once.
        setOverflowMenuVisibility(View.GONE, false);
    }

    private void setOverflowMenuVisibility(int visibility) {
        setOverflowMenuVisibility(visibility, true);
    }

    /**
     * Open: 45 degree rotation and 1.18 scale; closed: 0 degrees and 1.0. The animated path runs
     * for 40 ms, the other applies the values at once. The listener is told every time, even when
     * the state did not change, and gets the button's right edge in pixels.
     */
    private void setOverflowMenuVisibility(int visibility, boolean animate) {
        mIsOverflowMenuVisible = visibility == View.VISIBLE;

        int angle = 0;
        float scale = 1.0f;
        if (mIsOverflowMenuVisible) {
            angle = 45;
            scale = 1.18f;
        }
        if (animate) {
            mOverflowMenuBtn.animate().rotation(angle).scaleX(scale).scaleY(scale).setDuration(40).start();
        } else {
            mOverflowMenuBtn.setRotation(angle);
            mOverflowMenuBtn.setScaleX(scale);
            mOverflowMenuBtn.setScaleY(scale);
        }
        mListener.onOverflowIconClicked(visibility, animate, mOverflowMenuBtn.getRight());
    }

    /**
     * Callers decide whether the gift button is allowed; this only applies the shoutout and
     * keyboard rules. The send button is always hidden, and hearts show only with the keyboard
     * closed and shoutout off.
     */
    private void showGiftButton() {

        if (mIsShoutOutsOn && mIsKeyboardOpen) {
            mLottieGiftBtnContainer.setVisibility(View.GONE);
        } else {
            mLottieGiftBtnContainer.setVisibility(View.VISIBLE);
        }

        mSendBtn.setVisibility(View.GONE);

        if (!mIsShoutOutsOn && !mIsKeyboardOpen) {
            setViewerActionButtonsVisibility(VISIBLE);
        } else {
            setViewerActionButtonsVisibility(View.GONE);
        }
    }

    /**
     * The last call runs in both cases, so the heart ends up hidden whenever the send button
     * shows.
     */
    private void showSendButton() {
        mLottieGiftBtnContainer.setVisibility(View.GONE);
        mSendBtn.setVisibility(View.VISIBLE);

        if (!mIsKeyboardOpen) {
            setViewerActionButtonsVisibility(VISIBLE);
        }
        setViewerActionButtonsVisibility(View.GONE);
    }

    /**
     * Does nothing while hearts are disabled, so no path can show the heart then.
     */
    private void setViewerActionButtonsVisibility(int visibility) {
        if (mHeartsViewEnabled) {
            mHeartViewBtn.setVisibility(visibility);
        }
    }

    /**
     * The flag is kept so later mask updates leave the button visible.
     */
    public void showShoutoutButton() {
        mIsShoutOutsEnabled = true;
        mShoutoutBtn.setVisibility(VISIBLE);
    }

    public void hideShoutoutButton() {
        mIsShoutOutsEnabled = false;
        mShoutoutBtn.setVisibility(GONE);
    }

    public void showCurrencyCount() {
        mIsCurrencyCountEnabled = true;
        mCurrencyCountView.setVisibility(VISIBLE);
        // The click listener is set each time the count is shown; hiding it only makes the view
        // gone.
        mCurrencyCountView.setOnClickListener(view -> mListener.onCurrencyTotalClicked());
    }

    public void hideCurrencyCount() {
        mIsCurrencyCountEnabled = false;
        mCurrencyCountView.setVisibility(GONE);
    }

    public void updateCurrencyCount(String currencyCount) {
        mCurrencyCountView.setText(currencyCount);
    }

    /**
     * Used when the text is empty and gifts are not allowed: no send, gift or heart button
     * remains.
     */
    private void hideAllActionButtons() {
        mSendBtn.setVisibility(GONE);
        mLottieGiftBtnContainer.setVisibility(GONE);
        setViewerActionButtonsVisibility(GONE);
    }

    /**
     * The check keeps a running animation from restarting.
     */
    public void giftIconStartAnimation() {
        if (!mLottieGiftBtn.isAnimating()) {
            mLottieGiftBtn.playAnimation();
        }
    }

    public void giftIconCancelAnimation() {
        if (mLottieGiftBtn.isAnimating()) {
            mLottieGiftBtn.cancelAnimation();
            // Progress goes back to 0 so the icon shows its first frame.
            mLottieGiftBtn.setProgress(0f);
        }
    }

    /**
     * Example: from MASK_ACTION_ALL (-1), suppressing MASK_ACTION_GIFT ANDs with ~2 = -3, so only
     * bit 1 is cleared and the gift button hides on reapply.
     */
    private void suppressAction(int mask) {
        setActionsVisibleMask(mVisibleActionsMask & ~mask);
    }

    private void allowAction(int mask) {
        setActionsVisibleMask(mVisibleActionsMask | mask);
    }

    /**
     * Stores the mask and reapplies every control; each is visible only if its bit is set and its
     * feature flag is true. The gift button also follows the keyboard and shoutout rules of
     * showGiftButton.
     */
    public void setActionsVisibleMask(int mask) {
        mVisibleActionsMask = mask;

        if (canShowGiftButton()) {
            showGiftButton();
        } else {
            hideGiftButton();
        }

        setActionViewVisibility(MASK_ACTION_SEND, true, mSendBtnContainer);
        setActionViewVisibility(MASK_ACTION_HEART, mHeartsViewEnabled, mHeartViewBtn);

        setActionViewVisibility(MASK_ACTION_SHOUTOUT, mIsShoutOutsEnabled, mShoutoutBtn);

        setActionViewVisibility(MASK_ACTION_OVERFLOW, true, mOverflowMenuBtn);

        setActionViewVisibility(MASK_ACTION_CURRENCY_COUNT, mIsCurrencyCountEnabled, mCurrencyCountView);
    }

    /**
     * Returns whether the view was made visible.
     */
    private boolean setActionViewVisibility(int mask, boolean conditionalEnable, final View view) {
        boolean enabled = conditionalEnable && isActionBitSet(mask);
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        return enabled;
    }

    /**
     * Any overlap counts, so a mask with several bits passes when at least one of them is set.
     */
    private boolean isActionBitSet(int mask) {
        return (mVisibleActionsMask & mask) != MASK_ACTION_NONE;
    }

    /**
     * Only the shoutout button and the text field are toggled; gift, heart and send stay as they
     * are.
     */
    public void disableInput() {
        mShoutoutBtn.setEnabled(false);
        mChatInput.setEnabled(false);
    }

    public void enableInput() {
        mShoutoutBtn.setEnabled(true);
        mChatInput.setEnabled(true);
    }

    /**
     * Swaps the send button for the progress view; hideSendingProgress shows the send button again
     * whatever the text is.
     */
    public void showSendingProgress() {
        mSendBtn.setVisibility(View.GONE);
        mSendingProgress.setVisibility(View.VISIBLE);
    }

    public void hideSendingProgress() {
        mSendingProgress.setVisibility(View.GONE);
        mSendBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true if gifts are enabled via {@link #init} and the gift action bit is set.
     */
    private boolean canShowGiftButton() {
        return mAreGiftsEnabled && isActionBitSet(MASK_ACTION_GIFT);
    }

    /**
     * Hides any earlier special-offer tooltip before building a new one above the send container,
     * with no overlay. Touches do not close it; clearSpecialOfferTooltip or a tap on the gift
     * button removes it.
     */
    public void showSpecialOfferToolTip(String text) {
        mTooltipHelper.hideTooltip(ID_SPECIAL_OFFER_TOOLTIP);

        Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(ID_SPECIAL_OFFER_TOOLTIP)
                .anchor(mSendBtnContainer, Tooltip.Gravity.TOP)
                .text(text)
                .withStyleId(R.style.Sns_TooltipLayout_SpecialOffer)
                .withOverlay(false)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, 0);
        Tooltip.make(getContext(), builder.build()).show();
    }

    public void clearSpecialOfferTooltip() {
        mTooltipHelper.hideTooltip(ID_SPECIAL_OFFER_TOOLTIP);
    }

    /**
     * Same anchor and replacement as the special offer, with a 5000 ms close timeout and no
     * floating animation.
     */
    public void showSupportStreamerToolTip() {
        mTooltipHelper.hideTooltip(ID_SUPPORT_STREAMER_TOOLTIP);

        Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(ID_SUPPORT_STREAMER_TOOLTIP)
                .anchor(mSendBtnContainer, Tooltip.Gravity.TOP)
                .text(getContext().getString(R.string.sns_support_streamer_tooltip))
                .withStyleId(R.style.Sns_TooltipLayout_SupportStreamer)
                .withOverlay(false)
                .floatingAnimation(null)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_NONE,
                        5000);
        Tooltip.make(getContext(), builder.build()).show();
    }

    public void clearSupportStreamerToolTip() {
        mTooltipHelper.hideTooltip(ID_SUPPORT_STREAMER_TOOLTIP);
    }

    /**
     * Not shown while a special-offer tooltip exists; returns whether it was shown. A touch
     * anywhere closes it and consumes that touch.
     */
    public boolean showMysteryWheelTooltip() {
        if (!mTooltipHelper.hasToolTip(ID_SPECIAL_OFFER_TOOLTIP)){
            mTooltipHelper.hideTooltip(ID_MYSTERY_WHEEL_TOOLTIP);
            Tooltip.Builder builder = mTooltipHelper.createTooltipBuilder(ID_MYSTERY_WHEEL_TOOLTIP)
                    .anchor(mSendBtnContainer, Tooltip.Gravity.TOP)
                    .text(getResources(), R.string.sns_mystery_wheel_tooltip)
                    .withStyleId(R.style.Sns_TooltipLayout_VideoCallChatCallout)
                    .withOverlay(false)
                    .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME, 0);
            Tooltip.make(getContext(), builder.build()).show();
            return true;
        }
        return false;
    }

    /**
     * Replaces every existing input filter on the field with this single length filter.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        mChatInput.setFilters(fArray);
    }

    /**
     * Callbacks to the host. sendLikesClicked's result says whether the heart touch was consumed;
     * onOverflowIconClicked gets the new visibility, whether the change animates, and the overflow
     * button's right edge.
     */
    public interface SnsInputViewListener {

        void sendMessage(String text);

        boolean sendLikesClicked(MotionEvent event);

        void onSendGiftClicked();

        void onShoutoutIconClicked();

        void onOverflowIconClicked(int visibility, boolean animate, int right);

        void onCurrencyTotalClicked();

        void onTextChanged();
    }
}
