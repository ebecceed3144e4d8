/*
 * Gesture-recognition effect whose name, bundle file and GESTURE type are all constants.
 * INSTANCE() creates one object without locking on the first call and returns that same object
 * afterwards.
 */
package com.faceunity.entity;

public class GestureRecognition extends BaseEffect {

    private static final String EFFECT_NAME = "GestureRecognition";
    private static final String BUNDLE = "gesture_recognition.bundle";

    private static GestureRecognition instance;

    public static GestureRecognition INSTANCE() {
        if (instance == null) {
            instance = new GestureRecognition();
        }
        return instance;
    }

    @Override
    public String getName() {
        return EFFECT_NAME;
    }

    @Override
    public String getPath() {
        return BUNDLE;
    }

    @Override
    public String getType() {
        return EffectType.GESTURE;
    }
}
