package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class data that also carries its fully qualified name.
 */
public final class FqNameClassData extends ClassInfoBase {
   public final FqName fqName;

   public FqNameClassData(FqName fqName, NameResolver nameResolver, TypeTable typeTable, ElementHolder source) {
      super(nameResolver, typeTable, source);
      // Parameters are checked before the field is set, so null arguments fail with their
      // parameter names.
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      Intrinsics.checkParameterIsNotNull(nameResolver, "nameResolver");
      this.fqName = fqName;
   }

   @Override
   public final FqName getFqName() {
      return this.fqName;
   }
}
