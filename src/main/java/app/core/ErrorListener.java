/*
 * A single-method callback interface, so a lambda can implement it.
 */
package app.core;

public interface ErrorListener {
  /**
   * Called with the exception when an operation fails.
   */
  public abstract void onError(Exception exception);
}
