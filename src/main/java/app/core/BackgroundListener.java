/*
 * One method with no arguments or result, so implementers learn only that the event happened.
 */
package app.core;

/**
 * Told when the app has no started activity left (MiratiaApplication).
 */
public interface BackgroundListener {
    void onBackgrounded();
}
