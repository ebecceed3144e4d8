/*
 * Fills a static table, once per class load, that maps each KeyPosition styleable attribute index
 * to a small code from 1 to 12, each code used once. Code that reads attributes can look up an
 * index and switch on the code.
 */
package app.core;

import android.util.SparseIntArray;

public abstract class KeyPositionAttributes {

    public static final SparseIntArray ATTRIBUTE_INDEX_MAP = new SparseIntArray();

    static {
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_motionTarget, 1);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_framePosition, 2);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_transitionEasing, 3);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_curveFit, 4);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_drawPath, 5);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_percentX, 6);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_percentY, 7);
        // The codes are not in append order: keyPositionType maps to 9 and sizePercent to 8.
        // SparseIntArray.append still stores a key correctly when it is not larger than the
        // existing keys. An index that was never added looks up as 0 with get.
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_keyPositionType, 9);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_sizePercent, 8);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_percentWidth, 11);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_percentHeight, 12);
        ATTRIBUTE_INDEX_MAP.append(MotionStyleable.KeyPosition_pathMotionArc, 10);
    }
}
