/*
 * Holds lookup tables that turn enum ordinals into small case numbers. FieldJavaType BYTE_STRING,
 * MESSAGE and STRING map to 1, 2 and 3, and FieldKind.Container MAP, VECTOR and SCALAR map to 1, 2
 * and 3. Each array is sized to its enum's constant count, so unlisted constants stay 0. Each
 * store catches NoSuchFieldError, so a constant missing at runtime leaves its slot at 0 instead of
 * failing class initialization.
 */
package app.core;

public abstract class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$x$FieldJavaType = new int[FieldJavaType.values().length];
    public static final int[] $SwitchMap$x$FieldKind$Container;

    static {
        try {
            $SwitchMap$x$FieldJavaType[FieldJavaType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$x$FieldJavaType[FieldJavaType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$x$FieldJavaType[FieldJavaType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$x$FieldKind$Container = new int[FieldKind.Container.values().length];
        try {
            $SwitchMap$x$FieldKind$Container[FieldKind.Container.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$x$FieldKind$Container[FieldKind.Container.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$x$FieldKind$Container[FieldKind.Container.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
