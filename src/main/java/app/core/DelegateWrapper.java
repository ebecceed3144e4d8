/*
 * Passes a GeneratedMessageBase straight to WrapperBaseB and adds no behavior of its own.
 */
package app.core;

public final class DelegateWrapper extends WrapperBaseB {

  public DelegateWrapper(GeneratedMessageBase delegate) {
    super(delegate);
  }
}
