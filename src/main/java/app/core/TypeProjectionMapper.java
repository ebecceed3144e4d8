/*
 * Function object that renders type information to text through a TypeRenderer, with kind choosing
 * the input. Kind 0 takes a TypeProjection, 1 a type alias reference, and any other value a plain
 * KotlinType.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TypeProjectionMapper extends Lambda implements Function1 {
    public final int kind;
    public final TypeRenderer renderer;

    public TypeProjectionMapper(TypeRenderer renderer, int kind) {
        super(1);
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String type;
                TypeProjection typeProjection = (TypeProjection) obj;
                Intrinsics.checkNotNullParameter(typeProjection, "");
                // A star projection renders as a bare * with no type.
                if (typeProjection.isStarProjection()) {
                    return "*";
                }
                KotlinType kotlinType = typeProjection.getType();
                Intrinsics.checkNotNullExpressionValue(kotlinType, "it.type");
                type = renderer.renderType(kotlinType);
                // A projection that is not invariant gets its variance's string form and a space
                // before the rendered type; an invariant one renders as the type alone.
                if (typeProjection.getVariance() != Variance.INVARIANT) {
                    return typeProjection.getVariance() + " " + type;
                }
                return type;
            }
            case 1: {
                TypeAliasRef typeAliasRef = (TypeAliasRef) obj;
                Intrinsics.checkNotNullParameter(typeAliasRef, "");
                return this.renderer.renderTypeAlias(typeAliasRef);
            }
            default: {
                KotlinType kotlinType = (KotlinType) obj;
                // checkNotNullExpressionValue throws if the argument is null, so null input fails
                // here and not inside the renderer.
                Intrinsics.checkNotNullExpressionValue(kotlinType, "");
                return this.renderer.renderType(kotlinType);
            }
        }
    }
}
