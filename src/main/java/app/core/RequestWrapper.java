/*
 * Concrete WrapperBase that passes a WrappedRequest unchanged to its superclass.
 */
package app.core;

public final class RequestWrapper extends WrapperBase {

  public RequestWrapper(WrappedRequest request) {
    super(request);
  }
}
