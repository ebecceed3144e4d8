/*
 * Gathers shared helpers behind an abstract drag-callback base. The base class gives zero or no-op
 * defaults and leaves capture, clamping, position, release and edge-touch handling to subclasses,
 * while its companion holds the static helpers. These helpers form groups that barely touch each
 * other: converting and checking script values, resolving and comparing java.lang.reflect types,
 * filling unset text-style fields with defaults, tinting Material end icons, querying a
 * modifier-node focus tree, and two composable bodies, one for a list-detail navigation pane and
 * one for a pinnable item. resolveTypeVariable and getMapSupertype both use getGenericSupertype to
 * find how a class sees a supertype's parameters. The companion also keeps mutable caches, the
 * Lookup constructor and the process name with its pid, which are filled on first use and read by
 * later calls.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.EdgeEffect
import android.widget.ImageView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.invoke.MethodHandles
import java.lang.reflect.Array as ReflectArray
import java.lang.reflect.Constructor
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

/**
 * Subclasses must implement the capture test, both clamp methods, position and release handling,
 * edge touches, withKey and getValue; the open members return 0 or do nothing unless overridden.
 */
abstract class ComposeUtils : ViewDragCallback {
    open fun getViewHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getDefaultValue(): Int {
        return 0
    }

    open fun onEdgeDragged(
        edgeFlags: Int,
        pointerId: Int,
    ) {
    }

    open fun onViewDragStateChanged(state: Int) {
    }

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {
    }

    abstract fun onEdgeTouched(edgeFlags: Int)

    abstract fun onViewPositionChanged(
        changedView: View,
        left: Int,
        top: Int,
    )

    abstract fun onViewReleased(
        releasedChild: View,
        xVelocity: Float,
        yVelocity: Float,
    )

    abstract fun withKey(
        key: String,
        block: UnaryFunction,
    ): ComposeUtils

    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    abstract fun clampViewPositionVertical(child: View, top: Int): Int

    abstract fun getValue(): Any?

    companion object {
        @JvmField
        var enabledFlag: Boolean = true

        // Holds the MethodHandles.Lookup constructor that invokeDefaultMethod opens by reflection;
        // it is looked up only while this is null and reused by later calls.
        @JvmField
        var lookupConstructor: Constructor<*>? = null

        // Result cache for getProcessNameCompat; it stays null after a failed /proc read, so the
        // next call tries again.
        @JvmField
        var processName: String? = null

        // Pid read by getProcessNameCompat below API 28; 0 means it has not been read yet.
        @JvmField
        var cachedPid: Int = 0

        @JvmField
        var cachedBoolean: Boolean? = null

        @JvmField
        val defaultLambda: ComposableLambdaHolder =
            ComposableLambdaHolder(-51699941, false, DefaultComposableBody(1))

        @JvmField
        val whitePointC: WhitePoint = WhitePoint(0.31006f, 0.31616f)

        @JvmField
        val whitePointD50: WhitePoint = WhitePoint(0.34567f, 0.35850f)

        @JvmField
        val whitePointD60: WhitePoint = WhitePoint(0.32168f, 0.33767f)

        @JvmField
        val whitePointD65: WhitePoint = WhitePoint(0.31271f, 0.32902f)

        // Y is 1.0, so the X and Z entries are given relative to the white's luminance.
        @JvmField
        val d50WhiteXyz: FloatArray =
            floatArrayOf(
                0.964212f, // X
                1.0f, // Y
                0.825188f, // Z
            )

        @JvmField
        val sharedCallback: IndexedCallback = IndexedCallback(2)

        // Shared zero-length array that resolveTypeVariable passes as the lower bounds of a
        // resolved upper-bounded wildcard, so no new empty array is made each time.
        @JvmField
        val emptyTypeArray: Array<Type> = emptyArray()

        // Converts a script value to plain Kotlin data recursively: maps become HashMap<String,
        // Any>, lists become ArrayList, numbers become Double and anything else becomes its string
        // form; nested maps and lists go through toHashMap and this method again.
        @JvmStatic
        fun toNativeValue(wo: Value): Any? =
            when {
                // NULL and UNDEFINED are matched by equals before any type test, so these two
                // values never reach the map, list or number branches.
                Value.NULL == wo -> null
                Value.UNDEFINED == wo -> ""
                wo is MapValue -> toHashMap(wo)

                // Elements whose conversion yields null are dropped rather than stored, so the
                // result can be shorter than the source and later indices shift; a list of 1,
                // NULL, 2 becomes [1.0, 2.0].
                wo is ListValue -> {
                    val list = ArrayList<Any>()

                    for (i in 0 until wo.length()) {
                        if (i >= wo.length()) {
                            throw NoSuchElementException("Out of bounds index: $i")
                        }
                        val v = wo.get(i) as Value
                        toNativeValue(v)?.let { list.add(it) }
                    }

                    list
                }

                else -> {
                    // Any value whose getDouble is not NaN is returned as that Double; only when
                    // getDouble gives NaN does getString supply the result, so a value holding 3
                    // comes back as 3.0.
                    if (!wo.getDouble().isNaN()) wo.getDouble() else wo.getString()
                }
            }

        // Builds a new HashMap from a map value's properties, converting each entry with
        // toNativeValue; keys whose converted value is null are left out of the result, not stored
        // as null.
        @JvmStatic
        fun toHashMap(to: MapValue): HashMap<String, Any> {
            val so = HashMap<String, Any>()
            // Iterates a snapshot list of the property keys rather than the key set itself, and
            // reads each value through get.
            val keys = ArrayList(to.properties.keys)

            for (key in keys) {
                val c = to.get(key)

                toNativeValue(c)?.let { v ->
                    so[key] = v
                }
            }

            return so
        }

        // Creates a new holder with source.newInstance() and stores source.get(i) at the same
        // index; the loop runs to the new holder's size, so newInstance must return a holder no
        // longer than the source.
        @JvmStatic
        fun deepCopyArray(source: ArrayHolder): ArrayHolder {
            val copy = source.newInstance()

            for (i in 0..<copy.size()) {
                val a = source.get(i)
                copy.set(i, a)
            }

            return copy
        }

        // Parses a decimal command id and maps it through CommandId.forId; null, an empty string
        // or an id that forId does not know all end in IllegalArgumentException naming the input,
        // while non-numeric text fails earlier in toInt with NumberFormatException.
        @JvmStatic
        fun parseCommandId(it: String?): CommandId {
            val command =
                (
                    if (it?.isNotEmpty() == true) {
                        CommandId.forId(
                            it.toInt(),
                        )
                    } else {
                        null
                    }
                ) ?: throw IllegalArgumentException("Unsupported commandId $it")

            return command
        }

        // Rejects primitive classes such as int.class with a message-less
        // IllegalArgumentException; wrapper classes and every non-Class Type pass.
        @JvmStatic
        fun checkNotPrimitive(type: Type) {
            if (type is Class<*> && type.isPrimitive) {
                throw IllegalArgumentException()
            }
        }

        // Uses the binary class name for Class objects, e.g. java.util.Map$Entry for a nested
        // class, and toString for generic types.
        @JvmStatic
        fun typeToString(type: Type): String {
            if (type is Class<*>) {
                return type.name
            }
            return type.toString()
        }

        // Exact-count check that labels the error message with the command's enum name.
        @JvmStatic
        fun checkCommandParamsExact(
            bs: CommandId,
            i: Int,
            list: List<Value>,
        ) = checkParamCountExact(i, bs.name, list)

        // At-least-count check labelled with the command's enum name.
        @JvmStatic
        fun checkCommandParamsAtLeast(
            bs: CommandId,
            i: Int,
            list: List<Value>,
        ) = checkParamCountAtLeast(i, bs.name, list)

        // Fails via require with IllegalArgumentException when the list size differs from i; i = 2
        // with three values gives "<s> operation requires 2 parameters found 3".
        @JvmStatic
        fun checkParamCountExact(
            i: Int,
            s: String,
            list: List<Value>,
        ) {
            require(list.size == i) {
                "$s operation requires $i parameters found ${list.size}"
            }
        }

        // Accepts any size from i upward; an empty list passes only when i is 0 or less.
        @JvmStatic
        fun checkParamCountAtLeast(
            i: Int,
            s: String,
            list: List<Value>,
        ) {
            require(list.size >= i) {
                "$s operation requires at least $i parameters found ${list.size}"
            }
        }

        // Upper-bound counterpart; here the label comes first among the parameters and may be
        // null, which prints as "null" in the message.
        @JvmStatic
        fun checkParamCountAtMost(
            s: String?,
            i: Int,
            list: ArrayList<Value>,
        ) {
            require(list.size <= i) {
                "$s operation requires at most $i parameters found ${list.size}"
            }
        }

        // Truncates toward zero and wraps into the 32-bit signed range: the remainder by 2^32
        // keeps the sign, then toLong().toInt() keeps the low 32 bits. Traced: 3.0e9 stays
        // 3000000000, whose low bits read as -1294967296; -1.7 becomes -1.0 and then -1; 2^32 + 5
        // becomes 5. NaN, infinities and both zeros return 0.
        @JvmStatic
        fun toInt32(d: Double): Int {
            if (!d.isNaN() && !d.isInfinite() && d != 0.0) {
                val posInt = (if (d > 0.0) 1.0 else -1.0) * floor(abs(d))
                val int32bit = posInt % 4.294967296E9

                return int32bit
                    .toLong()
                    .toInt()
            }

            return 0
        }

        // True for a non-null value whose number is not NaN, is at least zero and has no
        // fractional part, so 0.0, -0.0 and 7.0 pass while 7.5 and -1.0 fail.
        @JvmStatic
        fun isNonNegativeInteger(wo: Value?): Boolean {
            if (wo == null) return false

            val d = wo.getDouble()
            return !d.isNaN() && d >= 0.0 && d == floor(d)
        }

        @JvmStatic
        fun formatValueMessage(
            value: Any,
            s: String,
        ) = "$s value: $value"

        // Compares two script values by kind: values of different runtime classes are never equal,
        // two undefined or two null values always are, numbers compare by their doubles with NaN
        // unequal even to itself, strings and booleans compare by content, and any other kind
        // compares only by identity.
        @JvmStatic
        fun valuesEqual(
            wo: Value,
            wo1: Value,
        ): Boolean {
            if (wo.javaClass != wo1.javaClass) return false
            if (wo is UndefinedValue || wo is NullValue) return true

            if (wo is NumberValue) {
                return if (wo.getDouble().isNaN() || wo1.getDouble().isNaN()) false else wo.getDouble().equals(wo1.getDouble())
            }

            if (wo is StringValue) {
                return wo.getString() == wo1.getString()
            }
            if (wo is BooleanValue) {
                return wo.getBoolean() == wo1.getBoolean()
            }

            return wo === wo1
        }

        // Adds one to the number stored under runtime.counter and writes it back, throwing
        // IllegalStateException once the new count would pass 1000000, so starting from 0 the
        // 1000001st call fails and leaves the counter at 1000000. The sum goes through toInt32, so
        // a counter whose double is NaN is written back as 0.
        @JvmStatic
        fun incrementCounter(j: Runtime) {
            val v1 = j.lookup("runtime.counter")

            val ins = toInt32(v1.getDouble() + 1)

            if (ins > 1000000) {
                throw IllegalStateException("Instructions allowed exceeded")
            }

            j.assign("runtime.counter", NumberValue(ins.toDouble()))
        }

        // Substitutes args into literal %s markers in order and does not throw on a mismatch:
        // spare markers stay as text and spare args are appended in brackets. ("a %s b %s", 1)
        // gives "a 1 b %s", and ("x=%s", 1, 2, 3) gives "x=1 [2, 3]". Each arg is rendered by
        // safeToString, so nulls and throwing toString calls do not abort formatting.
        @JvmStatic
        fun lenientFormat(
            s: String,
            vararg args: Any?,
        ): String {
            // The initial capacity allows 16 characters per argument on top of the template
            // length; the builder grows past it if needed.
            val builder =
                StringBuilder(
                    s.length + (args.size * 16),
                )

            var templateStart = 0
            var i = 0

            while (i < args.size) {
                // Only the two-character sequence %s is a marker; other specifiers such as %d are
                // copied through untouched.
                val placeholderStart = s.indexOf("%s", templateStart)
                if (placeholderStart == -1) break

                builder.append(s, templateStart, placeholderStart)
                builder.append(safeToString(args[i]))
                // Moves past the two marker characters so the next search starts after this
                // marker.
                templateStart = placeholderStart + 2

                i++
            }

            // Copies the template tail after the last used marker, including any markers left
            // without an argument.
            builder.append(s, templateStart, s.length)

            if (i < args.size) {
                // The first extra arg follows " [" and the rest follow ", ", giving e.g. " [2, 3]"
                // after the template.
                var separator = " ["

                while (i < args.size) {
                    builder.append(separator)
                    builder.append(safeToString(args[i]))
                    i++
                    separator = ", "
                }
                builder.append(']')
            }

            return builder.toString()
        }

        // Returns "null" for null and the object's toString otherwise; if toString throws an
        // Exception, a warning with the exception is logged and a placeholder such as
        // <pkg.Foo@1b6d3586 threw java.lang.IllegalStateException> is returned instead. Errors
        // thrown by toString are not caught.
        @JvmStatic
        fun safeToString(o: Any?): String {
            if (o == null) return "null"

            return try {
                o.toString()
            } catch (e: Exception) {
                // Builds the identity form from the class name and identity hash, so the failing
                // toString is not called again.
                val objectToString =
                    o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))

                Logger.getLogger("com.google.common.base.Strings").logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $objectToString",
                    e,
                )

