/*
 * Provides a LiveFeedViewHolder.Factory. Each get() fetches SnsAppSpecifics and then
 * SnsImageLoader from their providers and hands them to SnsLiveModule.providesFeedViewHolder. That
 * method's result is returned only after a null check.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.feed2.LiveFeedViewHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesFeedViewHolderFactory
	implements Factory<LiveFeedViewHolder.Factory> {
	/**
	 * Source of the first argument to the module method.
	 */
	private final Provider<SnsAppSpecifics> appSpecificsProvider;

	/**
	 * Source of the second argument; it is resolved after appSpecificsProvider.
	 */
	private final Provider<SnsImageLoader> imageLoaderProvider;

	public SnsLiveModule_ProvidesFeedViewHolderFactory(
		Provider<SnsAppSpecifics> appSpecificsProvider,
		Provider<SnsImageLoader> imageLoaderProvider) {
		this.appSpecificsProvider = appSpecificsProvider;
		this.imageLoaderProvider = imageLoaderProvider;
	}

	@Override
	public LiveFeedViewHolder.Factory get() {
		return providesFeedViewHolder(appSpecificsProvider.get(), imageLoaderProvider.get());
	}

	public static SnsLiveModule_ProvidesFeedViewHolderFactory create(
		Provider<SnsAppSpecifics> appSpecificsProvider,
		Provider<SnsImageLoader> imageLoaderProvider) {
		return new SnsLiveModule_ProvidesFeedViewHolderFactory(appSpecificsProvider, imageLoaderProvider);
	}

	public static LiveFeedViewHolder.Factory providesFeedViewHolder(
		SnsAppSpecifics appSpecifics, SnsImageLoader imageLoader) {
		// A null from the module throws a NullPointerException instead of reaching the view code.
		return Preconditions.checkNotNull(
			SnsLiveModule.providesFeedViewHolder(appSpecifics, imageLoader),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
