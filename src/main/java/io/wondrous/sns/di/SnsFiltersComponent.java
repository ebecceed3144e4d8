/*
 * Dagger subcomponent, without modules, that injects members of a LiveFiltersFragment.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.LiveFiltersFragment;

import dagger.Subcomponent;

@Subcomponent
public interface SnsFiltersComponent {

    void inject(LiveFiltersFragment target);
}
