/*
 * Holds one AuthFragment reference in a final field set at construction.
 */
package app.core;

public final class DelegateHolder2 {
  public final AuthFragment delegate;

  public DelegateHolder2(AuthFragment delegate) {
    this.delegate = delegate;
  }
}
