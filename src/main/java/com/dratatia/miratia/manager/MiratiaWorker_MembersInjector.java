/*
 * Dagger injector for MiratiaWorker. injectMembers asks the provider for an ApiRepository and
 * hands it to injectMApiRepository, which assigns the worker's field. That static helper also lets
 * other code set the field without going through a provider.
 */
package com.dratatia.miratia.manager;

import com.dratatia.miratia.ApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the mApiRepository field of a MiratiaWorker directly, so that field must stay visible to
 * this package.
 */
public final class MiratiaWorker_MembersInjector implements MembersInjector<MiratiaWorker> {
    private final Provider<ApiRepository> mApiRepositoryProvider;

    public MiratiaWorker_MembersInjector(Provider<ApiRepository> mApiRepositoryProvider) {
        this.mApiRepositoryProvider = mApiRepositoryProvider;
    }

    public static MembersInjector<MiratiaWorker> create(Provider<ApiRepository> apiRepositoryProvider) {
        return new MiratiaWorker_MembersInjector(apiRepositoryProvider);
    }

    @Override
    public void injectMembers(MiratiaWorker instance) {
        // get() runs on every injection, so whether workers share one repository depends on how
        // the provider is scoped.
        injectMApiRepository(instance, mApiRepositoryProvider.get());
    }

    public static void injectMApiRepository(MiratiaWorker instance, ApiRepository mApiRepository) {
        instance.mApiRepository = mApiRepository;
    }
}
