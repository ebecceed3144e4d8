/*
 * Supplies MainThreadHolder with the config key for the network request sampling rate.
 */
package app.core;

public final class NetworkSamplingConfig extends MainThreadHolder {
   public static NetworkSamplingConfig instance = null;

   @Override
   public final String getConfigKey() {
      return "com.google.firebase.perf.NetworkRequestSamplingRate";
   }
}
