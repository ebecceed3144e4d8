/*
 * Unary lambda that checks its argument is not null, runs the stored callback, and returns null.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TypeRefinerAdapter extends Lambda implements Function1 {
    public final int mode;
    public final TypeConstructor refinerCallback;

    /**
     * Five-argument form sets mode 1; apart from typeConstructor, every argument is ignored.
     */
    public TypeRefinerAdapter(List list, TypeTable typeTable, TypeSource typeSource, TypeConstructor typeConstructor, boolean flag) {
        super(1);
        this.mode = 1;
        this.refinerCallback = typeConstructor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return refine(obj);
    }

    public final Object refine(Object obj) {
        // Both modes do the same work and differ only in the parameter name shown when the
        // argument is null.
        switch (this.mode) {
            case 0:
                TypeRefiner typeRefiner = (TypeRefiner) obj;
                // A null argument fails here, before the callback is run.
                Intrinsics.checkNotNullParameter(typeRefiner, "refiner");
                this.refinerCallback.apply();
                return null;
            default:
                TypeRefiner typeRefiner2 = (TypeRefiner) obj;
                Intrinsics.checkNotNullParameter(typeRefiner2, "kotlinTypeRefiner");
                this.refinerCallback.apply();
                return null;
        }
    }

    /**
     * Four-argument form sets mode 0; apart from typeConstructor, every argument is ignored.
     */
    public TypeRefinerAdapter(List list, TypeSource typeSource, TypeConstructor typeConstructor, boolean flag) {
        super(1);
        this.mode = 0;
        this.refinerCallback = typeConstructor;
    }
}
