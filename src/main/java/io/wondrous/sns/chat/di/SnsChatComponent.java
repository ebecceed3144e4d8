/*
 * Dagger subcomponent, built from SnsChatModule under SnsChatScope, that fills ChatInputFragment's
 * injected fields.
 */
package io.wondrous.sns.chat.di;

import io.wondrous.sns.chat.input.ChatInputFragment;

import dagger.Subcomponent;

@SnsChatScope
@Subcomponent(modules = {
        SnsChatModule.class
})
public interface SnsChatComponent {
    void inject(ChatInputFragment chatInputFragment);
}
