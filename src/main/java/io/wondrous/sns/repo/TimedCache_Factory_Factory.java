/*
 * Supplies TimedCache.Factory to Dagger: get asks the clock provider for a clock on every call and
 * builds a new factory with it. create wraps a provider, and newInstance builds a factory from a
 * clock already in hand.
 */
package io.wondrous.sns.repo;

import com.meetme.util.time.SnsClock;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a TimedCache.Factory from the clock provider.
 */
public final class TimedCache_Factory_Factory implements Factory<TimedCache.Factory> {
  private final Provider<SnsClock> clockProvider;

  public TimedCache_Factory_Factory(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public TimedCache.Factory get() {
    return newInstance(clockProvider.get());
  }

  public static TimedCache_Factory_Factory create(Provider<SnsClock> clockProvider) {
    return new TimedCache_Factory_Factory(clockProvider);
  }

  public static TimedCache.Factory newInstance(SnsClock clock) {
    return new TimedCache.Factory(clock);
  }
}
