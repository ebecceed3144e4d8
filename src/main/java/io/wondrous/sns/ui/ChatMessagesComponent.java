/*
 * Dagger subcomponent, built from ChatMessagesModule, that injects a ChatMessagesFragment.
 */
package io.wondrous.sns.ui;

import dagger.Subcomponent;

@Subcomponent(modules = {
        ChatMessagesModule.class
})
public interface ChatMessagesComponent {
    void inject(ChatMessagesFragment fragment);
}
