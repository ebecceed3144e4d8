/*
 * Declares a Dagger subcomponent that lists no modules, so its bindings come from its parent
 * component or from types with @Inject constructors. Each inject method fills the @Inject members
 * of one feed fragment type.
 */
package io.wondrous.sns.feed2.di;

import io.wondrous.sns.feed2.FavoriteMarqueeMoreFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNewFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment;

import dagger.Subcomponent;

@Subcomponent(modules = {})
public interface LiveFeedComponent {

    // Overloads are chosen by the argument's static type at the call site, so a fragment has to be
    // passed as its own class to reach its matching method.
    void inject(FavoriteMarqueeMoreFragment fragment);

    void inject(LiveFeedBattlesFragment fragment);

    void inject(LiveFeedFavoriteFragment fragment);

    void inject(LiveFeedNavigationFragment fragment);

    void inject(LiveFeedNearbyFragment fragment);

    void inject(LiveFeedNewFragment fragment);

    void inject(LiveFeedNextDateFragment fragment);

    void inject(LiveFeedTabsFragment fragment);

    void inject(LiveFeedTrendingFragment fragment);

    void inject(StreamerSearchFragment fragment);
}
