/*
 * Backs a paged tab view with an ordered list of LiveFeedTab values. setTabs replaces the list and
 * notifies the pager. getItem builds a new fragment for a position, and getPageTitle resolves that
 * tab's string resource through the stored Context. After a list change, getItemPosition maps each
 * live fragment back to its tab by type and looks up the tab's new index. Fragments whose tab
 * remains keep their page, and those whose tab is gone are dropped and rebuilt.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;

import java.util.ArrayList;
import java.util.List;

class LiveFeedTabsAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    /**
     * The adapter owns this copy of the caller's list; an index in it is the pager position, and
     * it starts empty, so getCount is zero until setTabs runs.
     */
    private List<LiveFeedTab> mTabs = new ArrayList<>();

    LiveFeedTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    void setTabs(List<LiveFeedTab> tabs) {
        // Checked before clearing, so a list holding null throws and leaves the current tabs
        // untouched; a null list also fails at this call.
        if (tabs.contains(null)) {
            throw new NullPointerException("tabs cannot contain null: " + tabs);
        }

        mTabs.clear();
        mTabs.addAll(tabs);
        // Makes the pager query getCount and getItemPosition again for each fragment it holds.
        notifyDataSetChanged();
    }

    LiveFeedTab getTab(int position) {
        return mTabs.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        LiveFeedTab tab = getTab(position);
        // Returns a brand-new fragment on every call; any tab value without a case here reaches
        // default and throws RuntimeException.
        switch (tab) {
            case TRENDING:
                return new LiveFeedTrendingFragment();
            case NEARBY:
                return new LiveFeedNearbyFragment();
            case NEWEST:
                return new LiveFeedNewFragment();
            case FOLLOWING:
                return new LiveFeedFavoriteFragment();
            case BATTLES:
                return new LiveFeedBattlesFragment();
            case NEXT_DATE:
                return new LiveFeedNextDateFragment();
            case LEADERBOARDS:
                return new LeaderboardMainFragment();
            default:
                throw new RuntimeException("Unknown LiveFeedTab: " + tab);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LiveFeedTab tab = mTabs.get(position);
        // FOLLOWING and FOLLOWING_MARQUEE share one title; any other unlisted value throws
        // IllegalArgumentException.
        switch (tab) {
            case TRENDING:
                return mContext.getString(R.string.sns_trending);
            case NEARBY:
                return mContext.getString(R.string.sns_nearby);
            case NEWEST:
                return mContext.getString(R.string.common_new);
            case FOLLOWING:
            case FOLLOWING_MARQUEE:
                return mContext.getString(R.string.sns_following);
            case BATTLES:
                return mContext.getString(R.string.sns_battles_tab_title);
            case NEXT_DATE:
                return mContext.getString(R.string.sns_date);
            case LEADERBOARDS:
                return mContext.getString(R.string.sns_leaderboard_activity_title);
            default:
                throw new IllegalArgumentException("Unable to return a title for tab " + tab);
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: when tabs [TRENDING, NEARBY] become [NEARBY], the nearby fragment gets index 0
        // and moves, while the trending fragment gets -1 from indexOf and is removed; an object
        // whose type maps to no tab also gets POSITION_NONE.
        LiveFeedTab tab = getTabFromFragment(object);

        if (tab != null) {
            int index = mTabs.indexOf(tab);
            if (index == -1) {
                // This tab doesn't exist anymore - refresh it
                return POSITION_NONE;
            } else {
                // This tab still exists - no need for a full refresh
                return index;
            }
        }
        return POSITION_NONE;
    }

    @Nullable
    private LiveFeedTab getTabFromFragment(Object fragment) {
        // The first matching instanceof decides the tab; any object not matched here yields null.
        if (fragment instanceof LiveFeedTrendingFragment) {
            return LiveFeedTab.TRENDING;
        } else if (fragment instanceof LiveFeedNearbyFragment) {
            return LiveFeedTab.NEARBY;
        } else if (fragment instanceof LiveFeedNewFragment) {
            return LiveFeedTab.NEWEST;
        } else if (fragment instanceof LiveFeedFavoriteFragment) {
            return LiveFeedTab.FOLLOWING;
        } else if (fragment instanceof LiveFeedBattlesFragment) {
            return LiveFeedTab.BATTLES;
        } else if (fragment instanceof LiveFeedNextDateFragment) {
            return LiveFeedTab.NEXT_DATE;
        } else if (fragment instanceof LeaderboardMainFragment) {
            return LiveFeedTab.LEADERBOARDS;
        }
        return null;
    }

    /**
     * Returns -1 when the tab is absent, and the first index when it appears more than once.
     */
    public int getPositionForTab(@NonNull LiveFeedTab tab) {
        return mTabs.indexOf(tab);
    }
}
