/*
 * Keeps only the context provider and resolves it lazily. create() is a static equivalent of the
 * constructor, and sharing one loader depends on scoping outside this factory.
 */
package com.dratatia.miratia.live;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MiratiaSnsImageLoader from a context provider on every get() call.
 */
public final class MiratiaSnsImageLoader_Factory implements Factory<MiratiaSnsImageLoader> {
  private final Provider<Context> contextProvider;

  public MiratiaSnsImageLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MiratiaSnsImageLoader get() {
    return new MiratiaSnsImageLoader(contextProvider.get());
  }

  public static Factory<MiratiaSnsImageLoader> create(Provider<Context> contextProvider) {
    return new MiratiaSnsImageLoader_Factory(contextProvider);
  }
}
