/*
 * Dagger subcomponent tied to SnsLiveBroadcastScope and built with no inputs; its one accessor
 * returns SnsChatComponent.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.chat.di.SnsChatComponent;

import dagger.Subcomponent;

@Subcomponent
@SnsLiveBroadcastScope
public interface SnsLiveBroadcastComponent {

    @Subcomponent.Builder
    interface Builder {

        SnsLiveBroadcastComponent build();
    }

    SnsChatComponent chatComponent();
}
