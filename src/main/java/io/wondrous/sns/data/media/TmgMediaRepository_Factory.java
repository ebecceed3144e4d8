/*
 * Builds TmgMediaRepository objects from a Context provider. get resolves the context and
 * newInstance passes it to the constructor, which creates the repository's own MediaDao.
 */
package io.wondrous.sns.data.media;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgMediaRepository_Factory implements Factory<TmgMediaRepository> {
  private final Provider<Context> contextProvider;

  public TmgMediaRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgMediaRepository get() {
    // Each call yields a new repository and therefore a new MediaDao.
    return newInstance(contextProvider.get());
  }

  public static TmgMediaRepository_Factory create(Provider<Context> contextProvider) {
    return new TmgMediaRepository_Factory(contextProvider);
  }

  public static TmgMediaRepository newInstance(Context context) {
    return new TmgMediaRepository(context);
  }
}
