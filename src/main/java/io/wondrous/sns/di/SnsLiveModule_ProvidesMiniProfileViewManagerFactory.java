/*
 * Provides a MiniProfileViewManager. get() fetches SnsAppSpecifics from its provider and passes it
 * to SnsLiveModule.providesMiniProfileViewManager, throwing a NullPointerException if that returns
 * null. Only the provider is stored.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesMiniProfileViewManagerFactory
	implements Factory<MiniProfileViewManager> {

	private final Provider<SnsAppSpecifics> appSpecificsProvider;

	public SnsLiveModule_ProvidesMiniProfileViewManagerFactory(
		Provider<SnsAppSpecifics> appSpecificsProvider) {
		this.appSpecificsProvider = appSpecificsProvider;
	}

	@Override
	public MiniProfileViewManager get() {
		// The SnsAppSpecifics is resolved fresh on each call.
		return providesMiniProfileViewManager(appSpecificsProvider.get());
	}

	public static SnsLiveModule_ProvidesMiniProfileViewManagerFactory create(
		Provider<SnsAppSpecifics> appSpecificsProvider) {
		return new SnsLiveModule_ProvidesMiniProfileViewManagerFactory(
			appSpecificsProvider);
	}

	public static MiniProfileViewManager providesMiniProfileViewManager(
		SnsAppSpecifics appSpecifics) {
		// A null result becomes a NullPointerException with the message below.
		return Preconditions.checkNotNull(
			SnsLiveModule.providesMiniProfileViewManager(appSpecifics),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
