/*
 * Function descriptor that yields a value from provide(), which takes no arguments.
 */
package app.core;

public interface ValueProvider extends FunctionDescriptor {
    Object provide();
}
