/*
 * Interface that declares no methods and requires nothing.
 */
package app.core;

public interface MarkerInterface4 {
}
