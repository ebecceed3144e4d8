/*
 * Declares a Dagger subcomponent whose only member injects into LiveToolsDialogFragment.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.livetools.LiveToolsDialogFragment;

import dagger.Subcomponent;

@Subcomponent
public interface SnsToolsComponent {

	void inject(LiveToolsDialogFragment fragment);
}
