/*
 * Pairs a key with a Lambda-typed function and bases equality and hashing on the key alone. Two
 * wrappers with equal keys but different functions therefore count as the same entry in a map or
 * set.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class KeyedWrapper {

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    KeyedWrapper that = (KeyedWrapper) other;
    return this.key.equals(that.key);
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  public final Object key;
  public final Lambda function;

  public KeyedWrapper(Object key, ValueProvider function) {
    this.key = key;
    // The cast throws ClassCastException if the provider is not a Lambda.
    this.function = (Lambda) function;
  }
}
