/*
 * Dagger factory for AndroidRxTransformer, which takes no dependencies. create() therefore returns
 * one shared factory, while get() and newInstance() each build a new transformer.
 */
package io.wondrous.sns.data.rx;

import dagger.internal.Factory;

public final class AndroidRxTransformer_Factory implements Factory<AndroidRxTransformer> {
  private static final AndroidRxTransformer_Factory INSTANCE = new AndroidRxTransformer_Factory();

  @Override
  public AndroidRxTransformer get() {
    return new AndroidRxTransformer();
  }

  public static AndroidRxTransformer_Factory create() {
    return INSTANCE;
  }

  public static AndroidRxTransformer newInstance() {
    return new AndroidRxTransformer();
  }
}
