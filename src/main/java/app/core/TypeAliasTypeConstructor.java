/*
 * Type constructor for a type alias: supertypes come from the underlying type's constructor, while
 * parameters, name and built-ins come from the alias descriptor itself.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TypeAliasTypeConstructor implements TypeConstructorApi {
    public final AliasDescriptor classDescriptor;

    public TypeAliasTypeConstructor(AliasDescriptor typeAliasDescriptor) {
        this.classDescriptor = typeAliasDescriptor;
    }

    @Override
    public final Classifier getDeclarationDescriptor() {
        return this.classDescriptor;
    }

    @Override
    public final Collection getSupertypes() {
        Collection supertypes = this.classDescriptor.getUnderlyingType().getConstructor().getSupertypes();
        // Throws a null-pointer error if the underlying constructor returns null supertypes.
        Intrinsics.checkNotNullExpressionValue(supertypes, "declarationDescriptor.un\u2026pe.constructor.supertypes");
        return supertypes;
    }

    @Override
    public final boolean isDenotable() {
        return true;
    }

    @Override
    public final List getParameters() {
        List list = this.classDescriptor.typeConstructorParameters;
        // The descriptor's parameters must be set before this is called; otherwise an
        // uninitialized-property exception is thrown.
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeConstructorParameters");
            throw null;
        }
        return list;
    }

    @Override
    public final BuiltInsRegistry getBuiltIns() {
        return DescriptorHelpers.getBuiltIns(this.classDescriptor);
    }

    @Override
    public final String toString() {
        // Renders, for example, an alias named Foo as [typealias Foo].
        StringBuilder obj = new StringBuilder();
        obj.append("[typealias ");
        obj.append(this.classDescriptor.getName().asString());
        obj.append(']');
        return obj.toString();
    }
}
