/*
 * Has a single constant, so every AppState value is INITIAL.
 */
package app.core;

/**
 * The application's state; MiratiaApplication starts every instance in INITIAL.
 */
public enum AppState {
    INITIAL
}
