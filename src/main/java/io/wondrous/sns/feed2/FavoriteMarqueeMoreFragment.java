/*
 * Shows the favorites live feed for the FOLLOWING_MARQUEE tab on top of the shared
 * AbsLiveFeedFragment machinery. The injector fills mDataSourceFactory, and
 * initializeDataSourceFactory hands it to the view model. onAttach applies the favorite feed
 * theme.
 */
package io.wondrous.sns.feed2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsInjector;

import javax.inject.Inject;

public class FavoriteMarqueeMoreFragment extends AbsLiveFeedFragment<FavoriteMarqueeMoreFragment> {

    @Inject
    SnsDataSourceLiveFeedFavorite2.Factory mDataSourceFactory;

    public static Fragment getInstance() {
        return new FavoriteMarqueeMoreFragment();
    }

    @Override
    protected SnsInjector<FavoriteMarqueeMoreFragment> createInjector() {
        return fragment -> feedComponent().inject(fragment);
    }

    @Override
    public void onAttach(Context context) {
        // The theme is applied before super.onAttach runs, so the base attach already works with
        // the favorite style.
        initTheme(io.wondrous.sns.core.R.attr.snsLiveFeedFavoriteStyle, io.wondrous.sns.core.R.style.Sns_Feed_Favorite);
        super.onAttach(context);
    }

    @Override
    protected LiveFeedTab getFeedType() {
        return LiveFeedTab.FOLLOWING_MARQUEE;
    }

    @Override
    protected void initializeDataSourceFactory() {
        mViewModel.setDataSourceFactory(mDataSourceFactory);
        // The empty placeholder is requested as soon as the factory is handed over, before any
        // page has arrived.
        getEmptyView().showEmptyListPlaceHolder();
    }

    @Override
    protected String getScreenSource() {
        // This tag differs from the "following" tag used by LiveFeedFavoriteFragment, so the two
        // screens can be told apart even though they share the favorite theme.
        return "favorites_secondary_screen";
    }

}
