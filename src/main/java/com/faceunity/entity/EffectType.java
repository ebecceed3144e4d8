/*
 * String annotation limited to the five effect-type values below; it is kept only in source, so
 * the check happens at build time and nothing remains at runtime.
 */
package com.faceunity.entity;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({EffectType.BACKGROUND, EffectType.FACE_MASK, EffectType.GESTURE, EffectType.MAKEUP, EffectType.TOUCH_UP})
public @interface EffectType {
    String BACKGROUND = "backgrounds";
    String FACE_MASK = "masks";
    String GESTURE = "gestures";
    String MAKEUP = "makeup";
    String TOUCH_UP = "touch-ups";
}
