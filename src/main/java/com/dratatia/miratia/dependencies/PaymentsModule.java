/*
 * Binds the app's payments repository and exposes the payments API taken from the shared TMG API
 * library.
 */
package com.dratatia.miratia.dependencies;

import dagger.Binds;
import dagger.Provides;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.data.PaymentsRepository;

import javax.inject.Singleton;

@dagger.Module
public abstract class PaymentsModule {

    /**
     * Within the singleton scope, one MiratiaPaymentsRepository instance serves every
     * PaymentsRepository request.
     */
    @Singleton
    @Binds
    abstract PaymentsRepository providesPaymentsRepository(MiratiaPaymentsRepository miratiaPaymentsRepository);

    @Provides
    static TmgPaymentsApi providePaymentsApi(TmgApiLibrary apiLibrary) {
        return apiLibrary.paymentsApi();
    }
}
