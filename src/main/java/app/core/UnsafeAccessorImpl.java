/*
 * UnsafeAccessor over a sun.misc.Unsafe instance that reads and writes primitives at a long
 * position in an object. Byte and boolean access go through MemoryUtil's aligned or unaligned
 * helpers, chosen by MemoryUtil.ALIGNED. Float and double reuse the int and long methods on their
 * raw bits. In every method the variant 0 and default branches run the same code, so variant never
 * changes the result. Get methods take the long before the object, while put methods take the
 * object first.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeAccessorImpl extends UnsafeAccessor {
    /**
     * Read by the switches below; any value gives the same behaviour.
     */
    public final int variant;

    public UnsafeAccessorImpl(Unsafe instance, int i) {
        super(instance);
        this.variant = i;
    }

    @Override
    public final byte getByte(long j, Object obj) {
        // Aligned or unaligned access is decided on each call from MemoryUtil.ALIGNED, not fixed
        // at construction.
        switch (this.variant) {
            case 0:
                if (MemoryUtil.ALIGNED) {
                    return MemoryUtil.getByteAligned(j, obj);
                }
                return MemoryUtil.getByteUnaligned(j, obj);
            default:
                if (MemoryUtil.ALIGNED) {
                    return MemoryUtil.getByteAligned(j, obj);
                }
                return MemoryUtil.getByteUnaligned(j, obj);
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        switch (this.variant) {
            case 0:
                if (MemoryUtil.ALIGNED) {
                    MemoryUtil.putByteAligned(obj, j, b);
                    return;
                } else {
                    MemoryUtil.putByteUnaligned(obj, j, b);
                    return;
                }
            default:
                if (MemoryUtil.ALIGNED) {
                    MemoryUtil.putByteAligned(obj, j, b);
                    return;
                } else {
                    MemoryUtil.putByteUnaligned(obj, j, b);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.variant) {
            case 0:
                // Stores the raw bits, so 1.0 is written as the long 0x3FF0000000000000;
                // doubleToLongBits maps every NaN to one canonical NaN.
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.variant) {
            case 0:
                // 1.0f is written as the int 0x3F800000, and every NaN collapses to the canonical
                // NaN bits.
                putInt(obj, j, Float.floatToIntBits(f));
                return;
            default:
                putInt(obj, j, Float.floatToIntBits(f));
                return;
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        int i = this.variant;
        // True is stored as byte 1 and false as 0, using the same byte path as putByte.
        byte b = (byte) (z ? 1 : 0);
        switch (i) {
            case 0:
                if (MemoryUtil.ALIGNED) {
                    MemoryUtil.putByteAligned(obj, j, b);
                    return;
                } else {
                    MemoryUtil.putByteUnaligned(obj, j, b);
                    return;
                }
            default:
                if (MemoryUtil.ALIGNED) {
                    MemoryUtil.putByteAligned(obj, j, b);
                    return;
                } else {
                    MemoryUtil.putByteUnaligned(obj, j, b);
                    return;
                }
        }
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        switch (this.variant) {
            case 0:
                if (MemoryUtil.ALIGNED) {
                    // Any nonzero byte reads as true, so a stored 2 also gives true.
                    return MemoryUtil.getByteAligned(j, obj) != 0;
                }
                return MemoryUtil.getByteUnaligned(j, obj) != 0;
            default:
                if (MemoryUtil.ALIGNED) {
                    return MemoryUtil.getByteAligned(j, obj) != 0;
                }
                return MemoryUtil.getByteUnaligned(j, obj) != 0;
        }
    }

    @Override
    public final float getFloat(long j, Object obj) {
        switch (this.variant) {
            case 0:
                // Reverses putFloat by reading the int bits back, so floats round-trip bit for bit
                // apart from NaN payloads collapsed when written.
                return Float.intBitsToFloat(getInt(j, obj));
            default:
                return Float.intBitsToFloat(getInt(j, obj));
        }
    }

    @Override
    public final double getDouble(long j, Object obj) {
        switch (this.variant) {
            case 0:
                // Reads the long bits written by putDouble and reinterprets them, turning
                // 0x3FF0000000000000 back into 1.0.
                return Double.longBitsToDouble(getLong(j, obj));
            default:
                return Double.longBitsToDouble(getLong(j, obj));
        }
    }
}
