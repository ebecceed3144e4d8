/*
 * Dagger subcomponent that fills a RewardMenuFragment's injected fields using RewardModule's
 * bindings.
 */
package io.wondrous.sns.rewards.di;

import io.wondrous.sns.rewards.RewardMenuFragment;

import dagger.Subcomponent;

@Subcomponent(modules = RewardModule.class)
public interface RewardMenuComponent {

    void inject(RewardMenuFragment fragment);
}
