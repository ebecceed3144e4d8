/*
 * Carries an UnsupportedFeatureAction alongside an SnsException, so code that catches it can read
 * which action goes with the refused feature.
 */
package io.wondrous.sns.data.exception;

import io.wondrous.sns.data.model.UnsupportedFeatureAction;

public class UnsupportedFeatureException extends SnsException {

    private UnsupportedFeatureAction mUnsupportedAction;


    /**
     * Calls the no-argument super constructor, so this form has no description message. The action
     * is stored as given, null included.
     */
    public UnsupportedFeatureException(UnsupportedFeatureAction unsupportedFeatureAction) {
        mUnsupportedAction = unsupportedFeatureAction;
    }

    public UnsupportedFeatureException(String description, UnsupportedFeatureAction unsupportedFeatureAction) {
        super(description);
        mUnsupportedAction = unsupportedFeatureAction;
    }

    public UnsupportedFeatureAction getUnsupportedAction() {
        return mUnsupportedAction;
    }
}
