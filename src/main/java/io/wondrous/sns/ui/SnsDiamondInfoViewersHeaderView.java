/*
 * Header with an info icon and a TabLayout linked to a ViewPager, whose tabs can carry stat
 * counts. The constructors all end in the three-argument one, which inflates the layout into this
 * view and looks up both children. Callers must run init before setStatCount or getStatCount can
 * do anything. Only init installs the custom tab views that hold the counts, and it does so only
 * when the pager's adapter is a FansPagerAdapter.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.core.R;
import io.wondrous.sns.ui.adapters.FansPagerAdapter;
import io.wondrous.sns.ui.views.SnsStreamStatsView;

public class SnsDiamondInfoViewersHeaderView extends RelativeLayout {

    private View mExplain;
    private TabLayout mTabLayout;

    public SnsDiamondInfoViewersHeaderView(Context context) {
        this(context, null);
    }

    public SnsDiamondInfoViewersHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsDiamondInfoViewersHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sns_viewers_header_diamond_counts, this, true);
        mExplain = findViewById(R.id.img_broadcast_dmd_info);
        mTabLayout = findViewById(R.id.sns_tab_dmd_view);
    }

    /**
     * A null callback leaves the info icon without a click listener. The pager must already have
     * its adapter, because the tabs and their count come from it.
     */
    public void init(ShowWhatAreDiamondsInfo showWhatAreDiamondsInfo, ViewPager viewPager) {
        if (null != showWhatAreDiamondsInfo) {
            mExplain.setOnClickListener(v -> showWhatAreDiamondsInfo.showWhatAreDiamondsInfo());
        }
        mTabLayout.setupWithViewPager(viewPager);
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if(pagerAdapter instanceof FansPagerAdapter) {
            FansPagerAdapter adapter = (FansPagerAdapter) pagerAdapter;

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // Replaces the default tab content with the adapter's view for the same index, so
                // tab i shows the view for page i.
                mTabLayout.getTabAt(i).setCustomView(adapter.createTabView(getContext(), i));
            }
        }
    }

    /**
     * Callback the host supplies to show the explanation when the info icon is tapped.
     */
    interface ShowWhatAreDiamondsInfo {
        void showWhatAreDiamondsInfo();
    }

    /**
     * Does nothing when position has no tab or when the tab's custom view is not a
     * SnsStreamStatsView.
     */
    public void setStatCount(int position, long count) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);

        if (tab == null) {
            return;
        }

        View tabView = tab.getCustomView();

        if (tabView instanceof SnsStreamStatsView) {
            ((SnsStreamStatsView)tabView).setStatCount(count);
        }
    }

    /**
     * Returns 0 for a missing tab or for a tab without a SnsStreamStatsView, so a result of 0 does
     * not by itself show that a count view exists.
     */
    public int getStatCount(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);

        if (tab == null) {
            return 0;
        }

        View tabView = tab.getCustomView();

        if (tabView instanceof SnsStreamStatsView) {
            return ((SnsStreamStatsView)tabView).getStatCount();
        } else {
            return 0;
        }
    }
}
