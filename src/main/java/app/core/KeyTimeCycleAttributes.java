/*
 * Builds, once at class load, a lookup from KeyTimeCycle styleable attribute indices to small
 * integer codes. A lookup by attribute index returns its code, or the SparseIntArray default when
 * the index is not listed. Codes run from 1 to 21, with 3 and 11 unused.
 */
package app.core;

import android.util.SparseIntArray;

public abstract class KeyTimeCycleAttributes {
    // Maps styleable attribute indices to attribute type codes.
    public static final SparseIntArray attributeIds;

    static {
        SparseIntArray intArray = new SparseIntArray();
        // The field is assigned before it is filled, and all filling happens inside the static
        // initializer, so the map is complete before other code can read it.
        attributeIds = intArray;
        intArray.append(StyleableAttrs.KeyTimeCycle_android_alpha, 1);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_elevation, 2);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_rotation, 4);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_rotationX, 5);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_rotationY, 6);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_scaleX, 7);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_transitionPathRotate, 8);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_transitionEasing, 9);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_motionTarget, 10);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_framePosition, 12);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_curveFit, 13);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_scaleY, 14);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_translationX, 15);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_translationY, 16);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_android_translationZ, 17);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_motionProgress, 18);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_wavePeriod, 20);
        attributeIds.append(StyleableAttrs.KeyTimeCycle_waveOffset, 21);
        // waveShape gets 19 although it is appended after 20 and 21; the keys are attribute
        // indices, and append falls back to an ordered insert when a key is not larger than the
        // last.
        attributeIds.append(StyleableAttrs.KeyTimeCycle_waveShape, 19);
    }
}
