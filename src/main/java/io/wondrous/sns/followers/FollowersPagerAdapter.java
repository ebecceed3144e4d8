/*
 * Two-tab pager adapter for the following and followers lists. getItem builds a new fragment for
 * each tab. getPageTitle adds a count to the title once that tab's count field is positive.
 * onPageSelected reports which tab was shown to the tracker. The count fields are package-visible,
 * start at -1 to mean not loaded, and are set from outside; isCountsLoaded tells when both have
 * been set.
 */
package io.wondrous.sns.followers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import io.wondrous.sns.core.R;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.adapters.StoredFragmentPagerAdapter;

class FollowersPagerAdapter extends StoredFragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private static final int NUM_TABS = 2;
    private static final int TAB_FOLLOWING = 0;
    private static final int TAB_FOLLOWS = 1;
    private static final int COUNT_NOT_LOADED = -1;

    private final Context mContext;
    private final SnsTracker mTracker;

    /**
     * -1 means not loaded yet, while 0 is a loaded but empty count; both produce the plain tab
     * title.
     */
    int followingCount = COUNT_NOT_LOADED;
    int followsCount = COUNT_NOT_LOADED;

    FollowersPagerAdapter(Context context, FragmentManager fm, SnsTracker tracker) {
        super(fm);
        // Keeps the application context rather than the caller's context, so the adapter never
        // holds on to an activity while it still resolves strings.
        mContext = context.getApplicationContext();
        mTracker = tracker;
    }

    /**
     * Position 0 is the following tab and 1 is followers. getCount caps positions at 2, so the
     * throw only fires on a caller error.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_FOLLOWING:
                return new FollowingFragment();
            case TAB_FOLLOWS:
                return new FollowersFragment();
            default:
                throw new IllegalStateException("Unsupported position: " + position);
        }
    }

    @Override
    public int getCount() {
        return NUM_TABS;
    }

    /**
     * For example, followsCount 12 gives the followers title formatted with 12, while 0 or -1
     * gives the plain followers title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case TAB_FOLLOWING:
                return followingCount > 0
                    ? mContext.getString(R.string.sns_tab_following_count, followingCount)
                    : mContext.getString(R.string.sns_tab_following);
            case TAB_FOLLOWS:
                return followsCount > 0
                    ? mContext.getString(R.string.sns_tab_followers_count, followsCount)
                    : mContext.getString(R.string.sns_tab_followers);
            default:
                throw new IllegalArgumentException("unexpected tab position: " + position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the two tabs fall through and nothing is tracked.
        switch (position) {
            case TAB_FOLLOWS:
                mTracker.track(TrackingEvent.LIVE_FOLLOWERS);
                break;
            case TAB_FOLLOWING:
                mTracker.track(TrackingEvent.LIVE_FOLLOWING);
                break;
        }
    }

    /**
     * True only when neither count is still -1, so two loaded zeros count as loaded.
     */
    boolean isCountsLoaded() {
        return followsCount != COUNT_NOT_LOADED && followingCount != COUNT_NOT_LOADED;
    }
}
