/*
 * Value key that pairs a type parameter with its type attributes. Both must be non-null, and
 * equals, hashCode and toString all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DataToEraseUpperBound {
    public final TypeParam typeParameter;
    public final TypeAttr typeAttr;

    public DataToEraseUpperBound(TypeParam typeParameter, TypeAttr typeAttr) {
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
        this.typeParameter = typeParameter;
        this.typeAttr = typeAttr;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof DataToEraseUpperBound)) {
            return false;
        }
        DataToEraseUpperBound that = (DataToEraseUpperBound) other;
        // Only instances of this class match, and both fields are compared with null-safe
        // equality.
        return Intrinsics.areEqual(that.typeParameter, this.typeParameter)
                && Intrinsics.areEqual(that.typeAttr, this.typeAttr);
    }

    @Override
    public final int hashCode() {
        int hash = this.typeParameter.hashCode();
        // Equals typeAttr's hash plus 32 times typeParameter's hash: with hashes 2 and 5, the
        // result is 5 + 62 + 2 = 69.
        return this.typeAttr.hashCode() + hash * 31 + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("DataToEraseUpperBound(typeParameter=")
                .append(this.typeParameter)
                .append(", typeAttr=")
                .append(this.typeAttr)
                .append(')')
                .toString();
    }
}
