/*
 * Describes a property by receiver, declaring class, name and signature, and resolves its
 * declaring container through ReflectionProvider.PROVIDER. Subclasses supply compute().
 */
package app.core;

import java.io.Serializable;

public abstract class ReflectiveProperty implements PropertyLike, Serializable {

  public final Object receiver;

  public final Class declaringClass;
  public final String propertyName;
  public final String signature;
  public final boolean packageScoped;

  public ReflectiveProperty(
      Object receiver, Class declaringClass, String propertyName, String signature, boolean isPackage) {
    this.receiver = receiver;
    this.declaringClass = declaringClass;
    this.propertyName = propertyName;
    this.signature = signature;
    this.packageScoped = isPackage;
  }

  @Override
  public String getName() {
    return propertyName;
  }

  public String getSignature() {
    return signature;
  }

  /**
   * Transient, so it is not serialized and is null again after deserialization.
   */
  public transient PropertyLike cache;

  public DeclarationContainer reflect() {
    // With no declaring class there is nothing to resolve, so this returns null. A package-scoped
    // property resolves to a package container with an empty name argument.
    if (declaringClass == null) return null;
    if (packageScoped) {
      return ReflectionProvider.PROVIDER.packageOf(declaringClass, "");
    }
    return ReflectionProvider.PROVIDER.classOf(declaringClass);
  }

  public abstract PropertyLike compute();
}
