/*
 * Forwards request resolution and connection lookup to one of two provider types, chosen by type:
 * 0 uses RequestProviderA, and any other value uses RequestProviderB.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class ForwardingHolder implements RequestResolver, MetaSource {
   /**
    * Must match the delegate's class, because each method casts delegate by this value and a
    * mismatch throws ClassCastException.
    */
   public final int type;
   public final Object delegate;

   public ForwardingHolder(int type, Object delegate) {
      this.type = type;
      this.delegate = delegate;
   }

   @Override
    public final Object resolveRequest(String key, Function1 transform, RequestContext context) {
      switch (this.type) {
         case 0:
            return ((RequestProviderA)this.delegate).resolveRequest(key, transform, context);
         default:
            return ((RequestProviderB)this.delegate).resolveRequest(key, transform, context);
      }
   }

   @Override
    public final SqlConnection getMeta() {
      switch (this.type) {
         case 0:
            return ((RequestProviderA)this.delegate).connection;
         default:
            return ((RequestProviderB)this.delegate).connection;
      }
   }
}
