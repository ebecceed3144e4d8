/*
 * A component that also exposes its scope tag.
 */
package app.core;

public interface ScopedComponent extends OwnerComponent {
   ServiceTag getScope();
}
