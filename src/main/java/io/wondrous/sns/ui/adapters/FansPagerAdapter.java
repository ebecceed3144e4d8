/*
 * Builds the fans pager's pages from a list of tab constants: the list's order is the page order,
 * and the constant at each position picks both the fragment and the title for that page. The
 * broadcast tab gets a fragment bound to the broadcast id and the streamer's flags. The other two
 * tabs get the same fans list fragment, told apart only by a period string. The tab view reuses
 * the page title, so a tab's label and its fragment always agree for a position.
 */
package io.wondrous.sns.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import io.wondrous.sns.core.R;
import io.wondrous.sns.ui.BroadcastFansFragment;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansTabFragment;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

/**
 * The pages of {@link FansTabFragment}: the fans of the broadcast, of this week and of all time,
 * each tab labelled with its diamond count.
 */
public class FansPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Used only to resolve the tab title strings.
     */
    private final Context mContext;
    /**
     * Kept by reference and not copied, so the page count and order follow this list; the pager
     * must be notified after the list changes.
     */
    private final List<Integer> mTabs;
    private final String mUserId;
    @Nullable
    private final String mFollowSource;
    @Nullable
    private final String mFansHeaderName;
    @Nullable
    private final String mBroadcastId;
    private final boolean mIsBroadcasting;
    private final boolean mIsOnEndScreen;
    private final boolean mIsBouncer;

    public FansPagerAdapter(@NonNull Context context,
                            @NonNull FragmentManager fm,
                            @NonNull List<Integer> tabs,
                            @NonNull String userId,
                            @Nullable String followSource,
                            @Nullable String fansHeaderName,
                            @Nullable String broadcastId,
                            boolean isBroadcasting,
                            boolean isOnEndScreen,
                            boolean isBouncer) {
        // Only the page on screen is resumed, and pages kept beside it stop at started, so work
        // tied to resume runs for one tab at a time.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mTabs = tabs;
        mUserId = userId;
        mFollowSource = followSource;
        mFansHeaderName = fansHeaderName;
        mBroadcastId = broadcastId;
        mIsBroadcasting = isBroadcasting;
        mIsOnEndScreen = isOnEndScreen;
        mIsBouncer = isBouncer;
    }

    /**
     * The {@link io.wondrous.sns.ui.FansTab} shown at {@code position}.
     */
    public int getTab(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mTabs.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any constant that is neither broadcast nor week falls through to all time; for tabs
        // [TAB_BROADCAST, TAB_WEEK], position 1 gives a FansFragment asked for "WEEK".
        switch (getTab(position)) {
            case FansTabFragment.TAB_BROADCAST:
                return BroadcastFansFragment.newInstance(mBroadcastId, mIsBroadcasting, mIsOnEndScreen, mIsBouncer);
            case FansTabFragment.TAB_WEEK:
                return FansFragment.newInstance("WEEK", mUserId, mFollowSource, mFansHeaderName, mBroadcastId);
            default:
                return FansFragment.newInstance("ALL", mUserId, mFollowSource, mFansHeaderName, mBroadcastId);
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (getTab(position)) {
            case FansTabFragment.TAB_BROADCAST:
                return mContext.getString(R.string.sns_fans_tab_broadcast);
            case FansTabFragment.TAB_WEEK:
                return mContext.getString(R.string.sns_fans_tab_week);
            default:
                return mContext.getString(R.string.sns_fans_tab_all_time);
        }
    }

    /**
     * The tab's view: its title over its diamond count.
     */
    public View createTabView(Context context, int position) {
        SnsStreamStatsView view = new SnsStreamStatsView(context);
        CharSequence title = getPageTitle(position);
        view.setStatLabel(title != null ? title.toString() : null);
        return view;
    }
}
