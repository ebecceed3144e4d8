/*
 * Result handler that also resolves a ResolveRequest into an object.
 */
package app.core;

public interface Resolver extends ResultHandler {
    Object resolve(ResolveRequest request);
}
