/*
 * Shows the newest-streams tab of the live feed by plugging the fresh data source factory, the
 * new-feed theme and the NEWEST tab type into the shared feed fragment.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsInjector;

import javax.inject.Inject;

public class LiveFeedNewFragment extends AbsLiveFeedFragment<LiveFeedNewFragment> {

    @Inject
    SnsDataSourceLiveFeedFresh.Factory mDataSourceFactory;

    @Override
    protected SnsInjector<LiveFeedNewFragment> createInjector() {
        return liveFeedNewFragment -> feedComponent().inject(liveFeedNewFragment);
    }

    @Override
    public void onAttach(Context context) {
        // As in the nearby tab, the theme is chosen before the base class's attach logic runs.
        initTheme(io.wondrous.sns.core.R.attr.snsLiveFeedNewStyle, io.wondrous.sns.core.R.style.Sns_Feed_New);
        super.onAttach(context);
    }

    @Override
    protected LiveFeedTab getFeedType() {
        return LiveFeedTab.NEWEST;
    }

    @Override
    protected void initializeDataSourceFactory() {
        // The view model receives the fresh data source factory, so this tab lists newest content,
        // and the empty placeholder is shown until data arrives.
        mViewModel.setDataSourceFactory(mDataSourceFactory);
        getEmptyView().showEmptyListPlaceHolder();
    }

    @Override
    protected String getScreenSource() {
        // This screen source name differs from the tab's enum name, NEWEST.
        return "new";
    }
}
