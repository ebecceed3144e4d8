/*
 * Bundles several unrelated single-method interface implementations into one class. Its
 * per-instance enhanceType changes behaviour only in toString and getFlagValue; every other method
 * acts the same for each type unless a subclass overrides it. The companion keeps shared instances
 * for each type plus alignment constants, so callers reuse TYPE_n rather than constructing
 * helpers. getWindowBounds reads the window bounds from the activity configuration by reflection
 * and falls back to the screen bounds. getFlagValue reads one typed flag per type.
 */
package app.core

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.util.Log
import java.lang.reflect.InvocationTargetException

open class WindowBoundsHelper(val enhanceType: Int) : BoundsCalculator, FlexibleTypeFactory, FlagSource, ItemMatcher, PairMatcher, EdgeShape, FloatExtractor, EqualityPolicy, NameResolver {

    companion object {
        /**
         * The first coordinate is horizontal and the second vertical. -1 means start or top, 0
         * means center, and 1 means end or bottom, so TOP_START is (-1, -1).
         */
        @JvmField val TOP_START = BiasPoint(-1.0f, -1.0f)
        @JvmField val TOP_CENTER = BiasPoint(0.0f, -1.0f)
        @JvmField val TOP_END = BiasPoint(1.0f, -1.0f)
        @JvmField val CENTER_START = BiasPoint(-1.0f, 0.0f)
        @JvmField val CENTER = BiasPoint(0.0f, 0.0f)
        @JvmField val CENTER_END = BiasPoint(1.0f, 0.0f)
        @JvmField val BOTTOM_START = BiasPoint(-1.0f, 1.0f)
        @JvmField val BOTTOM_CENTER = BiasPoint(0.0f, 1.0f)
        @JvmField val BOTTOM_END = BiasPoint(1.0f, 1.0f)
        @JvmField val TOP = VerticalBias(-1.0f)
        @JvmField val CENTER_VERTICALLY = VerticalBias(0.0f)
        @JvmField val START = HorizontalBias(-1.0f)

        init {
            HorizontalBias(0.0f)
        }

        /**
         * These are shared per-type instances. Type 14 is named REFERENTIAL_EQUALITY because its
         * toString reports that name, though equalTo compares identity for every instance.
         */
        @JvmField val TYPE_2 = WindowBoundsHelper(2)
        @JvmField val SECONDARY_TYPE_2 = SecondaryHelper(2)
        @JvmField val TYPE_4 = WindowBoundsHelper(4)
        @JvmField val TYPE_5 = WindowBoundsHelper(5)
        @JvmField val TYPE_6 = WindowBoundsHelper(6)
        @JvmField val TYPE_7 = WindowBoundsHelper(7)
        @JvmField val TYPE_8 = WindowBoundsHelper(8)
        @JvmField val TYPE_9 = WindowBoundsHelper(9)
        @JvmField val TYPE_10 = WindowBoundsHelper(10)
        @JvmField val TYPE_11 = WindowBoundsHelper(11)
        @JvmField val TYPE_12 = WindowBoundsHelper(12)
        @JvmField val TYPE_13 = WindowBoundsHelper(13)
        @JvmField val REFERENTIAL_EQUALITY = WindowBoundsHelper(14)
        @JvmField val TYPE_15 = WindowBoundsHelper(15)
        @JvmField val TYPE_16 = WindowBoundsHelper(16)
        @JvmField val TYPE_17 = WindowBoundsHelper(17)
        @JvmField val TYPE_18 = WindowBoundsHelper(18)
        @JvmField val TYPE_19 = WindowBoundsHelper(19)
        @JvmField val TYPE_20 = WindowBoundsHelper(20)
        @JvmField val TYPE_21 = WindowBoundsHelper(21)
        @JvmField val TYPE_22 = WindowBoundsHelper(22)
        @JvmField val TYPE_23 = WindowBoundsHelper(23)
        @JvmField val TYPE_24 = WindowBoundsHelper(24)
        @JvmField val TYPE_25 = WindowBoundsHelper(25)
        @JvmField val TYPE_26 = WindowBoundsHelper(26)
        @JvmField val TYPE_27 = WindowBoundsHelper(27)
        @JvmField val TYPE_28 = WindowBoundsHelper(28)
        @JvmField val TYPE_29 = WindowBoundsHelper(29)
    }

    /**
     * True only when this instance is also a WindowBoundsVariant.
     */
    open fun isVariant(): Boolean {
        return this is WindowBoundsVariant
    }

