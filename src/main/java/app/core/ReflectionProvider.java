/*
 * Chooses the reflection provider once, when the class is initialized: a ReflectionProviderImpl
 * instance if one can be created and cast, otherwise a plain ReflectionProviderBase. As a result,
 * PROVIDER is never null.
 */
package app.core;

public abstract class ReflectionProvider {
   public static final ReflectionProviderBase PROVIDER;

   static {
      ReflectionProviderBase provider = null;

      try {
         provider = (ReflectionProviderBase)ReflectionProviderImpl.class.newInstance();
      } catch (IllegalAccessException | ClassCastException | InstantiationException e) {
         // falls back to the base provider below
      }

      PROVIDER = provider == null ? new ReflectionProviderBase() : provider;
   }
}
