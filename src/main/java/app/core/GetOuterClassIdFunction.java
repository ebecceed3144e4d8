/*
 * Exposes ClassId.getOuterClassId as a reflective function reference. Its owner, name and JVM
 * signature describe that method, and invoke calls it on the ClassId argument. It is shared
 * through the single INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class GetOuterClassIdFunction
  extends NamedFunctionReference
  implements Function1
{
  public static final GetOuterClassIdFunction INSTANCE = new GetOuterClassIdFunction(1);
  
  public GetOuterClassIdFunction(int paramInt)
  {
    super(paramInt);
  }
  
  public final DeclarationContainer getOwner()
  {
    return ReflectionProvider.PROVIDER.getClassReference(ClassId.class);
  }
  
  public final String getName()
  {
    return "getOuterClassId";
  }
  
  public final String getSignature()
  {
    // JVM descriptor: the method takes no arguments and returns a ClassId.
    return "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;";
  }
  
  public final Object invoke(Object paramObject)
  {
    ClassId localClassId = (ClassId)paramObject;
    // A null argument fails here with the parameter name "p0" before getOuterClassId is called.
    Intrinsics.checkNotNullParameter(localClassId, "p0");
    return localClassId.getOuterClassId();
  }
}
