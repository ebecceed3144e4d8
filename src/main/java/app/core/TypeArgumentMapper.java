/*
 * Maps a KotlinType to a SimpleType. The context converts it, the approximator approximates it at
 * invariant variance, and the context normalizes the result, which must be non-null. Null
 * arguments fail with their parameter names.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TypeArgumentMapper extends TypeMapper {
   public final TypeSystemContext context;
   public final TypeApproximator approximator;

   public TypeArgumentMapper(TypeSystemContext context, TypeApproximator approximator) {
      this.context = context;
      this.approximator = approximator;
   }

   @Override
   public final SimpleType transformType(TypeCheckerState state, KotlinType type) {
      Intrinsics.checkParameterIsNotNull(state, "state");
      Intrinsics.checkParameterIsNotNull(type, "type");
      TypeSystemContext context = this.context;
      SimpleTypeDescriptor simpleType = context.toSimpleType(type);
      Variance variance = Variance.INVARIANT;
      SimpleTypeDescriptor result = context.normalize(this.approximator.approximate(simpleType, variance));
      Intrinsics.checkNotNull(result);
      return result;
   }
}
