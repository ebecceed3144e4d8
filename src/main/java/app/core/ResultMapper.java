/*
 * Single-method callback that maps a continuation handle to a result object.
 */
package app.core;

public interface ResultMapper {
   Object map(ContinuationHandle continuation);
}
