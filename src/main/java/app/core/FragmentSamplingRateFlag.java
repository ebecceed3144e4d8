/*
 * Names a config flag, fragment_sampling_percentage in the Firebase Performance
 * FragmentSamplingRate namespace, and exposes it through a shared instance.
 */
package app.core;

public final class FragmentSamplingRateFlag extends MainThreadHolder {
    public static FragmentSamplingRateFlag INSTANCE = new FragmentSamplingRateFlag();

    @Override
    public final String getConfigNamespace() {
        return "com.google.firebase.perf.FragmentSamplingRate";
    }

    @Override
    public final String getFlagName() {
        return "fragment_sampling_percentage";
    }
}
