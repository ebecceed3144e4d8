/*
 * Subcomponent that injects a LiveBroadcastActivityHelper with the bindings from LbahModule.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.LiveBroadcastActivityHelper;

import dagger.Subcomponent;

@Subcomponent(modules = {LbahModule.class})
public interface LbahComponent {
    void inject(LiveBroadcastActivityHelper lbah);
}
