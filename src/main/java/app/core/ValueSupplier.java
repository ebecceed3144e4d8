/*
 * Supplier of one Object value through a single get method.
 */
package app.core;

public interface ValueSupplier {
    Object get();
}
