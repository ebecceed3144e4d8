/*
 * Provides a StreamerProfileViewManager built from SnsAppSpecifics. get() resolves the provider,
 * passes the value to SnsLiveModule.providesStreamerProfileViewManager, and checks the result for
 * null.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesStreamerProfileViewManagerFactory
	implements Factory<StreamerProfileViewManager> {

	private final Provider<SnsAppSpecifics> appSpecificsProvider;

	public SnsLiveModule_ProvidesStreamerProfileViewManagerFactory(
		Provider<SnsAppSpecifics> appSpecificsProvider) {
		// Only the provider is kept; the SnsAppSpecifics is fetched at get() time.
		this.appSpecificsProvider = appSpecificsProvider;
	}

	@Override
	public StreamerProfileViewManager get() {
		return providesStreamerProfileViewManager(appSpecificsProvider.get());
	}

	public static SnsLiveModule_ProvidesStreamerProfileViewManagerFactory create(
		Provider<SnsAppSpecifics> appSpecificsProvider) {
		return new SnsLiveModule_ProvidesStreamerProfileViewManagerFactory(
			appSpecificsProvider);
	}

	public static StreamerProfileViewManager providesStreamerProfileViewManager(
		SnsAppSpecifics appSpecifics) {
		// Throws a NullPointerException with this message if the module returns null.
		return Preconditions.checkNotNull(
			SnsLiveModule.providesStreamerProfileViewManager(appSpecifics),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
