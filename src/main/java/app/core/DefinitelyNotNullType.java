/*
 * Wraps a delegate type and marks it as definitely not null, printing as the delegate followed by
 * " & Any". It reports itself as never marked nullable. Making it nullable hands back the delegate
 * made nullable. Swapping attributes or the delegate rebuilds a new wrapper that keeps the same
 * nullable flag. The handle method converts a replacement type into the same kind of
 * definitely-not-null form through FontFileReader.toDefinitelyNotNull, passing that flag along.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DefinitelyNotNullType
  extends DelegatingType
  implements AsyncHandle, NullabilityMarker
{
  public final AnnotatedTypeBase delegate;
  /**
   * Flag carried into every rebuilt wrapper and into handle's conversion; isMarkedNullable ignores
   * it and always answers false.
   */
  public final boolean nullable;
  
  public DefinitelyNotNullType(AnnotatedTypeBase paramAnnotatedTypeBase, boolean paramBoolean)
  {
    delegate = paramAnnotatedTypeBase;
    nullable = paramBoolean;
  }
  
  public final AnnotatedTypeBase getDelegate()
  {
    return delegate;
  }
  
  public final ResolvedType handle(KotlinType paramKotlinType)
  {
    Intrinsics.checkNotNullParameter(paramKotlinType, "replacement");
    // The replacement is unwrapped first, so the conversion works on the underlying type and not
    // on any wrapper around it.
    return FontFileReader.toDefinitelyNotNull(paramKotlinType.unwrap(), nullable);
  }
  
  public final boolean isMarkedNullable()
  {
    return false;
  }
  
  public final boolean isReady()
  {
    KotlinType localKotlinType = delegate;
    localKotlinType.getConstructor();
    // True only when the delegate's type constructor is declared by a type parameter; any other
    // declaration, or none, gives false.
    return localKotlinType.getConstructor().getDeclarationDescriptor() instanceof TypeParameterSymbol;
  }
  
  public final AnnotatedTypeBase makeNullableAsSpecified(boolean paramBoolean)
  {
    AnnotatedTypeBase localAnnotatedTypeBase = this;
    // With false the wrapper itself is returned unchanged; only true leaves the wrapper and
    // returns the delegate made nullable.
    if (paramBoolean) {
      localAnnotatedTypeBase = delegate.makeNullableAsSpecified(paramBoolean);
    }
    return localAnnotatedTypeBase;
  }
  
  public final AnnotatedTypeBase replaceAttributes(AttributeSet2 paramAttributeSet2)
  {
    Intrinsics.checkNotNullParameter(paramAttributeSet2, "newAttributes");
    return new DefinitelyNotNullType(delegate.replaceAttributes(paramAttributeSet2), nullable);
  }
  
  public final DelegatingType replaceDelegate(AnnotatedTypeBase paramAnnotatedTypeBase)
  {
    return new DefinitelyNotNullType(paramAnnotatedTypeBase, nullable);
  }
  
  public final String toString()
  {
    return delegate + " & Any";
  }
}
