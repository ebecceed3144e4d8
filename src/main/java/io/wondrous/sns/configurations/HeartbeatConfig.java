/*
 * Declares heartbeat settings: an enabled flag, the rate in milliseconds and in seconds, and an
 * increment. DEFAULT is enabled with a 30-second rate given as a value-and-unit pair, plus 60.
 */
package io.wondrous.sns.configurations;

import io.wondrous.sns.data.config.HeartbeatConfigImpl;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public interface HeartbeatConfig {

    HeartbeatConfig DEFAULT = new HeartbeatConfigImpl(true,
                                                      new Pair<>(30L, TimeUnit.SECONDS),
                                                      60);

    boolean isEnabled();

    long getRateInMilliseconds();

    int getRateInSeconds();

    int getIncrementInSeconds();
}
