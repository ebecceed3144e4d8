/*
 * Reflective wildcard type with at most one upper and one lower bound. A null upper bound means
 * Object and a null lower bound means none. UNBOUNDED is the plain ? wildcard. equals and hashCode
 * use only the bound arrays, so an instance equals any WildcardType with the same bounds.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

public final class WildcardTypeImpl implements WildcardType, Type {
    public static final WildcardTypeImpl UNBOUNDED = new WildcardTypeImpl(null, null);
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type type, Type type2) {
        this.upperBound = type;
        this.lowerBound = type2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WildcardType) {
            return Arrays.equals(getUpperBounds(), ((WildcardType) obj).getUpperBounds()) && Arrays.equals(getLowerBounds(), ((WildcardType) obj).getLowerBounds());
        }
        return false;
    }

    @Override // java.lang.reflect.WildcardType
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        if (type == null) {
            // Each call returns a new array, so callers may change it without affecting this
            // instance.
            return new Type[0];
        }
        return new Type[]{type};
    }

    @Override // java.lang.reflect.Type
    public final String getTypeName() {
        String bound;
        String str;
        Type type = this.lowerBound;
        // A lower bound wins and gives ? super X whatever the upper bound is. An upper bound that
        // is null or Object prints as ?.
        if (type != null) {
            bound = TypeNames.typeToString(type);
            str = "? super ";
        } else {
            Type type2 = this.upperBound;
            if (type2 == null || Intrinsics.areEqual(type2, Object.class)) {
                return "?";
            }
            bound = TypeNames.typeToString(type2);
            str = "? extends ";
        }
        return str + bound;
    }

    @Override // java.lang.reflect.WildcardType
    public final Type[] getUpperBounds() {
        Type type = this.upperBound;
        if (type == null) {
            type = Object.class;
        }
        return new Type[]{type};
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(getUpperBounds()) ^ Arrays.hashCode(getLowerBounds());
    }

    @Override
    public final String toString() {
        return getTypeName();
    }
}
