/*
 * Subinterface of BaseExtension that adds no members of its own.
 */
package app.core;

public interface TaggedExtension extends BaseExtension {

}
