package app.core;

import java.lang.reflect.Member;

/**
 * Function object for Member.isSynthetic, carrying owner class, name and JVM signature.
 */
public final class SyntheticMemberPredicate extends FunctionBase implements AlertTransform {
   public static final SyntheticMemberPredicate INSTANCE = new SyntheticMemberPredicate(1);

   public SyntheticMemberPredicate(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object member) {
      // A null member is rejected here rather than failing later inside the call.
      Checks.checkParam(member, "p0");
      return Boolean.valueOf(((Member)member).isSynthetic());
   }

   @Override
   public final OwnerClass getOwnerClass() {
      return ReflectionProvider.PROVIDER.classOf(Member.class);
   }

   @Override
   public final String getName() {
      return "isSynthetic";
   }

   @Override
   public final String getSignature() {
      // Z is the JVM descriptor for a boolean return with no arguments.
      return "isSynthetic()Z";
   }
}
