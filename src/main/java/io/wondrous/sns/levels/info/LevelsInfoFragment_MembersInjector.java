/*
 * Fills the factory field of a LevelsInfoFragment with a ViewModelProvider.Factory, which it takes
 * from the held provider when injectMembers runs.
 */
package io.wondrous.sns.levels.info;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LevelsInfoFragment_MembersInjector implements MembersInjector<LevelsInfoFragment> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public LevelsInfoFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<LevelsInfoFragment> create(
            Provider<ViewModelProvider.Factory> factoryProvider) {
        return new LevelsInfoFragment_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(LevelsInfoFragment instance) {
        // A fresh value is fetched on every call, so injecting the same fragment twice overwrites
        // the field.
        injectFactory(instance, this.factoryProvider.get());
    }

    public static void injectFactory(LevelsInfoFragment instance, ViewModelProvider.Factory factory)
    {
        // The field is written directly, so it must not be private and must stay visible within
        // this package.
        instance.factory = factory;
    }
}
