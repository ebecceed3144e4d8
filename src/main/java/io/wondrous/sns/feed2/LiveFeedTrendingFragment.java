/*
 * Trending tab of the live feed: it applies its own theme at attach, gets its data source factory
 * injected through the feed component, and passes that factory to the view model. When the live
 * flags ask for a refresh on resume, it asks the parent view model to reload the tab.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import androidx.annotation.NonNull;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsInjector;

import javax.inject.Inject;

public class LiveFeedTrendingFragment extends AbsLiveFeedFragment<LiveFeedTrendingFragment> {

    @Inject
    SnsDataSourceLiveFeedTrending.Factory mDataSourceFactory;

    @NonNull
    @Override
    protected SnsInjector<LiveFeedTrendingFragment> createInjector() {
        return fragment -> feedComponent().inject(fragment);
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach, so the theme is set before the base class's attach logic.
        initTheme(R.attr.snsLiveFeedTrendingStyle, R.style.Sns_Feed_Trending);
        super.onAttach(context);
    }

    @Override
    protected LiveFeedTab getFeedType() {
        return LiveFeedTab.TRENDING;
    }

    @Override
    protected void initializeDataSourceFactory() {
        mViewModel.setDataSourceFactory(mDataSourceFactory);

        // Hides the empty-list placeholder as soon as the data source factory is set on the view
        // model.
        getEmptyView().hideEmptyListPlaceHolder();
    }

    @Override
    public void onResume() {
        // The flag is read before super.onResume runs; if it was set, the parent reload happens
        // after the base resume has finished.
        boolean isNeedsRefreshFeed = getLiveFlags().isNeedsRefreshFeed();
        super.onResume();
        if (isNeedsRefreshFeed) {
            getParentViewModel().onTabReload();
        }
    }

    @Override
    protected String getScreenSource() {
        return "trending";
    }
}
