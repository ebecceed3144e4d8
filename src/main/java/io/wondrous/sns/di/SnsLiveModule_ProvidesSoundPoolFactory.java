/*
 * Supplies a SoundPool from SnsLiveModule.providesSoundPool through one shared instance. Each
 * get() calls the module again rather than caching the result.
 */
package io.wondrous.sns.di;

import android.media.SoundPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvidesSoundPoolFactory implements Factory<SoundPool> {
	private static final SnsLiveModule_ProvidesSoundPoolFactory INSTANCE =
		new SnsLiveModule_ProvidesSoundPoolFactory();

	@Override
	public SoundPool get() {
		return providesSoundPool();
	}

	public static SnsLiveModule_ProvidesSoundPoolFactory create() {
		return INSTANCE;
	}

	public static SoundPool providesSoundPool() {
		// A null from the module throws a NullPointerException.
		return Preconditions.checkNotNull(
			SnsLiveModule.providesSoundPool(),
			"Cannot return null from a non-@Nullable @Provides method");
	}
}
