/*
 * Provides the ConnectionAlertNagPreference. On each get() it passes a Context from its provider
 * to SnsLiveModule.providesConnectionNagPref and rejects null.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.feed2.ConnectionAlertNagPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesConnectionNagPrefFactory
	implements Factory<ConnectionAlertNagPreference> {
	private final Provider<Context> contextProvider;

	public SnsLiveModule_ProvidesConnectionNagPrefFactory(
		Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public ConnectionAlertNagPreference get() {
		// The Context is resolved per call, so a new provider value is used each time.
		return providesConnectionNagPref(contextProvider.get());
	}

	public static SnsLiveModule_ProvidesConnectionNagPrefFactory create(
		Provider<Context> contextProvider) {
		return new SnsLiveModule_ProvidesConnectionNagPrefFactory(contextProvider);
	}

	public static ConnectionAlertNagPreference providesConnectionNagPref(Context context) {
		// A null from the module throws a NullPointerException with this message.
		return Preconditions.checkNotNull(
			SnsLiveModule.providesConnectionNagPref(context),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
