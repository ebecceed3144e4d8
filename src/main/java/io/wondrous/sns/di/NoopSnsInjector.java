/*
 * Injector whose inject accepts any instance and leaves it untouched.
 */
package io.wondrous.sns.di;

public class NoopSnsInjector<T> implements SnsInjector<T> {
    @Override
    public void inject(T instance) {
        // Do nothing.
    }
}
