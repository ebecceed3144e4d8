/*
 * Assembles the object graph behind SnsLive and its related services. initialize turns each module
 * factory into a Provider and passes earlier providers into later factories, so asking for a value
 * pulls in its dependencies on demand. Providers wrapped in DoubleCheck create their value once
 * and return that same object on every later get() for the life of this component; bare providers
 * go back to their factory on every get(). The six accessor methods only call get() on a cached
 * provider. A component can only come from Builder.build, which demands an application and falls
 * back to a new ApiModule.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;

import com.miratia.api.MiratiaApiService;
import com.dratatia.miratia.ApiRepository;
import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.di.ApiModule;
import com.dratatia.miratia.di.ApiModule_ProvideApiService$miraTia_releaseFactory;
import com.dratatia.miratia.di.ApiModule_ProvideRetrofit$miraTia_releaseFactory;
import com.dratatia.miratia.di.ApiModule_ProvidesApi$miraTia_releaseFactory;
import com.dratatia.miratia.di.ApiModule_ProvidesAuthenticationManager$miraTia_releaseFactory;
import com.dratatia.miratia.di.ApiModule_ProvidesOkHttpClient$miraTia_releaseFactory;
import com.dratatia.miratia.live.MiratiaLiveImpl;
import com.dratatia.miratia.live.MiratiaLiveImpl_Factory;
import com.dratatia.miratia.live.MiratiaSnsImageLoader;
import com.dratatia.miratia.live.MiratiaSnsImageLoader_Factory;
import com.dratatia.miratia.util.AuthenticationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.oauth.OAuthConfig;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthSessionProvider;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerSnsComponent implements SnsComponent {
  /**
   * One AuthenticationManager is shared by the Retrofit client, the economy and API configs and
   * MiratiaLiveImpl, because all of them receive this same cached provider.
   */
  private Provider<AuthenticationManager> providesAuthenticationManager$miraTia_releaseProvider;

  private Provider<ApiRepository> providesApi$miraTia_releaseProvider;

  private Provider<ParseDataComponent> providesParseDataComponentProvider;

  private Provider<TmgDataComponent> providesTmgDataComponentProvider;

  private Provider<SnsDataComponent> providesSnsDataComponentProvider;

  private Provider<SnsLive> providesSnsLiveProvider;

  private Provider<MiratiaSnsImageLoader> miratiaSnsImageLoaderProvider;

  /**
   * The cached MiratiaLiveImpl is also handed out as SnsAppSpecifics to the Parse API, the Tmg
   * data component, SnsLive and snsAppSpecifics(), so all of them see one object.
   */
  private Provider<MiratiaLiveImpl> miratiaLiveImplProvider;

  private Provider<OAuthInterceptor> providesOAuthInterceptorProvider;

  /**
   * OkHttpClient from OAuthModule that carries the OAuth and headers interceptors; its only
   * consumer is the Tmg API library, and it is a different binding from the ApiModule client
   * below.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<OAuthConfig> providesOAuthConfigProvider;

  private Provider<OAuthSessionProvider> providesOAuthSessionProvider;

  private Provider<TmgPaymentsApi> providePaymentsApiProvider;

  private Provider<MiratiaApplication> applicationProvider;

  /**
   * OkHttpClient from ApiModule that feeds Retrofit, not the OAuth client above.
   */
  private Provider<OkHttpClient> providesOkHttpClient$miraTia_releaseProvider;

  private Provider<Retrofit> provideRetrofit$miraTia_releaseProvider;

  private Provider<MiratiaApiService> provideApiService$miraTia_releaseProvider;

  private Provider<TmgEconomyConfig> providesTmgEconomyConfigProvider;

  private Provider<SnsTracker> providesSnsTrackerProvider;

  private Provider<SnsParseApi> providesParseApiProvider;

  private Provider<MiratiaPaymentsRepository> miratiaPaymentsRepositoryProvider;

  private Provider<TmgApiConfig> providesApiConfigProvider;

  private Provider<AppCharacteristics> providesMeetMeAppCharacteristicsProvider;

  private Provider<TmgApiLibrary> providesTmgApiLibraryProvider;

  /**
   * Private so that a component is only made through Builder.build, after its checks have run.
   */
  private DaggerSnsComponent(Builder builder) {
    initialize(builder);
  }

  public static SnsComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The raw (Provider) casts widen MiratiaApplication, MiratiaLiveImpl and MiratiaSnsImageLoader
   * providers to the supertype providers the factories expect; this is unchecked but holds as long
   * as those classes extend the target types.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

      // InstanceFactory returns the one application the builder held on every get(); build has
      // already rejected a missing one.
      this.applicationProvider = 
          InstanceFactory.create(builder.application);

      // Each factory stores the provider objects it is given at create time, so every provider
      // must be assigned before any factory that takes it is created; moving a step below its
      // consumer would hand that factory a null provider.
      providesOkHttpClient$miraTia_releaseProvider = 
          DoubleCheck.provider(
              ApiModule_ProvidesOkHttpClient$miraTia_releaseFactory.create(
                  builder.apiModule, applicationProvider));

      providesAuthenticationManager$miraTia_releaseProvider = 
          DoubleCheck.provider(
              ApiModule_ProvidesAuthenticationManager$miraTia_releaseFactory
                  .create(builder.apiModule, applicationProvider));

      // Retrofit depends on both the client and the authentication manager, so both must already
      // be cached providers at this point.
      provideRetrofit$miraTia_releaseProvider = 
          DoubleCheck.provider(
              ApiModule_ProvideRetrofit$miraTia_releaseFactory.create(
                  builder.apiModule,
                  providesOkHttpClient$miraTia_releaseProvider,
                  providesAuthenticationManager$miraTia_releaseProvider));

      provideApiService$miraTia_releaseProvider = 
          DoubleCheck.provider(
              ApiModule_ProvideApiService$miraTia_releaseFactory.create(
                  builder.apiModule, provideRetrofit$miraTia_releaseProvider));

      providesApi$miraTia_releaseProvider = 
          DoubleCheck.provider(
              ApiModule_ProvidesApi$miraTia_releaseFactory.create(
                  builder.apiModule, provideApiService$miraTia_releaseProvider));

      providesTmgEconomyConfigProvider = 
          DoubleCheck.provider(
              SnsApiModule_ProvidesTmgEconomyConfigFactory.create(
                  providesAuthenticationManager$miraTia_releaseProvider));

    // MiratiaLiveImpl needs the ApiRepository chain and the economy config built above, so it
    // comes after them and before every consumer of SnsAppSpecifics.
    this.miratiaLiveImplProvider =
        DoubleCheck.provider(
            MiratiaLiveImpl_Factory.create(
                (Provider<Context>) (Provider) applicationProvider,
                providesApi$miraTia_releaseProvider,
                providesAuthenticationManager$miraTia_releaseProvider,
                providesTmgEconomyConfigProvider));

    this.providesSnsTrackerProvider =
        DoubleCheck.provider(SnsModule_ProvidesSnsTrackerFactory.create());

    // The application provider is passed twice, once widened to Context and once as is, so the
    // factory gets the same object for both parameters.
    this.providesParseApiProvider =
        DoubleCheck.provider(
            SnsApiModule_ProvidesParseApiFactory.create(
                (Provider<Context>) (Provider) applicationProvider,
                (Provider<SnsAppSpecifics>) (Provider) miratiaLiveImplProvider,
                providesSnsTrackerProvider,
                applicationProvider));

    this.providesParseDataComponentProvider =
        DoubleCheck.provider(
            SnsDataModule_ProvidesParseDataComponentFactory.create(providesParseApiProvider));

    // Config and session providers are left bare: they are read only when the cached interceptor
    // below is first built, so each is called once per component.
    this.providesOAuthConfigProvider = OAuthModule_ProvidesOAuthConfigFactory.create(applicationProvider);

    this.providesOAuthSessionProvider =
        OAuthModule_ProvidesOAuthSessionProviderFactory.create(applicationProvider);

    this.providesOAuthInterceptorProvider =
        DoubleCheck.provider(
            OAuthModule_ProvidesOAuthInterceptorFactory.create(
                providesOAuthConfigProvider, providesOAuthSessionProvider));

    // Not cached here, so each get() goes back to the factory; its only consumer is the Tmg API
    // library provider below.
    this.providesOkHttpClientProvider =
            OAuthModule_ProvidesOkHttpClientFactory.create(
                applicationProvider, providesOAuthInterceptorProvider);

    this.providesApiConfigProvider =
        DoubleCheck.provider(
            SnsApiModule_ProvidesApiConfigFactory.create(providesAuthenticationManager$miraTia_releaseProvider));

    this.providesMeetMeAppCharacteristicsProvider =
        DoubleCheck.provider(SnsApiModule_ProvidesMeetMeAppCharacteristicsFactory.create());

    // Also left bare and read by two consumers, the Tmg data component and the payments API, so
    // each of their get() calls reaches the factory on its own.
    this.providesTmgApiLibraryProvider =
        SnsApiModule_ProvidesTmgApiLibraryFactory.create(
            providesOkHttpClientProvider,
            providesApiConfigProvider,
            providesMeetMeAppCharacteristicsProvider,
            providesTmgEconomyConfigProvider,
            providesSnsTrackerProvider);

    this.providesTmgDataComponentProvider =
        DoubleCheck.provider(
            SnsDataModule_ProvidesTmgDataComponentFactory.create(
                providesTmgApiLibraryProvider,
                (Provider<Context>) (Provider) applicationProvider,
                (Provider<SnsAppSpecifics>) (Provider) miratiaLiveImplProvider));

    // Payments reach the repository through this bare provider; the DoubleCheck on the repository
    // means it is asked only once.
    this.providePaymentsApiProvider =
        PaymentsModule_ProvidePaymentsApiFactory.create(providesTmgApiLibraryProvider);

    this.miratiaPaymentsRepositoryProvider =
        DoubleCheck.provider(MiratiaPaymentsRepository_Factory.create(providePaymentsApiProvider));

    // Combines the Parse and Tmg data components with the payments repository; all three are
    // cached, so any other holder of them shares the same instances.
    this.providesSnsDataComponentProvider =
        DoubleCheck.provider(
            SnsDataModule_ProvidesSnsDataComponentFactory.create(
                providesParseDataComponentProvider,
                providesTmgDataComponentProvider,
                miratiaPaymentsRepositoryProvider));

    this.miratiaSnsImageLoaderProvider =
        DoubleCheck.provider(MiratiaSnsImageLoader_Factory.create((Provider<Context>) (Provider) applicationProvider));

    // Built last because SnsLive depends on nearly everything above; the features provider is
    // created inline and is used by no other factory.
    this.providesSnsLiveProvider =
        DoubleCheck.provider(
            SnsModule_ProvidesSnsLiveFactory.create(
                (Provider<Context>) (Provider) applicationProvider,
                providesSnsDataComponentProvider,
                (Provider<SnsAppSpecifics>) (Provider) miratiaLiveImplProvider,
                providesSnsTrackerProvider,
                (Provider<SnsImageLoader>) (Provider) miratiaSnsImageLoaderProvider,
                DoubleCheck.provider(SnsModule_ProvidesSnsFeaturesFactory.create())));
  }

  @Override
  public SnsLive snsLive() {
    // The first call builds every dependency that has not yet been created, through the cached
    // providers; later calls return the same SnsLive.
    return providesSnsLiveProvider.get();
  }

  @Override
  public SnsAppSpecifics snsAppSpecifics() {
      // Returns the same MiratiaLiveImpl that was passed as SnsAppSpecifics into the rest of the
      // graph.
      return miratiaLiveImplProvider.get();
  }

  @Override
  public OAuthInterceptor oauthInterceptor() {
      // The same interceptor object that is added to the sns OkHttpClient.
      return providesOAuthInterceptorProvider.get();
  }

  @Override
  public SnsImageLoader snsImageLoader() {
      // The same loader instance that SnsLive received.
      return miratiaSnsImageLoaderProvider.get();
  }

  @Override
  public SnsDataComponent snsDataComponent() {
      return providesSnsDataComponentProvider.get();
  }

  @Override
  public SnsParseApi parseApi() {
      // The same Parse API instance that the Parse data component was built from.
      return providesParseApiProvider.get();
  }

  /**
   * Collects the two inputs for the component; both stay null until their setter runs.
   */
  private static final class Builder implements SnsComponent.Builder {
    private ApiModule apiModule;

    private MiratiaApplication application;

    @Override
    public SnsComponent build() {
      // A missing module is not an error: a fresh ApiModule is used instead.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // The application has no default because the graph depends on it throughout, so without one
      // the build stops with an IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(MiratiaApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerSnsComponent(this);
    }

    @Override
    public Builder apiModule(ApiModule apiModule) {
      // checkNotNull rejects a null argument at the setter, so the error surfaces here rather than
      // at build time.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Override
    public Builder application(MiratiaApplication application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
