/*
 * Shows the nearby tab of the live feed. It builds on the shared feed fragment, supplying its own
 * injector, theme, tab type, data source and screen source name.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsInjector;

import javax.inject.Inject;

public class LiveFeedNearbyFragment extends AbsLiveFeedFragment<LiveFeedNearbyFragment> {

    @Inject
    SnsDataSourceLiveFeedNearby.Factory mDataSourceFactory;

    @Override
    protected SnsInjector<LiveFeedNearbyFragment> createInjector() {
        return liveFeedNearbyFragment -> feedComponent().inject(liveFeedNearbyFragment);
    }

    @Override
    public void onAttach(Context context) {
        // The nearby style is chosen before super.onAttach, so it is already set when the base
        // class's attach logic runs.
        initTheme(io.wondrous.sns.core.R.attr.snsLiveFeedNearbyStyle, io.wondrous.sns.core.R.style.Sns_Feed_Nearby);
        super.onAttach(context);
    }

    @Override
    protected LiveFeedTab getFeedType() {
        return LiveFeedTab.NEARBY;
    }

    @Override
    protected void initializeDataSourceFactory() {
        // The injected factory must be set by the time this runs, since it is handed straight to
        // the view model before the empty placeholder is shown.
        mViewModel.setDataSourceFactory(mDataSourceFactory);
        getEmptyView().showEmptyListPlaceHolder();
    }

    @Override
    protected String getScreenSource() {
        // This fixed tag names the nearby screen for whatever the base class uses the screen
        // source for.
        return "nearby";
    }
}
