/*
 * Holds one process-wide ProviderWrapper built from a new ProviderFactory. get returns the
 * wrapper's current value, cast to ServiceImpl, on each call.
 */
package app.core;

public final class ProviderSingleton implements ValueProvider {
   public static final ProviderSingleton INSTANCE = new ProviderSingleton();
   public final ProviderWrapper provider;

   public ProviderSingleton() {
      ProviderFactory factory = new ProviderFactory();
      this.provider = new ProviderWrapper(factory);
   }

   @Override
   public final Object get() {
      return (ServiceImpl)this.provider.value;
   }
}
