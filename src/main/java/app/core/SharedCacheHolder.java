/*
 * Lazily creates one AppSettingsStore and returns that same instance to every caller.
 */
package app.core;

import android.content.Context;

public final class SharedCacheHolder {
   public static final SharedCacheHolder INSTANCE = new SharedCacheHolder();
   public AppSettingsStore cache = null;

   public SharedCacheHolder() {
   }

   public static AppSettingsStore getInstance(Context context) {
      SharedCacheHolder holder = INSTANCE;
      AppSettingsStore cache;
      // The check and creation run under the holder's lock, so concurrent first calls create only
      // one store.
      synchronized(holder) {
         if(holder.cache == null) {
            // The store is built from the application context; the given context is used only when
            // getApplicationContext returns null.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            holder.cache = new AppSettingsStore(appContext, (byte)0);
         }

         cache = holder.cache;
      }

      return cache;
   }
}
