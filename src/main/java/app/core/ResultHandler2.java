/*
 * Callback that produces a result object from the given ClientSettings.
 */
package app.core;

public interface ResultHandler2 {
    Object handle(ClientSettings clientSettings);
}
