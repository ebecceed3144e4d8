/*
 * Immutable style key holding a label, four edge coordinates, a shape, a timestamp, flags and an
 * enabled flag, compared and hashed by value. Each instance also gets a serial id from a shared
 * counter. The id is left out of equals and hashCode.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StyleKey {
    public final boolean enabled;
    public final int flags;
    public final float left;
    public final ItemList shapeType;
    public final long timestamp;
    public final String label;
    public final float right;
    public final float top;
    public final int serialId;
    public final float bottom;

    public static int instanceCounter = 0;
    public static final Pool instanceLock = new Pool(16);


    public StyleKey(String str, float f, float f2, float f3, float f4, ItemList itemList, long j, int i, boolean z) {
        int i2;
        // The lock makes the read and the increment a single step, so concurrent constructors
        // never get the same id.
        synchronized (instanceLock) {
            i2 = instanceCounter;
            instanceCounter++;
        }
        this.label = str;
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
        this.shapeType = itemList;
        this.timestamp = j;
        this.flags = i;
        this.enabled = z;
        this.serialId = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StyleKey) {
            StyleKey styleKey = (StyleKey) obj;
            // left and top are compared with FloatUtils, right and bottom with plain ==, and the
            // timestamp with ColorUtils; serialId is not compared.
            if (Intrinsics.areEqual(this.label, styleKey.label) && FloatUtils.areEqual(this.left, styleKey.left) && FloatUtils.areEqual(this.top, styleKey.top) && this.right == styleKey.right && this.bottom == styleKey.bottom && this.shapeType.equals(styleKey.shapeType) && ColorUtils.areEqual(this.timestamp, styleKey.timestamp) && this.flags == styleKey.flags && this.enabled == styleKey.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.label.hashCode();
        int stability = ColorUtils.stability;
        // Combines the label, the four edges, shape, timestamp, flags and enabled with factor 31;
        // serialId is left out.
        return Boolean.hashCode(this.enabled) + HashUtils.hashInt(this.flags, Bits.hashLong(this.timestamp, (this.shapeType.hashCode() + HashUtils.hashFloat(HashUtils.hashFloat(HashUtils.hashFloat(HashUtils.hashFloat(hashCode * 31, this.left, 31), this.top, 31), this.right, 31), this.bottom, 31)) * 31, 31), 31);
    }
}
