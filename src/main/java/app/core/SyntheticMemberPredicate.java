/*
 * Singleton one-argument Kotlin lambda that returns, as a Boolean, whether a reflective Member is
 * synthetic. Its owner-class, name and signature accessors describe it as a reference to
 * Member.isSynthetic, and the owner class is resolved through ReflectionProvider.PROVIDER.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Member;
import kotlin.jvm.internal.Intrinsics;

public final class SyntheticMemberPredicate extends Lambda implements Function1 {
   public static final SyntheticMemberPredicate INSTANCE = new SyntheticMemberPredicate(1);

   public SyntheticMemberPredicate(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object member) {
      // A null member throws here, before the cast.
      Intrinsics.checkNotNullParameter(member, "p0");
      return Boolean.valueOf(((Member)member).isSynthetic());
   }

   public final OwnerClass getOwnerClass() {
      return ReflectionProvider.PROVIDER.classOf(Member.class);
   }

   public final String getName() {
      return "isSynthetic";
   }

   public final String getSignature() {
      return "isSynthetic()Z";
   }
}