                "<$objectToString threw " + e.javaClass.name + ">"
            }
        }

        // Maps integer codes to scale types: 0 to 3 give FIT_XY, FIT_START, FIT_CENTER and
        // FIT_END, 5 and 6 give CENTER_CROP and CENTER_INSIDE, and 4 or any other value, negatives
        // included, falls back to CENTER.
        @JvmStatic
        fun toScaleType(i: Int): ImageView.ScaleType {
            return when (i) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        // Drops the fractional part toward zero and returns it as a double: 2.7 gives 2.0 and -2.7
        // gives -2.0. NaN becomes 0.0, while infinities and zeros come back unchanged, so -0.0
        // keeps its sign.
        @JvmStatic
        fun truncateDouble(d: Double): Double {
            if (d.isNaN()) return 0.0
            if (d.isInfinite() || d == 0.0 || d == -0.0) return d

            val sign = if (d > 0.0) 1.0 else -1.0
            val magnitude = abs(d)
            val truncated = floor(magnitude)

            return sign * truncated
        }

        // Unwraps a slot value as a Segment, throwing IllegalStateException when the slot holds
        // NodeUtils.segmentSentinel; a null value passes through as null, and any other
        // non-Segment value fails the cast with ClassCastException.
        @JvmStatic
        fun asSegment(value: Any?): Segment? {
            if (value === NodeUtils.segmentSentinel) {
                throw IllegalStateException("Does not contain segment")
            }

            return value as Segment?
        }

        // Identity test against the same sentinel that asSegment rejects, so callers can check
        // before unwrapping.
        @JvmStatic
        fun isUnset(value: Any?): Boolean = value === NodeUtils.segmentSentinel

        // Rewrites unknown so that type variables are replaced by the arguments that type, whose
        // raw class is rawType, supplies for them, recursing through arrays, parameterized types
        // and single-bound wildcards. Given Box<T> and class StringBox extends Box<String>,
        // resolving T against StringBox finds the generic supertype Box<String>, takes argument 0
        // and returns String. Parts that need no change are returned as the same objects, so
        // callers can test identity to see whether anything was resolved.
        @JvmStatic
        fun resolveTypeVariable(
            type: Type,
            rawType: Class<*>,
            unknown: Type?,
        ): Type? {
            var toResolve: Type? = unknown

            // Follows chains of variables, because the argument found for one variable may itself
            // be another class's variable, as when a subclass passes its own K up to a supertype's
            // K.
            while (toResolve is TypeVariable<*>) {
                val variable: TypeVariable<*> = toResolve
                var result: Type = variable
                // Variables declared by a method or constructor have no Class here and stay
                // unresolved.
                val declaredBy: Class<*>? = variable.genericDeclaration as? Class<*>

                if (declaredBy != null) {
                    // Supertype of the context as seen from the declaring class; only a
                    // ParameterizedType carries arguments, so a raw supertype leaves the variable
                    // as it is.
                    val supertype: Type? = getGenericSupertype(type, rawType, declaredBy)

                    if (supertype is ParameterizedType) {
                        // The variable's position among the declaring class's type parameters is
                        // also its position among the supertype's actual arguments; -1 raises
                        // NoSuchElementException.
                        val index: Int = declaredBy.typeParameters.indexOfFirst { variable == it }
                        if (index == -1) {
                            throw NoSuchElementException()
                        }
                        result = supertype.actualTypeArguments[index]
                    }
                }

                // An unresolved variable is returned as it is, which also ends the loop instead of
                // retrying the same variable forever.
                if (result === variable) {
                    return result
                }

                toResolve = result
            }
            // A Class array is rebuilt only when its component resolves to something else,
            // otherwise the original class is returned; String[] therefore comes back unchanged.
            if (toResolve is Class<*> && toResolve.isArray) {
                val original: Class<*> = toResolve
                val componentType: Class<*> = original.componentType
                val newComponentType: Type? =
                    resolveTypeVariable(type, rawType, componentType)

                return if (componentType === newComponentType) {
                    original
                } else {
                    ResolvedArrayType(1, newComponentType)
                }
            }
            // Generic arrays such as T[] are rebuilt around the resolved component, while an
            // unchanged component keeps the original object.
            if (toResolve is GenericArrayType) {
                val original = toResolve
                val componentType: Type = original.genericComponentType
                val newComponentType: Type? = resolveTypeVariable(type, rawType, componentType)

                return if (componentType === newComponentType) {
                    original
                } else {
                    ResolvedArrayType(1, newComponentType)
                }
            }
            // Owner and arguments are resolved one by one, and the argument array is cloned only
            // on the first change, so an unchanged type returns the original object without
            // allocating.
            if (toResolve is ParameterizedType) {
                val original: ParameterizedType = toResolve
                val ownerType: Type? = original.ownerType

                val newOwnerType: Type? = resolveTypeVariable(type, rawType, ownerType)
                var changed = newOwnerType !== ownerType

                var args: Array<Type?> = original.actualTypeArguments

                for (t in args.indices) {
                    val providedArg: Type? = args[t]
                    val resolvedTypeArgument: Type? = resolveTypeVariable(type, rawType, providedArg)

                    if (resolvedTypeArgument !== providedArg) {
                        if (!changed) {
                            // Cloning before the first write means writes land in a private array
                            // rather than in the one actualTypeArguments returned.
                            args = args.clone()
                            changed = true
                        }

                        args[t] = resolvedTypeArgument
                    }
                }

                return if (changed) {
                    ResolvedParameterizedType(newOwnerType, original.rawType, args)
                } else {
                    original
                }
            }
            // Only a single lower bound or, failing that, a single upper bound is resolved;
            // wildcards with other bound counts come back unchanged. A changed lower bound
            // produces ? super X with Object as upper bound, and a changed upper bound produces ?
            // extends X with no lower bounds.
            if (toResolve is WildcardType) {
                val original = toResolve
                val lowerBounds: Array<Type> = original.lowerBounds
                val upperBounds: Array<Type> = original.upperBounds

                if (lowerBounds.size == 1) {
                    val lowerBound: Type = lowerBounds[0]
                    val resolvedLowerBound = resolveTypeVariable(type, rawType, lowerBound)

                    if (resolvedLowerBound !== lowerBound) {
                        return ResolvedWildcardType(
                            arrayOf<Type>(Any::class.java),
                            arrayOf(resolvedLowerBound),
                            1,
                        )
                    }
                } else if (upperBounds.size == 1) {
                    val upperBound: Type = upperBounds[0]
                    val resolvedUpperBound = resolveTypeVariable(type, rawType, upperBound)

                    if (resolvedUpperBound !== upperBound) {
                        return ResolvedWildcardType(
                            arrayOf(resolvedUpperBound),
                            emptyTypeArray,
                            1,
                        )
                    }
                }

                return original
            }
            return toResolve
        }

        // Returns a copy of the style in which every unset span and paragraph field is replaced by
        // a default, so later code can read concrete values; direction is consulted only to settle
        // unset or direction-dependent text directions. Fields that are already set, and the
        // platform style, are carried over unchanged.
        @JvmStatic
        fun resolveDefaults(style: TextStyleSpec, direction: TextLayoutDirection): TextStyleSpec {
            val span = style.spanStyle
            val foreground = span.textForeground
            val textForeground =
                if (foreground == EmptyBrush.unspecifiedForeground) SpanStyleDefaults.defaultForeground else foreground
            val fontSizeValue = span.fontSize
            // Font size and letter spacing are packed longs whose bits 32 to 39 are all zero when
            // unset, and only that case swaps in the default.
            val fontSize =
                if ((fontSizeValue and 0xff00000000L) == 0L) SpanStyleDefaults.defaultFontSize else fontSizeValue
            val weight = span.fontWeight
            val fontWeight = weight ?: FontWeightSpec.normal
            val styleValue = span.fontStyle
            // A null font style becomes value 0 and a null synthesis becomes 65535.
            val fontStyle = FontStyleSpec(if (styleValue != null) styleValue.value else 0)
            val synthesis = span.fontSynthesis
            val fontSynthesis = FontSynthesisSpec(if (synthesis != null) synthesis.value else 65535)
            val family = span.fontFamily
            val fontFamily = family ?: FontFamilySpec.defaultFamily
            val settings = span.fontFeatureSettings
            val fontFeatureSettings = settings ?: ""
            var letterSpacing = span.letterSpacing
            if ((letterSpacing and 0xff00000000L) == 0L) {
                letterSpacing = SpanStyleDefaults.defaultLetterSpacing
            }
            val shift = span.baselineShift
            val multiplier = if (shift != null) shift.multiplier else 0.0f
            // A missing shift and a NaN multiplier both end up as a 0.0 multiplier.
            val baselineShift = BaselineShiftSpec(if (!multiplier.isNaN()) multiplier else 0.0f)
            val transform = span.textGeometricTransform
            val textGeometricTransform = transform ?: GeometricTransform.none
            var localeList = span.localeList
            // Without an explicit locale list, the platform's default LocaleList is converted once
            // and cached in the shared delegate; under its lock the cache is rebuilt only when
            // empty or when LocaleList.getDefault() returns a different instance from the one last
            // converted.
            if (localeList == null) {
                // Reuse the cached locale list until the platform locales change.
                val delegate = LocaleDelegates.platformDelegate
                val platformLocales = LocaleList.getDefault()
                synchronized(delegate.lock) {
                    localeList = delegate.cachedList as TextLocaleList?
                    if (localeList == null || platformLocales !== delegate.lastPlatformList) {
                        // Each platform Locale is wrapped in order, so the cached list keeps the
                        // platform's priority order.
                        val count = platformLocales.size()
                        val locales = ArrayList<TextLocale>(count)
                        for (index in 0 until count) {
                            val locale = platformLocales.get(index)
                            locales.add(TextLocale(locale))
                        }
                        localeList = TextLocaleList(locales)
                        delegate.lastPlatformList = platformLocales
                        delegate.cachedList = localeList
                    }
                }
            }
            val background = span.background
            // A background of exactly 16L counts as unset and takes the default; any other value,
            // including 0, is kept.
            val backgroundColor = if (background == 16L) SpanStyleDefaults.defaultBackground else background
            val decoration = span.textDecoration
            val textDecoration = decoration ?: TextDecorationSpec.none
            val shadowValue = span.shadow
            val shadow = shadowValue ?: ShadowSpec.none
            val draw = span.drawStyle
            val drawStyle = draw ?: FillStyle.fill
            val resolvedSpan =
                SpanStyleSpec(
                    textForeground,
                    fontSize,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    fontFamily,
                    fontFeatureSettings,
                    letterSpacing,
                    baselineShift,
                    textGeometricTransform,
                    localeList,
                    backgroundColor,
                    textDecoration,
                    shadow,
                    drawStyle,
                )
            val paragraph = style.paragraphStyle
            var textAlign = paragraph.textAlign
            // Holds the value used for a direction-dependent text direction: 5 for Rtl, changed to
            // 4 for Ltr.
            var resolvedDirection = 5
            // An unset alignment, 0, becomes 5.
            if (textAlign == 0) {
                textAlign = 5
            }
            var textDirection = paragraph.textDirection
            // Text direction 3 resolves to 4 under Ltr and 5 under Rtl, while an unset 0 resolves
            // to 1 under Ltr and 2 under Rtl; every other value is kept.
            if (textDirection == 3) {
                when (direction) {
                    TextLayoutDirection.Ltr -> resolvedDirection = 4
                    TextLayoutDirection.Rtl -> {}
                }
                textDirection = resolvedDirection
            } else if (textDirection == 0) {
                textDirection =
                    when (direction) {
                        TextLayoutDirection.Ltr -> 1
                        TextLayoutDirection.Rtl -> 2
                    }
            }
            val lineHeightValue = paragraph.lineHeight
            // Line height uses the same bits 32 to 39 unset test as font size.
            val lineHeight =
                if ((lineHeightValue and 0xff00000000L) == 0L) ParagraphStyleDefaults.defaultLineHeight else lineHeightValue
            val indent = paragraph.textIndent
            val textIndent = indent ?: TextIndentSpec.none
            val platformParagraphStyle = paragraph.platformStyle
            val lineHeightStyle = paragraph.lineHeightStyle
            val lineBreakValue = paragraph.lineBreak
            // A zero line break is replaced by LineBreakSpec.simple and a zero hyphens value by 1.
            val lineBreak = if (lineBreakValue == 0) LineBreakSpec.simple else lineBreakValue
            val hyphensValue = paragraph.hyphens
            val hyphens = if (hyphensValue == 0) 1 else hyphensValue
            val motion = paragraph.textMotion
            val textMotion = motion ?: TextMotionSpec.defaultMotion
            val resolvedParagraph =
                ParagraphStyleSpec(
                    textAlign,
                    textDirection,
                    lineHeight,
                    textIndent,
                    platformParagraphStyle,
                    lineHeightStyle,
                    lineBreak,
                    hyphens,
                    textMotion,
                )
            val platformStyle = style.platformStyle
            return TextStyleSpec(resolvedSpan, resolvedParagraph, platformStyle)
        }

        // Derives the two flags from bits of i: bit 8 clear keeps requireTypeTable true and bit 16
        // clear keeps preferSyntheticForMissingAnnotations true, so i = 0 passes true for both and
        // i = 24 passes false for both; synthesizeDesignatedSetterIfReasonable is always true.
        @JvmStatic
        fun getPropertySignatureDefault(
            j: PropertyProto,
            bj: ProtoNameResolver,
            td: ProtoTypeTable?,
            i: Int,
        ): PropertySignature? = getPropertySignature(
            j,
            bj,
            td,
            (i and 8) == 0,
            (i and 16) == 0,
            true,
        )

        // Looks up the JVM property-signature extension on the proto and returns null when it is
        // absent. With requireTypeTable the result comes only from
        // JvmAnnotations.getJvmFieldSignature, and a null there gives null without trying the
        // synthetic method. Otherwise, when preferSyntheticForMissingAnnotations is set and bit 2
        // of the extension's bit field is set, the synthetic method's resolved name and descriptor
        // form the signature.
        @JvmStatic
        fun getPropertySignature(
            proto: PropertyProto,
            nameResolver: ProtoNameResolver,
            td: ProtoTypeTable?,
            requireTypeTable: Boolean,
            preferSyntheticForMissingAnnotations: Boolean,
            synthesizeDesignatedSetterIfReasonable: Boolean,
        ): PropertySignature? {
            val propertySignature =
                ProtoExtensions.getExtensionOrNull(proto, ImAnnotations.propertySignature) as JvmPropertySignatureProto?
            if (propertySignature != null) {
                if (requireTypeTable) {
                    val field = JvmAnnotations.getJvmFieldSignature(
                        proto,
                        nameResolver,
                        td,
                        synthesizeDesignatedSetterIfReasonable,
                    )

                    if (field != null) {
                        return Utf8Base.fromFieldSignature(field)
                    }
                } else if (preferSyntheticForMissingAnnotations && (propertySignature.bitField and 2) == 2) {
                    val syntheticMethod = propertySignature.syntheticMethod
                    val name = nameResolver.getString(syntheticMethod.name)
                    val desc = nameResolver.getString(syntheticMethod.desc)
                    // Name and descriptor are joined with no separator, so "foo" and "()V" give
                    // "foo()V".
                    return PropertySignature(name + desc)
                }
            }
            return null
        }

        // Returns the current process name, caching it in processName. From API 28
        // Application.getProcessName supplies it; below that the first line of /proc/<pid>/cmdline
        // is read, with the pid cached in cachedPid. Any IOException leaves the result null, and
        // because a null cache counts as not computed, the next call tries again.
        @JvmStatic
        fun getProcessNameCompat(): String? {
            if (processName == null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    processName = Application.getProcessName()
                } else {
                    var pid = cachedPid

                    if (pid == 0) {
                        pid = Process.myPid()
                        cachedPid = pid
                    }

                    var name: String? = null

                    if (pid > 0) {
                        var reader: BufferedReader? = null

                        try {
                            val fileName = "/proc/$pid/cmdline"
                            // Disk reads are allowed on this thread only while the file is opened,
                            // and the previous StrictMode policy is restored in finally even if
                            // opening fails.
                            val strict = StrictMode.allowThreadDiskReads()

                            reader =
                                try {
                                    BufferedReader(FileReader(fileName))
                                } finally {
                                    StrictMode.setThreadPolicy(strict)
                                }

                            val line = reader.readLine()
                            // Logger3.checkNotNull is applied to the line, which readLine returns
                            // as null for an empty file.
                            Logger3.checkNotNull(line)
                            // Trims control characters such as the NUL separators of cmdline.
                            name = line.trim { it <= ' ' }
                        } catch (t: IOException) {
                            // ignore
                        } finally {
                            // The reader is closed even after a failed read, and an IOException on
                            // close is swallowed so it cannot replace the earlier result.
                            if (reader != null) {
                                try {
                                    reader.close()
                                } catch (t: IOException) {
                                    // Ignore
                                }
                            }
                        }
                    }

                    processName = name
                }
            }
            return processName
        }

        // Tints the end-icon drawable with the single color that a stateful list picks for the
        // combined drawable state of layout and button, then sets it back on the button. Nothing
        // happens when the button has no drawable or the list is null or not stateful.
        @JvmStatic
        fun tintEndIconDrawable(
            layout: TextInputLayout,
            button: CheckableImageButton,
            list: ColorStateList?,
        ) {
            val drawable: Drawable? = button.getDrawable()

            if (button.getDrawable() != null && list != null && list.isStateful()) {
                val layoutState: IntArray = layout.getDrawableState()
                val buttonState: IntArray = button.getDrawableState()

                // The combined state holds the layout's states first and the button's after them;
                // layout states of length 2 and button states of length 3 give an array of 5 with
                // the button's in positions 2 to 4.
                val combinedState: IntArray =
                    Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, combinedState, layoutState.size, buttonState.size)

                // Falls back to the list's default color when no entry matches the combined state.
                val tintColor: Int = list.getColorForState(combinedState, list.defaultColor)

                // mutate keeps the tint from reaching other drawables that share the same constant
                // state.
                val tintedDrawable: Drawable? = requireNotNull(drawable).mutate()

                tintedDrawable!!.setTintList(
                    ColorStateList.valueOf(tintColor),
                )

                button.setImageDrawable(tintedDrawable)
            }
        }

        // On API 31 and above, returns a typeface reweighted by the configuration's font weight
        // adjustment, with the sum passed to Logger3.coerceIn with bounds 1 and 1000; weight 400
        // with adjustment 300 asks for 700. Returns null when the API is older, the adjustment is
        // Int.MAX_VALUE or 0, or the typeface is null, so callers keep their original typeface.
        // Italic style is carried over.
        @JvmStatic
        fun applyFontWeightAdjustment(
            configuration: Configuration,
            typeface: Typeface?,
        ): Typeface? {
            if (Build.VERSION.SDK_INT >= 31) {
                if (configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                    configuration.fontWeightAdjustment != 0 &&
                    typeface != null
                ) {
                    val adjusted =
                        Logger3.coerceIn(
                            configuration.fontWeightAdjustment + typeface.weight,
                            1,
                            1000,
                        )

                    return Typeface.create(typeface, adjusted, typeface.isItalic)
                }
            }
            return null
        }

        // Applies a tint list and optional mode to the button's drawable after mutate. A stateful
        // list is reduced to the one color for the combined layout-then-button state, while a
        // non-stateful or null list is set directly, so null clears the tint. A null mode leaves
        // the current tint mode.
        @JvmStatic
        fun applyEndIconTint(
            layout: TextInputLayout,
            button: CheckableImageButton,
            list: ColorStateList?,
            mode: PorterDuff.Mode?,
        ) {
            var drawable: Drawable? = button.getDrawable()

            if (drawable != null) {
                drawable = requireNotNull(drawable).mutate()

                if (list != null && list.isStateful()) {
                    val layoutState: IntArray = layout.getDrawableState()
                    val buttonState: IntArray = button.getDrawableState()

                    val combinedState: IntArray =
                        Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, combinedState, layoutState.size, buttonState.size)

                    requireNotNull(drawable).setTintList(
                        ColorStateList.valueOf(list.getColorForState(combinedState, list.defaultColor)),
                    )
                } else {
                    requireNotNull(drawable).setTintList(list)
                }

                if (mode != null) {
                    requireNotNull(drawable).setTintMode(mode)
                }
            }

            // setImageDrawable is called only when mutate returned a different object from the one
            // the button holds; with no drawable both sides are null and nothing is set.
            if (button.getDrawable() !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        // Asks the focus owner of the node's owner view for its active focus target and returns it
        // only while it is attached; the argument is used only to reach the owner, so the result
        // need not lie under it.
        @JvmStatic
        fun getFocusedChild(focusNode: FocusNode): FocusNode? {
            val focusOwner = (NodeUtils.requireOwner(focusNode) as OwnerView).getFocusOwner() as FocusOwnerRef
            val focusedNode = focusOwner.getActiveFocusTarget()

            if (focusedNode != null) {
                if (focusedNode.isAttached) {
                    return focusedNode
                }
                return null
            }
            return null
        }

        // True only when the node's coordinator has a layout element that is both placed and
        // attached; a missing coordinator or element gives false.
        @JvmStatic
        fun isFocusAttached(focusNode: FocusNode): Boolean {
            val coordinator = focusNode.coordinator
            if (coordinator != null) {
                val layoutElement = coordinator.layoutElement
                if (layoutElement != null && layoutElement.isPlaced()) {
                    // The coordinator is read a second time, and this read too must yield a layout
                    // element for the result to be true.
                    val coordinator2 = focusNode.coordinator
                    if (coordinator2 != null) {
                        val layoutElement2 = coordinator2.layoutElement
                        if (layoutElement2 != null && layoutElement2.isAttached()) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // Returns the node's focus rectangle in its coordinator's layout coordinates, or
        // Shape.empty when the node is detached, has no coordinator, or its coordinates are not
        // attached; toCoordinates must not return null here, since its result is dereferenced with
        // !!.
        @JvmStatic
        fun getFocusRect(focusNode: FocusNode): Shape {
            if (focusNode.isAttached) {
                val coordinator = focusNode.coordinator
                if (coordinator != null) {
                    var coordinates: LayoutCoordinatesRef? = LayoutCoordinateUtils.toCoordinates(coordinator)
                    if (!coordinates!!.isAttached()) {
                        coordinates = null
                    }

                    if (coordinates != null) {
                        return focusNode.focusRectIn(coordinates)
                    }
                }
            }

            return Shape.empty
        }

        // Searches depth first below the given node for a focus node that is attached and Active,
        // ActiveParent or Captured, returning the first one found or null; a detached starting
        // node gives null. A popped node whose aggregate child kind set lacks the 0x400 bit only
        // has its children pushed via NodeUtils.addChildren; otherwise its child chain is walked
        // to the first node carrying that bit.
        @JvmStatic
        fun findActiveFocusNode(focusNode: FocusNode): FocusNode? {
            val attached = focusNode.node.isAttached
            if (attached) {
                if (!attached) {
                    ErrorUtils.throwIllegalState("visitChildren called on an unattached node")
                }

                // Depth-first search through the children for the first focused node.
                val stack = NodeVector(arrayOfNulls<ModifierNodeBase>(16))
                // Starts from the node's child, or from NodeUtils.addChildren when it has none.
                val self = focusNode.node
                val firstChild = self.child
                if (firstChild == null) {
                    NodeUtils.addChildren(stack, self)
                } else {
                    stack.add(firstChild)
                }

                while (true) {
                    val size = stack.size
                    if (size == 0) {
                        return null
                    }

                    // Taking from the end of the vector makes it a stack, so the last pushed node
                    // is searched first.
                    var current: ModifierNodeBase? = stack.removeAt(size - 1) as ModifierNodeBase
                    if ((current!!.aggregateChildKindSet and 0x400) == 0) {
                        NodeUtils.addChildren(stack, current)
                        continue
                    }

                    while (current != null) {
                        // Only the first node in the chain that carries the bit is examined,
                        // together with its delegates; the loop then breaks, so nodes further down
                        // this chain are not visited from here.
                        if ((current.kindSet and 0x400) != 0) {
                            var branches: NodeVector? = null

                            while (current != null) {
                                if (current is FocusNode) {
                                    if (current.node.isAttached) {
                                        when (current.getFocusState()) {
                                            // Active, ActiveParent and Captured all count as
                                            // focused for this search; Inactive nodes are passed
                                            // over.
                                            FocusStateKind.Active, FocusStateKind.ActiveParent, FocusStateKind.Captured -> return current
                                            FocusStateKind.Inactive -> {}
                                        }
                                    }
                                } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNodeRef) {
                                    // A delegating node is expanded into those of its delegates
                                    // that carry the bit: with exactly one, the loop continues on
                                    // it directly; with two or more, all are pushed onto the
                                    // branches vector and visited one at a time.
                                    var delegate = current.delegate
                                    var childCount = 0

                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x400) != 0) {
                                            childCount++

                                            if (childCount == 1) {
                                                current = delegate
                                            } else {
                                                if (branches == null) {
                                                    branches = NodeVector(arrayOfNulls<ModifierNodeBase>(16))
                                                }

                                                // When a second matching delegate appears, the first
                                                // one, held in current, is moved into branches
                                                // before the new one, so neither is lost.
                                                if (current != null) {
                                                    branches.add(current)
                                                    current = null
                                                }

                                                branches.add(delegate)
                                            }
                                        }

                                        delegate = delegate.child
                                    }

                                    if (childCount == 1) {
                                        continue
                                    }
                                }

                                // Once the branches are used up, current becomes whatever
                                // NodeUtils.pop returns, and the chain loop ends when that is
                                // null.
                                current = NodeUtils.pop(branches)
                            }
                            break
                        }
                        current = current.child
                    }
                }
            }

            return null
        }

        // Structural equality for reflective types: identical references are equal; a Class equals
        // only an equal Class; parameterized types need equal owners, raw types and arguments;
        // generic arrays compare components recursively; wildcards compare both bound arrays; type
        // variables need the same declaring element by identity and the same name. Mixed kinds and
        // any other Type implementation give false.
        @JvmStatic
        fun typesEqual(
            type1: Type?,
            type2: Type?,
        ): Boolean {
            if (type1 === type2) return true

            if (type1 is Class<*>) {
                return type1 == type2
            }
            if (type1 is ParameterizedType) {
                if (type2 !is ParameterizedType) return false

                val t1 = type1
                val t2 = type2

                val o1 = t1.ownerType
                val o2 = t2.ownerType

                // Owners match when both are null or equal; a null owner against a non-null one
                // fails.
                val ownersEqual = o1 === o2 || (o1 != null && o1 == o2)
                val rawTypesEqual = t1.rawType == t2.rawType
                // Arguments and wildcard bounds are compared element by element with their own
                // equals methods, not recursively through typesEqual.
                val argumentsEqual = Arrays.equals(t1.actualTypeArguments, t2.actualTypeArguments)

                return ownersEqual && rawTypesEqual && argumentsEqual
            }
            if (type1 is GenericArrayType) {
                if (type2 !is GenericArrayType) return false

                val g1 = type1
                val g2 = type2

                return typesEqual(g1.genericComponentType, g2.genericComponentType)
            }
            if (type1 is WildcardType) {
                if (type2 !is WildcardType) return false

                val w1 = type1
                val w2 = type2

                return Arrays.equals(w1.upperBounds, w2.upperBounds) &&
                    Arrays.equals(w1.lowerBounds, w2.lowerBounds)
            }
            if (type1 is TypeVariable<*>) {
                if (type2 !is TypeVariable<*>) return false

                val v1 = type1
                val v2 = type2

                return v1.genericDeclaration === v2.genericDeclaration &&
                    (v1.name == v2.name)
            }

            return false
        }

        // Returns the class a type erases to: a Class itself, the raw class of a parameterized
        // type, an array class for a generic array, Object for a type variable, and the erasure of
        // the first upper bound for a wildcard, so ? super String gives Object. Anything else
        // raises IllegalArgumentException.
        @JvmStatic
        fun toRawClass(type: Type): Class<*> {
            Objects.requireNonNull(type, "type == null")

            if (type is Class<*>) {
                return type
            }
            if (type is ParameterizedType) {
                val rawType = type.rawType

                // A parameterized type whose raw type is not a Class is rejected with a
                // message-less IllegalArgumentException.
                if (rawType !is Class<*>) {
                    throw IllegalArgumentException()
                }

                return rawType
            }
            if (type is GenericArrayType) {
                val componentType = type.genericComponentType

                // Builds a zero-length array of the erased component to get its class, so
                // List<String>[] gives List[].
                return ReflectArray.newInstance(toRawClass(componentType), 0).javaClass
            }
            if (type is TypeVariable<*>) {
                return Any::class.java
            }
            if (type !is WildcardType) {
                throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}")
            }

            val wildcardType = type
            return toRawClass(wildcardType.upperBounds[0])
        }

        // Calls an interface's default method body on instance, bypassing any override, through a
        // MethodHandles.Lookup made from the cached non-public constructor: unreflectSpecial
        // selects interfaceClass's implementation, bindTo fixes the receiver, and the arguments
        // are spread into invokeWithArguments. Any throwable from the lookup or the method reaches
        // the caller.
        @JvmStatic
        @Throws(Throwable::class)
        fun invokeDefaultMethod(
            method: Method,
            interfaceClass: Class<*>,
            instance: Any?,
            args: Array<Any?>,
        ): Any? {
            var constructor = lookupConstructor

            if (constructor == null) {
                constructor =
                    MethodHandles.Lookup::class.java
                        .getDeclaredConstructor(
                            Class::class.java,
                            Integer.TYPE,
                        )
                // setAccessible lets the non-public constructor be called; it is then cached, so
                // this reflective setup runs only while the cache is empty.
                constructor.isAccessible = true
                lookupConstructor = constructor
            }

            // Each call creates a fresh Lookup for interfaceClass; only the constructor is cached.
            val lookup = constructor.newInstance(interfaceClass, -1) as MethodHandles.Lookup

            return lookup
                .unreflectSpecial(method, interfaceClass)
                .bindTo(instance)
                .invokeWithArguments(*args)
        }

        // Returns the i-th actual type argument, replacing a wildcard by its first upper bound;
        // for Map<String, ? extends Number>, i = 1 gives Number and i = 2 fails require with the
        // range [0,2) in the message. A ? super X argument yields its upper bound, Object.
        @JvmStatic
        fun getTypeArgument(
            i: Int,
            type: ParameterizedType,
        ): Type {
            val arguments = type.actualTypeArguments

            require(i >= 0 && i < arguments.size) { "Index $i not in range [0,${arguments.size}) for $type" }

            val targetParameter = arguments[i]

            if (targetParameter is WildcardType) {
                return targetParameter.upperBounds[0]
            }

            return targetParameter
        }

        // Formats s with args by String.format and appends a line naming the method as
        // SimpleClass.method, keeping e as the cause. The exception is returned rather than
        // thrown, so the caller throws it.
        @JvmStatic
        fun buildMethodException(
            method: Method,
            e: Exception?,
            s: String,
            vararg args: Any?,
        ): IllegalArgumentException {
            val message = String.format(s, *args)
            return IllegalArgumentException("$message\n    for method ${method.declaringClass.simpleName}.${method.name}", e)
        }

        // Appends the parameter description from ParamNames.reflection in parentheses after the
        // template, then formats as buildMethodException does, with no cause.
        @JvmStatic
        fun newParamException(
            method: Method,
            i: Int,
            s: String,
            vararg args: Any?,
        ): IllegalArgumentException {
            val paramName = " (${ParamNames.reflection.describeMethodParameter(method, i)})"
            return buildMethodException(method, null, "$s$paramName", *args)
        }

        // Same as newParamException but keeps e as the cause.
        @JvmStatic
        fun newParamExceptionWithCause(
            method: Method,
            e: Exception?,
            i: Int,
            s: String,
            vararg args: Any?,
        ): IllegalArgumentException {
            val paramName = " (${ParamNames.reflection.describeMethodParameter(method, i)})"
            return buildMethodException(method, e, "$s$paramName", *args)
        }

        // True when any annotation is an instance of cls, subtypes included since isInstance is
        // used; an empty array gives false.
        @JvmStatic
        fun hasAnnotation(annotations: Array<Annotation>, cls: Class<*>): Boolean {
            for (annotation in annotations) if (cls.isInstance(annotation)) return true
            return false
        }

        // Reads the stream to its end into a byte array, presizing the buffer to the larger of
        // Kotlin's DEFAULT_BUFFER_SIZE and available(); available() is only an estimate, so the
        // buffer still grows for longer input. The stream is not closed here.
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(stream: FileInputStream): ByteArray {
            val buffer = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, stream.available()))
            stream.copyStream(buffer)
            return buffer.toByteArray()
        }

        // Copies until read returns a negative count, in chunks of at most DEFAULT_BUFFER_SIZE
        // bytes; neither stream is closed or flushed, and a read returning 0 simply loops again.
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.copyStream(output: OutputStream) {
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var bytesRead = read(buffer)
            while (bytesRead >= 0) {
                output.write(buffer, 0, bytesRead)
                bytesRead = read(buffer)
            }
        }

        // Derives the button's interaction flags from its listeners: it is focusable and important
        // for accessibility when it has a click listener or the given long-click listener is
        // non-null, clickable and pressable only with a click listener, and long-clickable only
        // with a long-click listener. With neither, it is marked not important for accessibility.
        @JvmStatic
        fun updateClickableState(
            button: CheckableImageButton,
            listener: View.OnLongClickListener?,
        ) {
            val hasClick = button.hasOnClickListeners()
            val hasLongClick = listener != null
            val isClickable = hasClick || hasLongClick

            button.isFocusable = isClickable
            button.isClickable = hasClick
            button.isPressable = hasClick
            button.isLongClickable = hasLongClick
            button.importantForAccessibility =
                if (isClickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // Forwards a pull to the edge effect. On API 31 and above the platform call returns how
        // much of the pull the effect consumed; below that onPull is used and f is returned as if
        // fully consumed.
        @JvmStatic
        fun onPullDistance(
            effect: EdgeEffect,
            f: Float,
            f2: Float,
        ): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.onPullDistance(effect, f, f2)
            }
            effect.onPull(f, f2)
            return f
        }

        // Current pull distance of the effect on API 31 and above; older versions report 0.
        @JvmStatic
        fun getPullDistance(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.getDistance(effect)
            }
            return 0.0f
        }

        // True when the type still contains a type variable or wildcard in its arguments or array
        // components: List<T> and Map<String, ?> give true, List<String> gives false. Owner types
        // of parameterized types are not checked, and a null or unknown Type implementation raises
        // IllegalArgumentException naming its class.
        @JvmStatic
        fun containsTypeVariable(type: Type?): Boolean {
            if (type is Class<*>) {
                return false
            }
            if (type is ParameterizedType) {
                for (argument in type.actualTypeArguments) {
                    if (containsTypeVariable(argument)) {
                        return true
                    }
                }
                return false
            }
            if (type is GenericArrayType) {
                return containsTypeVariable(type.genericComponentType)
            }
            if (type is TypeVariable<*>) {
                return true
            }
            if (type is WildcardType) {
                return true
            }
            val typeName = if (type == null) "null" else type.javaClass.name
            throw IllegalArgumentException("Expected a Class, ParameterizedType, or " + "GenericArrayType, but <" + type + "> is of type " + typeName)
        }

        // Builds a key of the form internalName.member for a class descriptor: Kotlin names with a
        // mapped Java class use that class's internal name, and others are computed by TypeMapper
        // in ProtocolHolder.internalNameMode. A null s appears as the text null.
        @JvmStatic
        fun classMemberKey(
            classDescriptor: ClassDescriptorRef,
            s: String?,
        ): String {
            val unsafeName = DescriptorNames.getFqNameSafe(classDescriptor).toUnsafe()
            val classId = ClassNames.mapKotlinToJava(unsafeName)
            val internalName: String =
                if (classId != null) {
                    ClassIdUtils.byClassId(classId).getInternalName()
                } else {
                    TypeMapper.computeInternalName(
                        classDescriptor,
                        ProtocolHolder.internalNameMode,
                    )
                }

            return "$internalName.$s"
        }

        // Finds the generic form in which rawType, described by type, extends or implements
        // toResolve, recursing through intermediate supertypes: for an interface target the
        // directly declared interfaces are searched first, and for a class rawType the superclass
        // chain follows. For class StringBox extends Box<String>, asking for Box returns
        // Box<String>. When no path is found, toResolve itself is returned as a raw Class.
        @JvmStatic
        fun getGenericSupertype(
            type: Type,
            rawType: Class<*>,
            toResolve: Class<*>,
        ): Type {
            // Asking for the class itself returns the full context type, which lets a variable
            // declared by rawType be resolved against type's own arguments.
            if (toResolve === rawType) {
                return type
            }
            if (toResolve.isInterface) {
                val interfaces = rawType.interfaces
                val x: Int = interfaces.size

                for (i in 0..<x) {
                    if (interfaces[i] === toResolve) {
                        return rawType.genericInterfaces[i]
                    }
                    // An interface that only extends toResolve leads to a recursive search from
                    // that interface's generic form.
                    if (toResolve.isAssignableFrom(interfaces[i])) {
                        return getGenericSupertype(
                            rawType.genericInterfaces[i],
                            interfaces[i],
                            toResolve,
                        )
                    }
                }
            }
            // Only a class rawType walks its superclass chain, which stops at Object.
            if (!rawType.isInterface) {
                var c: Class<*> = rawType
                while (c !== Any::class.java) {
                    val sc = c.superclass

                    if (sc === toResolve) {
                        return c.genericSuperclass
                    }
                    if (toResolve.isAssignableFrom(sc)) {
                        return getGenericSupertype(c.genericSuperclass, sc, toResolve)
                    }
                    c = sc
                }
            }
            return toResolve
        }

        // Returns the Map<K, V> form of a map context with its arguments resolved, so
        // HashMap<String, Integer> gives Map<String, Integer>. A context whose raw class is not a
        // Map raises IllegalArgumentException.
        @JvmStatic
        fun getMapSupertype(
            context: Type,
            contextRawType: Class<*>,
        ): Type? {
            if (!Map::class.java.isAssignableFrom(contextRawType)) {
                throw IllegalArgumentException()
            }
            return resolveTypeVariable(
                context,
                contextRawType,
                getGenericSupertype(context, contextRawType, Map::class.java),
            )
        }

        // Builds Options with EmptyBrush.defaultUsage and Defaults.instance filled in and the
        // second flag fixed to true; bit 8 of i replaces p by ProtocolHolder.defaultMode, so i = 8
        // ignores the p passed in.
        @JvmStatic
        fun createDefaultOptions(
            z: Boolean,
            p: ProtocolHolder?,
            i: Int,
        ): Options {
            var protocol = p

            if ((i and 8) != 0) {
                protocol = ProtocolHolder.defaultMode
            }

            return Options(z, true, EmptyBrush.defaultUsage, protocol, Defaults.instance)
        }

        // Wraps a single hint in a set-backed ContentTypeHints.
        @JvmStatic
        fun contentTypeOf(hint: String): ContentTypeHints = ContentTypeHints(CollectionUtils.setOf(hint))

        // Reads the hints back as an array; any ContentTypeRef other than ContentTypeHints fails
        // the cast with ClassCastException.
        @JvmStatic
        fun toAutofillHints(contentType: ContentTypeRef): Array<String> {
            @Suppress("UNCHECKED_CAST")
            return ((contentType as ContentTypeHints).hints as Collection<String>).toTypedArray()
        }

        // Bit 1 of mask replaces kindFilter with KindFilter.all; names are not filtered at all.
        @JvmStatic
        fun getContributedDescriptorsDefault(
            scope: DescriptorScope,
            kindFilter: KindFilter?,
            mask: Int,
        ): Collection<*> {
            val filter = if ((mask and 1) != 0) KindFilter.all else kindFilter
            return scope.getContributedDescriptors(filter, NameFilters.acceptAll)
        }

        // Encodes value with serializer through a new StreamingEncoder that starts in OBJ mode
        // with an empty reuse cache holding one slot per WriteModeEnum entry; the encoded text
        // goes to output and nothing is returned.
        @JvmStatic
        fun encodeToOutput(
            json: JsonFormat,
            output: JsonOutput,
            serializer: ValueSerializer,
            value: Any?,
        ) {
            val mode = WriteModeEnum.OBJ
            val modeReuseCache = arrayOfNulls<StreamingEncoder>(WriteModeEnum.entries.size)
            val composer = OutputComposer(output, 2, false)
            StreamingEncoder(composer, json, mode, modeReuseCache).encodeSerializableValue(serializer, value)
        }

        // Composable body that obtains an AppStateViewModel, optionally launches a startup effect,
        // and shows a two-entry navigation display whose list and detail panes are arranged by a
        // strategy derived from the window size class. startRestartGroup carries the caller's
        // change flags, and the call is recorded for recomposition at the end with the view model
        // actually used.
        @JvmStatic
        fun listDetailPane(
            lr: AppStateViewModel?,
            s: String?,
            z: Boolean,
            compose: Compose,
            startRestartGroup: Int,
        ) {
            compose.startRestartGroup(1574643533)
            // Change flags: bit 2 is always set, s adds 32 when changed and 16 otherwise, and z
            // adds 256 or 128. The body is skipped only when dirty and 0x93 equals 146, which is 2
            // plus 16 plus 128 with bit 1 clear, meaning both s and z reported unchanged; a
            // changed s drops the 16 and forces execution.
            val dirty =
                startRestartGroup or 2 or
                    (if (compose.changed(s)) 32 else 16) or
                    (if (compose.changed(z)) 256 else 128)
            val viewModel: AppStateViewModel?
            if (compose.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                compose.startDefaults()
                // When bit 1 of the incoming flags is set and the defaults are still valid, the
                // default section is skipped and lr is used; otherwise the view model is fetched
                // from the local ViewModelStoreOwner and lr is not used.
                if ((startRestartGroup and 1) != 0 && !compose.getDefaultsInvalid()) {
                    compose.skipToGroupEnd()
                    viewModel = lr
                } else {
                    // A missing owner is an error; owners that provide defaults supply both the
                    // creation extras and the factory, while others get the empty extras and the
                    // default factory.
                    val owner =
                        compose.consume(ViewModelLocals.localViewModelStoreOwner) as ViewModelStoreOwnerRef?
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val hasDefaults = owner is DefaultFactoryOwner
                    val extras =
                        if (hasDefaults) {
                            (owner as DefaultFactoryOwner).getDefaultCreationExtras()
                        } else {
                            EmptyCreationExtras.instance
                        }
                    val modelClass = ReflectionHolder.factory.getOrCreateKotlinClass(AppStateViewModel::class.java)
                    val factory =
                        if (hasDefaults) {
                            (owner as DefaultFactoryOwner).getDefaultFactory()
                        } else {
                            DefaultViewModelFactory.instance
                        }
                    val store = owner.getViewModelStore()
                    val provider = Runtime(store, factory, extras)
                    val qualifiedName =
                        modelClass.getQualifiedName()
                            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The store entry is keyed by the default-key prefix plus the class's
                    // qualified name; local and anonymous classes have no qualified name and are
                    // rejected.
                    viewModel =
                        provider.getViewModel(
                            modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                        ) as AppStateViewModel?
                }
                compose.endDefaults()
                val empty = ComposerDefaults.empty
                // The startup effect runs only when z is true; its block is remembered and
                // recreated only when the view model instance changes, and each branch uses its
                // own replace group so switching z keeps their remembered slots apart.
                if (z) {
                    compose.startReplaceGroup(572838453)
                    val changed = compose.changedInstance(viewModel)
                    var effect = compose.rememberedValue()
                    if (changed || effect === empty) {
                        effect = StartupEffectBlock(viewModel, null, 7)
                        compose.updateRememberedValue(effect)
                    }
                    EffectUtils.launchedEffect(viewModel, effect as SuspendBlock, compose)
                    compose.end(false)
                } else {
                    compose.startReplaceGroup(572899957)
                    compose.end(false)
                }
                // The back stack is created once for this position, starting with ListRoute only,
                // and the same list is reused on every recomposition.
                var stored = compose.rememberedValue()
                if (stored === empty) {
                    val keys = arrayOf<NavKeyRef>(ListRoute.instance)
                    val list = BackStackList()
                    list.addAll(ArrayUtils.asList(keys))
                    compose.updateRememberedValue(list)
                    stored = list
                }
                val backStack = stored as BackStackList
                compose.startReplaceGroup(280825064)
                val density = compose.consume(UiLocals.localDensity) as DensityRef
                val windowInfo = compose.consume(UiLocals.localWindowInfo) as WindowInfoImpl
                // The window size state is created lazily on first read from the size provider, or
                // ContainerSize.zero if there is none, and the provider is cleared so later reads
                // use the state.
                if (windowInfo.sizeState == null) {
                    val sizeProvider = windowInfo.sizeProvider
                    var containerSize: ContainerSize? = null
                    if (sizeProvider != null) {
                        containerSize = sizeProvider.invoke() as ContainerSize?
                    }
                    if (containerSize == null) {
                        containerSize = ContainerSize.zero
                    }
                    windowInfo.sizeState = DrawStyleBase.mutableStateOf(containerSize)
                    windowInfo.sizeProvider = null
                }
                val sizeState = windowInfo.sizeState!!
                // dpSize packs two floats, width in the upper 32 bits and height in the lower 32,
                // which the breakpoint loops below unpack.
                val dpSize = density.toDpSize(EffectUtils.toSize((sizeState.getValue() as ContainerSize).packedSize))
                compose.end(false)

                // Pick the largest width and height breakpoints that fit the window.
                val widthBreakpoints = WidthBreakpoints.all
                val heightBreakpoints = HeightBreakpoints.all
                val widths = ArrayList<Any?>()
                for (candidate in widthBreakpoints as Iterable<*>) {
                    val breakpoint = (candidate as DpValue).value
                    // Keeps every width breakpoint the window width reaches; with breakpoints of
                    // 0, 600 and 840 and a 700 width, 0 and 600 pass and 600 becomes the width
                    // class.
                    if (DpValue.compare(Float.fromBits((dpSize shr 32).toInt()), breakpoint) >= 0) {
                        widths.add(candidate)
                    }
                }
                val widthIterator = widths.iterator()
                // An empty match list raises NoSuchElementException, so each window dimension must
                // reach at least one breakpoint.
                if (!widthIterator.hasNext()) {
                    throw NoSuchElementException()
                }
                var maxWidth = (widthIterator.next() as DpValue).value
                while (widthIterator.hasNext()) {
                    maxWidth = Math.max(maxWidth, (widthIterator.next() as DpValue).value)
                }
                val heights = ArrayList<Any?>()
                for (candidate in heightBreakpoints as Iterable<*>) {
                    val breakpoint = (candidate as DpValue).value
                    if (DpValue.compare(Float.fromBits((dpSize and 0xffffffffL).toInt()), breakpoint) >= 0) {
                        heights.add(candidate)
                    }
                }
                val heightIterator = heights.iterator()
                if (!heightIterator.hasNext()) {
                    throw NoSuchElementException()
                }
                var maxHeight = (heightIterator.next() as DpValue).value
                while (heightIterator.hasNext()) {
                    maxHeight = Math.max(maxHeight, (heightIterator.next() as DpValue).value)
                }
                // The chosen width and height breakpoints are truncated to Int for the size class.
                val sizeClass = WindowSizeClassRef(maxWidth.toInt(), maxHeight.toInt())

                val context = compose.consume(AndroidLocals.localContext) as Context
                val contextChanged = compose.changed(context)
                var layoutFlow = compose.rememberedValue()
                // The window layout flow is rebuilt whenever the Context changes; it runs a
                // callback flow on the main dispatcher and is collected with an empty list as its
                // first value.
                if (contextChanged || layoutFlow === empty) {
                    val tracker = WindowTrackers.getOrCreate(context)
                    val producer = WindowLayoutProducer(tracker, context, null, 24)
                    val overflow = OverflowPolicy.SUSPEND
                    val coroutineContext = EmptyContext.instance
                    val callbackFlow = CallbackFlowImpl(producer, coroutineContext, -2, overflow)
                    val flow = FlowOps.flowOn(callbackFlow, MainDispatcherHolder.dispatcher)
                    layoutFlow = MappedFlow(0, flow)
                    compose.updateRememberedValue(layoutFlow)
                }
                val features =
                    DrawStyleBase.collectAsState(layoutFlow as FlowRef, EmptyListHolder.instance, null, compose, 48, 2)
                        .getValue() as List<*>
                val full = OcclusionType.full
                // Each folding feature becomes a FoldDescriptor holding its bounds as floats and
                // whether it is a hinge, is half opened, separates the window, and fully occludes,
                // the last being true whenever both bound dimensions are non-zero.
                val folds = ArrayList<Any?>()
                @Suppress("UNCHECKED_CAST")
                for (feature in features as List<FoldingFeatureImpl>) {
                    val state = feature.getState()
                    val bounds = feature.bounds
                    val featureType = feature.type
                    if (state == FoldState.flat) {
                        featureType == FeatureType.fold
                    }
                    val rect = bounds.toRect()
                    val left = rect.left.toFloat()
                    val top = rect.top.toFloat()
                    val right = rect.right.toFloat()
                    val bottom = rect.bottom.toFloat()
                    val area = Shape(left, top, right, bottom)
                    val isHinge = featureType == FeatureType.hinge
                    val isHalfOpened = feature.getState() == FoldState.halfOpened
                    val separating = feature.isSeparating()
                    val occludesFully =
                        (if (bounds.getWidth() != 0 && bounds.getHeight() != 0) full else OcclusionType.none) == full
                    folds.add(FoldDescriptor(area, isHinge, isHalfOpened, separating, occludesFully))
                }
                val sizeChanged = compose.changed(sizeClass)
                var strategy = compose.rememberedValue()
                // A new scene strategy is made only when the size class changes.
                if (sizeChanged || strategy === empty) {
                    strategy = ListDetailStrategy(sizeClass)
                    compose.updateRememberedValue(strategy)
                }
                val sceneStrategy = strategy as ListDetailStrategy
                // Unwraps ContextWrapper layers until an Activity appears; a context that is not a
                // wrapper ends the search with null.
                var current = compose.consume(AndroidLocals.localContext) as Context
                var activity: Activity?
                while (true) {
                    if (current !is ContextWrapper) {
                        activity = null
                        break
                    }
                    if (current is Activity) {
                        activity = current
                        break
                    }
                    current = current.baseContext
                }
                // The back callback is remembered once and pops the remembered back stack.
                var onBack = compose.rememberedValue()
                if (onBack === empty) {
                    onBack = PopBackLambda(backStack, 1)
                    compose.updateRememberedValue(onBack)
                }
                val back = onBack as ValueProvider
                val strategies = ListUtils.listOf(sceneStrategy)
                compose.startReplaceGroup(1403966270)
                // Entries map ListRoute and DetailRoute to their content, and the metadata maps
                // mark which entry is the list and which is the detail for the list-detail scene.
                val builder = EntryProviderBuilder(0)
                val listMetadata = MapUtils.mapOf(PairRef("ListDetailScene-List", true))
                val listContent =
                    EffectUtils.rememberComposableLambda(
                        1354652440,
                        ListDetailContent(viewModel, s, activity, z, backStack),
                        compose,
                    )
                val listKey = ContentKeyLambda.listKey
                val reflection = ReflectionHolder.factory
                builder.addEntry(
                    reflection.getOrCreateKotlinClass(ListRoute::class.java),
                    listKey,
                    MetadataLambda(listMetadata, 0),
                    listContent,
                )
                val detailMetadata = MapUtils.mapOf(PairRef("ListDetailScene-Detail", true))
                val detailContent =
                    EffectUtils.rememberComposableLambda(
                        -88863884,
                        DetailPaneContent(viewModel, backStack),
                        compose,
                    )
                val detailKey = ContentKeyLambda.detailKey
                builder.addEntry(
                    reflection.getOrCreateKotlinClass(DetailRoute::class.java),
                    detailKey,
                    MetadataLambda(detailMetadata, 1),
                    detailContent,
                )
                val entryProvider = TaggedLambda(10, builder)
                compose.end(false)
                // Hands the back stack, back callback, the single scene strategy and the entry
                // provider to the navigation display.
                NavDisplayUtils.navDisplay(
                    backStack,
                    null,
                    null,
                    back,
                    null,
                    strategies,
                    null,
                    null,
                    null,
                    null,
                    entryProvider,
                    compose,
                    3078,
                )
            } else {
                compose.skipToGroupEnd()
                viewModel = lr
            }
            // The restart block receives the view model actually used in place of lr, together
            // with the original incoming flags.
            val endRestartGroup = compose.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.updateScopeBlock = ListDetailPaneRestart(viewModel, s, z, startRestartGroup)
            }
        }

        // Rethrows JVM-level failures, VirtualMachineError, ThreadDeath and LinkageError, and
        // returns normally for anything else so the caller can handle or ignore it.
        @JvmStatic
        fun rethrowFatal(e: Throwable) {
            if (e is VirtualMachineError) throw e

            if (e is ThreadDeath) throw e

            if (e is LinkageError) throw e
        }

        // Composable body that provides a pinnable handle for one item to its content. A
        // PinnedItemHandle is remembered per key and pinnedItemList, its index is refreshed on
        // each run, and it is reparented to the enclosing pinnable container, with the pin moving
        // from the old parent to the new one while pinned. The handle is exposed through
        // PinnableLocals.localPinnableContainer and released through a disposable effect.
        @JvmStatic
        fun matchDescriptionKey(
            key: Any?,
            index: Int,
            pinnedItemList: PinnedItemList,
            content: ComposableLambdaHolder,
            oz: Compose,
            i: Int,
        ) {
            oz.startRestartGroup(872548579)
            var i2: Int

            // Each parameter owns two flag bits; when the caller left a parameter's bits at zero,
            // the parameter is checked here, setting the higher bit when changed and the lower bit
            // when not, so key adds 4 or 2 and index adds 32 or 16.
            if ((i and 6) == 0) {
                i2 = (if (oz.changedInstance(key)) 4 else 2) or i
            } else {
                i2 = i
            }
            if ((i and 48) == 0) {
                i2 = i2 or (if (oz.changed(index)) 32 else 16)
            }
            if ((i and 384) == 0) {
                i2 = i2 or (if (oz.changedInstance(pinnedItemList)) 256 else 128)
            }
            if ((i and 3072) == 0) {
                i2 = i2 or (if (oz.changedInstance(content)) 2048 else 1024)
            }
            // Execution is skipped only when bit 1 is clear and every parameter reported
            // unchanged, 2 plus 16 plus 128 plus 1024 being 1170.
            if (oz.shouldExecute(i2 and 1, (i2 and 1171) != 1170)) {
                // The handle is rebuilt when either the key or the list changes, since it is bound
                // to both; an index change reuses it.
                val invalid = oz.changed(key) or oz.changed(pinnedItemList)
                var remembered = oz.rememberedValue()
                val empty = ComposerDefaults.empty
                if (invalid || remembered === empty) {
                    remembered = PinnedItemHandle(key, pinnedItemList)
                    oz.updateRememberedValue(remembered)
                }
                val handle = remembered as PinnedItemHandle
                handle.index = index
                val parentState = handle.parentState
                val local = PinnableLocals.localPinnableContainer
                var parent = oz.consume(local) as PinnedItemHandle?
                val snapshot = SnapshotUtils.currentSnapshot()
                val readObserver = if (snapshot != null) snapshot.getReadObserver() else null
                // Runs with the current snapshot made non-observable, so reading and writing
                // parentState here records no reads, and the previous state is restored in
                // finally.
                val previous = SnapshotUtils.makeCurrentNonObservable(snapshot)
                try {
                    if (parent !== parentState.getValue() as PinnedItemHandle?) {
                        parentState.setValue(parent)
                        // Only an already pinned handle moves its pin: the old parent handle is
                        // released, the new parent, if any, is pinned, and it is stored as
                        // parentHandle; a null parent leaves parentHandle null.
                        if (handle.pinCount > 0) {
                            val parentHandle = handle.parentHandle
                            if (parentHandle != null) {
                                parentHandle.release()
                            }
                            if (parent != null) {
                                parent.pin()
                            } else {
                                parent = null
                            }
                            handle.parentHandle = parent
                        }
                    }
                } finally {
                    SnapshotUtils.restoreNonObservable(snapshot, previous, readObserver)
                }
                // The disposal block is remembered per handle and passed to a disposable effect
                // keyed on the handle.
                val handleChanged = oz.changed(handle)
                var disposable = oz.rememberedValue()
                if (handleChanged || disposable === empty) {
                    disposable = TaggedLambda(15, handle)
                    oz.updateRememberedValue(disposable)
                }
                EffectUtils.disposableEffect(handle, disposable as UnaryFunction, oz)
                // The content's change bits, 1024 and 2048, are shifted down by 6 to 16 and 32,
                // masked with 0x70, and ORed with the constant 8 to form the flags for the
                // provider call.
                DrawStyleBase.compositionLocalProvider(local.provides(handle), content, oz, ((i2 shr 6) and 0x70) or 8)
            } else {
                oz.skipToGroupEnd()
            }
            // The restart block replays the call with the original flags i, not the computed i2.
            val endRestartGroup = oz.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.updateScopeBlock = PinnableItemRestart(key, index, pinnedItemList, content, i)
            }
        }
    }
}
