/*
 * Empty marker interface; it declares no methods and carries no behavior.
 */
package app.core;

public interface Tag2 {}
