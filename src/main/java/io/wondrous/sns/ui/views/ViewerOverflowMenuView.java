/*
 * Builds an overflow menu of viewer buttons from a layout, and each button forwards its click to
 * an optional listener. Every enable call stores the button's state under a fixed string key as
 * well as setting its visibility. Reordering and the battle and poll toggles read that map, so
 * none of them re-shows a button that was turned off. Callers can rebuild the child order from a
 * list of those keys, and a one-shot width set before layout right-aligns each row.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewerOverflowMenuView extends LinearLayout {

    /**
     * May be null; each click handler checks before forwarding.
     */
    ViewerOverflowMenuInterface mListener;

    private TextView mTreasureDropView;
    private TextView mLevelBtnText;
    private TextView mShareBtnText;
    private TextView mGuestBtnText;
    private TextView mLeaderboardBtn;
    private TextView mVipBtn;
    private LinearLayout mRootView;
    private int mLayoutWidth;

    /**
     * Keys are "level", "share", "guest", "treasureDrop", "leaderboard" and "vip", and a key never
     * passed to its enable method is absent.
     */
    private Map<String, Boolean> mActiveButtonsMap;

    public ViewerOverflowMenuView(Context context) {
        this(context, null);
    }

    public ViewerOverflowMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewerOverflowMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit(context, attrs, defStyleAttr);
    }

    /**
     * Each handler reads mListener at click time, so a listener set after construction is still
     * used.
     */
    protected void internalInit(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context)
                .inflate(R.layout.sns_viewer_overflow_menu, this, true);
        mActiveButtonsMap = new HashMap<String, Boolean>();
        mRootView = findViewById(R.id.viewerOverflowMenu);
        mTreasureDropView = findViewById(R.id.snsTreasureDropBtn);
        mTreasureDropView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.treasureDropBtnClicked();
            }
        });
        mLevelBtnText = findViewById(R.id.levelBtn);
        mLevelBtnText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.levelBtnClicked();
            }
        });
        mShareBtnText = findViewById(R.id.shareBtn);
        mShareBtnText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.shareBtnClicked();
            }
        });
        mGuestBtnText = findViewById(R.id.guestBtn);
        mGuestBtnText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.guestBtnClicked();
            }
        });
        mLeaderboardBtn = findViewById(R.id.leaderboardBtn);
        mLeaderboardBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.leaderboardBtnClicked();
            }
        });
        mVipBtn = findViewById(R.id.vipBtn);
        mVipBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onVipBtnClicked();
            }
        });
    }

    /**
     * Applied once at the next layout pass, then reset.
     */
    public void setLayoutWidth(int width) {
        mLayoutWidth = width;
    }

    public void enableLevelView(boolean enable) {
        mActiveButtonsMap.put("level", enable);
        setButtonVisibility(mLevelBtnText, enable);
    }

    public void enableShareView(boolean enable) {
        mActiveButtonsMap.put("share", enable);
        setButtonVisibility(mShareBtnText, enable);
    }

    public void enableGuestView(boolean enable) {
        mActiveButtonsMap.put("guest", enable);
        setButtonVisibility(mGuestBtnText, enable);
    }

    public void enableTreasureDropView(boolean enable) {
        mActiveButtonsMap.put("treasureDrop", enable);
        setButtonVisibility(mTreasureDropView, enable);
    }

    public void enableLeaderboardView(boolean enable) {
        mActiveButtonsMap.put("leaderboard", enable);
        setButtonVisibility(mLeaderboardBtn, enable);
    }

    public void enableVipView(boolean enable) {
        mActiveButtonsMap.put("vip", enable);
        setButtonVisibility(mVipBtn, enable);
    }

    private void setButtonVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isButtonActive(String buttonName) {
        // Autoboxing stores Boolean.TRUE or Boolean.FALSE, so the identity check works, and an
        // absent key gives null and so false.
        return mActiveButtonsMap.get(buttonName) == Boolean.TRUE;
    }

    public void setListener(ViewerOverflowMenuInterface mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gives each row a left margin of the stored width minus its own width, so a 300 px width
        // and a 120 px child yield a 180 px margin and all rows end at the same edge; zeroing the
        // width keeps the setLayoutParams calls from repeating this on every later layout.
        if (mLayoutWidth > 0) {
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                LinearLayout.LayoutParams layoutParams = (LayoutParams) mRootView.getChildAt(i).getLayoutParams();
                layoutParams.setMargins(mLayoutWidth - mRootView.getChildAt(i).getWidth(),
                        getResources().getDimensionPixelSize(R.dimen.sns_overflow_menu_item_bottom_margin), 0, 0);
                mRootView.getChildAt(i).setLayoutParams(layoutParams);
            }
            mLayoutWidth = 0;
        }
    }

    /**
     * Removes every child of this view and adds the named buttons back in list order, skipping
     * unknown names, with each button's visibility taken from its stored state.
     */
    public void reorderOverflowMenu(List<String> buttonsNames) {
        removeAllViews();
        for (String buttonName : buttonsNames) {
            View view = null;
            switch (buttonName) {
                case "level":
                    view = mLevelBtnText;
                    break;
                case "guest":
                    view = mGuestBtnText;
                    break;
                case "share":
                    view = mShareBtnText;
                    break;
                case "treasureDrop":
                    view = mTreasureDropView;
                    break;
                case "leaderboard":
                    view = mLeaderboardBtn;
                    break;
                case "vip":
                    view = mVipBtn;
                    break;
            }
            if (view != null) {
                addView(view);
                setButtonVisibility(view, isButtonActive(buttonName));
            }
        }
    }

    public void setGuestBroadcastIconState(GuestBroadcastState state) {
        // The level equals the enum ordinal, so a level-list drawable picks the image matching the
        // state, and changing the enum's order changes which image shows.
        for (Drawable drawable : mGuestBtnText.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setLevel(state.ordinal());
            }
        }
    }

    public void toggleButtonsVisibilityForBattle(boolean isInBattle) {
        // During a battle the guest and treasure drop buttons are hidden, and afterwards each
        // returns only if it was enabled.
        setButtonVisibility(mGuestBtnText, isButtonActive("guest") && !isInBattle);
        setButtonVisibility(mTreasureDropView, isButtonActive("treasureDrop") && !isInBattle);
    }

    public void toggleButtonsVisibilityForPolls(boolean isInPolls) {
        // Polls affect only the guest button, which returns afterwards only if it was enabled.
        setButtonVisibility(mGuestBtnText, isButtonActive("guest") && !isInPolls);
    }

    /**
     * One method per button, each called from that button's click handler.
     */
    public interface ViewerOverflowMenuInterface {
        void levelBtnClicked();

        void guestBtnClicked();

        void shareBtnClicked();

        void treasureDropBtnClicked();

        void leaderboardBtnClicked();

        void onVipBtnClicked();
    }
}
