/*
 * Resolves to the module's default type with nullability turned on. If that yields null, it
 * reports code 49 to NullReporter and then throws NullPointerException through throw null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NullableAnyTypeResolver extends TypeAliasRef {
    public NullableAnyTypeResolver(Object value) {
        super(value);
    }

    @Override
    public final vr2 resolveType(TypeModule module) {
        Intrinsics.checkNotNullParameter(module, "module");
        AnnotatedTypeBase q = module.types().defaultType().withNullability(true);
        if (q != null) {
            return q;
        }
        NullReporter.report(49);
        throw null;
    }
}
