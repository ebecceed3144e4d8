/*
 * The callback through which the consent flow reports the user's final choice.
 */
package app.core;

/**
 * Told whether the user accepted the terms in the consent dialog.
 */
public interface ConsentListener {
    void onTermsAccepted(boolean accepted);
}
