/*
 * Supplies value converters for a type, with the kind passed at construction choosing which rules
 * apply. findAdapter matches on the type alone: kind 0 serves PassThroughType subtypes, kind 2
 * serves String and the primitive and boxed scalars with a to-string converter, and other kinds
 * defer to the base factory. findAnnotatedAdapter also sees annotations and the registry: kind 0
 * handles response bodies, Void and NoValue, kind 1 wraps Optional, and every other kind maps
 * String and each scalar to its own converter. A null result means this factory does not handle
 * the type.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class AdapterFactory extends ConverterFactoryBase {
    public final int kind;

    public AdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ValueConverter findAdapter(Type type) {
        switch (this.kind) {
            case 0:
                // Matching uses the raw class, so a parameterized subtype of PassThroughType also
                // matches.
                if (PassThroughType.class.isAssignableFrom(Util.rawType(type))) {
                    return PrimitiveConverters.PASS_THROUGH;
                }
                return null;
            case 2:
                // Matching is by identity, so both the primitive class (Integer.TYPE) and its box
                // (Integer.class) must be listed; any other type, such as BigDecimal, falls
                // through to null.
                if (type == String.class
                        || type == Boolean.TYPE
                        || type == Boolean.class
                        || type == Byte.TYPE
                        || type == Byte.class
                        || type == Character.TYPE
                        || type == Character.class
                        || type == Double.TYPE
                        || type == Double.class
                        || type == Float.TYPE
                        || type == Float.class
                        || type == Integer.TYPE
                        || type == Integer.class
                        || type == Long.TYPE
                        || type == Long.class
                        || type == Short.TYPE
                        || type == Short.class) return ToStringConverter.INSTANCE;
                return null;
            default:
                return super.findAdapter(type);
        }
    }

    @Override
    public final ValueConverter findAnnotatedAdapter(
            Type type, Annotation[] annotations, ConverterRegistry registry) {
        switch (this.kind) {
            case 0:
                if (type == ResponseContent.class) {
                    // A Streamed annotation selects CoreUtils.KIND_2 for the body; without it the
                    // content goes through BufferingConverters.BUFFERED.
                    return Util.isAnnotationPresent(annotations, Streamed.class)
                            ? CoreUtils.KIND_2
                            : BufferingConverters.BUFFERED;
                }
                if (type == Void.class) {
                    return ModeDispatcher.MODE_3;
                }
                // NoValue is served only when Util.unitSupported is set; otherwise it falls
                // through to null.
                if (Util.unitSupported && type == NoValue.class) {
                    return UnitConverters.UNIT;
                }
                return null;
            case 1:
                if (Util.rawType(type) != Optional.class) {
                    return null;
                }
                // For Optional<Integer>, the registry is asked for the converter of what
                // Util.parameterUpperBound gives for the first type argument, with the same
                // annotations, and that converter is wrapped in a LoadingBinding; the type must be
                // a ParameterizedType for the cast to succeed.
                return new LoadingBinding(
                        registry.converterFor(Util.parameterUpperBound(0, (ParameterizedType) type), annotations));
            default:
                if (type == String.class) {
                    return CoreUtils.KIND_15;
                }
                if (type == Boolean.class || type == Boolean.TYPE) {
                    return PrimitiveConverters.BOOLEAN;
                }
                if (type == Byte.class || type == Byte.TYPE) {
                    return CoreUtils.KIND_14;
                }
                if (type == Character.class || type == Character.TYPE) {
                    return UnitConverters.CHARACTER;
                }
                if (type == Double.class || type == Double.TYPE) {
                    return ModeDispatcher.MODE_15;
                }
                if (type == Float.class || type == Float.TYPE) {
                    return WindowBoundsHelper.FLOAT;
                }
                if (type == Integer.class || type == Integer.TYPE) {
                    return IntegerConverters.INTEGER;
                }
                if (type == Long.class || type == Long.TYPE) {
                    return BufferingConverters.LONG;
                }
                if (type == Short.class || type == Short.TYPE) {
                    return PrimitiveConverters.SHORT;
                }
                return null;
        }
    }
}
