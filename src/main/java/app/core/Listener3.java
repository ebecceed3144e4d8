package app.core;

public interface Listener3 {
  /**
   * Called with the exception when an operation fails.
   */
  public abstract void onError(Exception exception);
}
