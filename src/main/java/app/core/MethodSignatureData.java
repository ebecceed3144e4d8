/*
 * Holds a method signature as a value made of a return type, value parameters, type parameters and
 * errors. Equality and hashing cover all four fields. toString additionally prints
 * receiverType=null and hasStableParameterNames=false as fixed text; neither is stored.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class MethodSignatureData {
    public final TypeRef returnType;
    public final List valueParameters;
    public final ArrayList typeParameters;
    public final List errors;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails this instanceof check and returns false.
        if (!(other instanceof MethodSignatureData)) {
            return false;
        }
        MethodSignatureData typed = (MethodSignatureData) other;
        // Every field is dereferenced, so a null field throws NullPointerException here and in
        // hashCode.
        return this.returnType.equals(typed.returnType)
            && this.valueParameters.equals(typed.valueParameters)
            && this.typeParameters.equals(typed.typeParameters)
            && this.errors.equals(typed.errors);
    }

    @Override
    public int hashCode() {
        // 961 is 31 squared. With every field hashing to 1, the result is (1*961+1)*31+1 = 29823,
        // then 29823*961+1 = 28659904; larger values wrap around in int arithmetic.
        return ((this.returnType.hashCode() * 961 + this.valueParameters.hashCode()) * 31
            + this.typeParameters.hashCode()) * 961 + this.errors.hashCode();
    }

    public MethodSignatureData(TypeRef returnType, List parameters, ArrayList typeParameters, List errors) {
        this.returnType = returnType;
        this.valueParameters = parameters;
        this.typeParameters = typeParameters;
        this.errors = errors;
    }

    @Override
    public String toString() {
        return "MethodSignatureData(returnType=" + this.returnType
            + ", receiverType=null, valueParameters=" + this.valueParameters
            + ", typeParameters=" + this.typeParameters + ", hasStableParameterNames=false"
            + ", errors=" + this.errors + ")";
    }
}
