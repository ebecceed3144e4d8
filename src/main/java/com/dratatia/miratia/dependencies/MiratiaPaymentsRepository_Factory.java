package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

/**
 * Builds a new MiratiaPaymentsRepository on every get(); the component wraps it in DoubleCheck to
 * make it a single shared instance.
 */
public final class MiratiaPaymentsRepository_Factory implements Factory<MiratiaPaymentsRepository> {
    private final Provider<TmgPaymentsApi> paymentsApiProvider;

    public MiratiaPaymentsRepository_Factory(Provider<TmgPaymentsApi> paymentsApiProvider) {
        this.paymentsApiProvider = paymentsApiProvider;
    }

    @Override
    public MiratiaPaymentsRepository get() {
        // The payments API is resolved only when a repository is requested, not when the factory
        // is created.
        return new MiratiaPaymentsRepository(paymentsApiProvider.get());
    }

    public static Factory<MiratiaPaymentsRepository> create(Provider<TmgPaymentsApi> paymentsApiProvider) {
        return new MiratiaPaymentsRepository_Factory(paymentsApiProvider);
    }
}
