/*
 * Contract for turning a dispatch request into a result, with an enabled flag.
 */
package app.core;

public interface AsyncHandle {
   DispatchResult dispatch(DispatchRequest request);

   boolean isEnabled();
}
