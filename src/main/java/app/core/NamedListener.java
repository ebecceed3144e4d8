/*
 * Marker interface that adds no members to FunctionDescriptor.
 */
package app.core;

public interface NamedListener extends FunctionDescriptor {

}
