/*
 * Wraps one immutable long, and a single NativeSharedCounter is created when the class
 * initializes.
 */
package app.core;

import androidx.datastore.core.NativeSharedCounter;

public final class SharedCounterHolder {

  public final long value;

  public SharedCounterHolder(long value) {
    this.value = value;
  }

  public static final NativeSharedCounter counter = new NativeSharedCounter();
}
