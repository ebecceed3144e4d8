package app.core;

import java.util.List;

/**
 * Passes a refiner to the callback; mode only selects which parameter name a null check reports.
 */
public final class TypeRefinerAdapter extends FunctionBase implements AlertTransform {
    public final int mode;
    public final TypeConstructor refinerCallback;

    /**
     * This constructor sets mode 1; list, typeTable, typeSource and flag are not kept.
     */
    public TypeRefinerAdapter(List list, TypeTable typeTable, TypeSource typeSource, TypeConstructor typeConstructor, boolean flag) {
        super(1);
        this.mode = 1;
        this.refinerCallback = typeConstructor;
    }

    @Override // app.core.AlertTransform
    public final Object refine(Object obj) {
        switch (this.mode) {
            case 0:
                TypeRefiner typeRefiner = (TypeRefiner) obj;
                Checks.checkNotNullParameter(typeRefiner, "refiner");
                this.refinerCallback.apply();
                return null;
            default:
                TypeRefiner typeRefiner2 = (TypeRefiner) obj;
                Checks.checkNotNullParameter(typeRefiner2, "kotlinTypeRefiner");
                this.refinerCallback.apply();
                return null;
        }
    }

    /**
     * This constructor sets mode 0.
     */
    public TypeRefinerAdapter(List list, TypeSource typeSource, TypeConstructor typeConstructor, boolean flag) {
        super(1);
        this.mode = 0;
        this.refinerCallback = typeConstructor;
    }
}
