/*
 * Shows the FOLLOWING live feed tab with the favorite feed theme. It feeds the injected
 * SnsDataSourceLiveFeedFavorite factory, not the Favorite2 one used by
 * FavoriteMarqueeMoreFragment, to the view model and reports its screen as "following".
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsInjector;

import javax.inject.Inject;

public class LiveFeedFavoriteFragment extends AbsLiveFeedFragment<LiveFeedFavoriteFragment> {

    @Inject
    SnsDataSourceLiveFeedFavorite.Factory mDataSourceFactory;

    @Override
    protected SnsInjector<LiveFeedFavoriteFragment> createInjector() {
        return fragment -> feedComponent().inject(fragment);
    }

    @Override
    public void onAttach(Context context) {
        // The theme is applied before super.onAttach, as in FavoriteMarqueeMoreFragment.
        initTheme(io.wondrous.sns.core.R.attr.snsLiveFeedFavoriteStyle, io.wondrous.sns.core.R.style.Sns_Feed_Favorite);
        super.onAttach(context);
    }

    @Override
    protected LiveFeedTab getFeedType() {
        return LiveFeedTab.FOLLOWING;
    }

    @Override
    protected void initializeDataSourceFactory() {
        mViewModel.setDataSourceFactory(mDataSourceFactory);
        // The empty placeholder is requested right after the factory is set, before any page
        // arrives.
        getEmptyView().showEmptyListPlaceHolder();
    }

    @Override
    protected String getScreenSource() {
        return "following";
    }

}