    /**
     * Returns null for any pair of names.
     */
    override fun resolveName(a: String, b: String): String? {
        return null
    }

    /**
     * Fails on null or on any value that is not a FloatSource.
     */
    override fun toFloat(number: Any?): Float {
        return (number as FloatSource).value()
    }

    /**
     * Accepts every member except those carrying the excluded annotation; the class descriptor is
     * not consulted.
     */
    override fun matches(classDescriptor: ClassInfo, second: MemberInfo): Boolean {
        return !second.getAnnotations().has(AnnotationNames.excluded)
    }

    override fun createFlexibleType(
        proto: ProtoType,
        flexibleId: String,
        lowerBound: BoundType,
        upperBound: BoundType
    ): FlexibleTypeResult {
        // Always throws, whatever the arguments.
        throw IllegalArgumentException("This method should not be used.")
    }

    override fun getWindowBounds(activity: Activity): Rect {
        try {
            val configuration = activity.resources.configuration
            val windowConfigurationField =
                Configuration::class.java.getDeclaredField("windowConfiguration")

            // windowConfiguration is a hidden field, so it must be made accessible before it is
            // read. Where it does not exist, the lookup throws NoSuchFieldException.
            windowConfigurationField.isAccessible = true
            val windowConfiguration = windowConfigurationField[configuration]
            val boundsMethod =
                windowConfiguration.javaClass.getDeclaredMethod("getBounds")
            val result = boundsMethod.invoke(windowConfiguration)
            return Rect(result as Rect) // Copy of the bounds.
        } catch (e: Exception) {
            // Only these four reflective failures fall back to the screen bounds. Anything else,
            // such as the result not being a Rect, is rethrown.
            if (e is NoSuchFieldException
                || e is NoSuchMethodException
                || e is IllegalAccessException
                || e is InvocationTargetException
            ) {
                // The reflective call failed, so fall back to the screen bounds.
                Log.w(BoundsCalculator.TAG, e)
                return DefaultBounds.screen.getWindowBounds(activity)
            }
            throw e
        }
    }

    open fun applyOffset(x: Float, y: Float, z: Float, shapePath: EdgePath) {
        // y and z are ignored, so the line always ends at height 0.
        shapePath.lineTo(x, 0.0f)
    }

    override fun equalTo(a: Any?, b: Any?): Boolean {
        // Compares by identity, so two distinct String objects holding the same text are unequal.
        return a === b
    }

    override fun toString(): String =
        when (enhanceType) {
            14 -> "ReferentialEqualityPolicy"
            else -> super.toString()
        }

    override fun getFlagValue(): Any? {
        return when (enhanceType) {
            // Each branch first evaluates FlagRegistry.registered and a supplier's instance.get(),
            // discarding both, then reads its flag and casts it. A stored value of another type
            // fails with ClassCastException.
            20 -> {
                FlagRegistry.registered
                ToggleFlagsSupplier.instance.get()
                ToggleFlags.enabled.read() as Boolean
            }
            // toInt keeps only the low 32 bits of the stored Long, so 4294967297 becomes 1.
            21 -> {
                FlagRegistry.registered
                SettingFlagsSupplier.instance.get()
                (SettingFlags.countSetting.read() as Long).toInt()
            }
            22 -> {
                FlagRegistry.registered
                SettingFlagsSupplier.instance.get()
                SettingFlags.textSetting.read() as String?
            }
            23 -> {
                FlagRegistry.registered
                SettingFlagsSupplier.instance.get()
                SettingFlags.longSetting.read() as Long
            }
            24 -> {
                FlagRegistry.registered
                SwitchFlagsSupplier.instance.get()
                SwitchFlags.enabled.read() as Boolean
            }
            25 -> {
                FlagRegistry.registered
                LimitFlagsSupplier.instance.get()
                LimitFlags.limit.read() as Long
            }
            26 -> {
                FlagRegistry.registered
                SettingFlagsSupplier.instance.get()
                (SettingFlags.sizeSetting.read() as Long).toInt()
            }
            27 -> {
                FlagRegistry.registered
                SettingFlagsSupplier.instance.get()
                SettingFlags.keySetting.read() as String?
            }
            28 -> {
                FlagRegistry.registered
                SettingFlagsSupplier.instance.get()
                SettingFlags.labelSetting.read() as String?
            }
            else -> {
                // Every other type, including 2, 4 through 19 and 29, reads DefaultFlags.enabled.
                FlagRegistry.registered
                DefaultFlagsSupplier.instance.get()
                DefaultFlags.enabled.read() as Boolean
            }
        }
    }
}
