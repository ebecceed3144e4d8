/*
 * Implements ApiComponent by building a chain of providers from the application object through
 * OkHttpClient, AuthenticationManager, Retrofit and MiratiaApiService to ApiRepository, plus a
 * ViewModelFactory backed by a map of ViewModel providers. It then fills injectable fields on five
 * kinds of objects. Callers go through builder(), supply the application and optionally an
 * ApiModule, and call build. initialize runs once in the constructor, so every provider exists
 * before any inject call. The network objects and the ViewModelFactory are cached per component,
 * while ProfileViewModel is created fresh on each request.
 */
package com.dratatia.miratia.di;

import androidx.lifecycle.ViewModel;

import app.core.ProfileViewModel;

import com.miratia.api.MiratiaApiService;
import com.dratatia.miratia.ApiRepository;
import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.adaptor.BlogAdaptor;
import com.dratatia.miratia.adaptor.BlogAdaptor_MembersInjector;
import com.dratatia.miratia.manager.MiratiaWorker;
import com.dratatia.miratia.manager.MiratiaWorker_MembersInjector;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.BaseActivity_MembersInjector;
import com.dratatia.miratia.ui.LiveFeedActivity;
import com.dratatia.miratia.util.AuthenticationManager;
import com.dratatia.miratia.util.DeveloperAuthenticatedIdentityProvider;
import com.dratatia.miratia.util.DeveloperAuthenticatedIdentityProvider_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApiComponent implements ApiComponent {
  private Provider<MiratiaApplication> applicationProvider;

  private Provider<OkHttpClient> providesOkHttpClient$miraTia_releaseProvider;

  private Provider<AuthenticationManager> providesAuthenticationManager$miraTia_releaseProvider;

  private Provider<Retrofit> provideRetrofit$miraTia_releaseProvider;

  private Provider<MiratiaApiService> provideApiService$miraTia_releaseProvider;

  private Provider<ApiRepository> providesApi$miraTia_releaseProvider;

  private Provider<ProfileViewModel> userViewModelProvider;

  /**
   * Maps each ViewModel class to a provider for it; ViewModelFactory is built from this map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private DaggerApiComponent(DaggerApiComponent.Builder builder) {
    initialize(builder);
  }

  public static ApiComponent.Builder builder() {
    return new DaggerApiComponent.Builder();
  }

  /**
   * Order matters: each create call reads fields assigned on earlier lines. Because create only
   * stores the provider it is given, a field that is still null here would surface later as a
   * NullPointerException inside get rather than at this point.
   */
  private void initialize(final DaggerApiComponent.Builder builder) {
    // InstanceFactory returns the same application object on every get; build has already ensured
    // it is not null.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck caches the first value it obtains, so the client is created once per component
    // on first use, not during initialize.
    this.providesOkHttpClient$miraTia_releaseProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClient$miraTia_releaseFactory.create(builder.apiModule, applicationProvider));
    this.providesAuthenticationManager$miraTia_releaseProvider = DoubleCheck.provider(ApiModule_ProvidesAuthenticationManager$miraTia_releaseFactory.create(builder.apiModule, applicationProvider));
    this.provideRetrofit$miraTia_releaseProvider = DoubleCheck.provider(ApiModule_ProvideRetrofit$miraTia_releaseFactory.create(builder.apiModule, providesOkHttpClient$miraTia_releaseProvider, providesAuthenticationManager$miraTia_releaseProvider));
    this.provideApiService$miraTia_releaseProvider = DoubleCheck.provider(ApiModule_ProvideApiService$miraTia_releaseFactory.create(builder.apiModule, provideRetrofit$miraTia_releaseProvider));
    this.providesApi$miraTia_releaseProvider = DoubleCheck.provider(ApiModule_ProvidesApi$miraTia_releaseFactory.create(builder.apiModule, provideApiService$miraTia_releaseProvider));
    // Not wrapped in DoubleCheck, so each get builds a new ProfileViewModel, all of them sharing
    // the one cached ApiRepository.
    this.userViewModelProvider = () -> new ProfileViewModel(providesApi$miraTia_releaseProvider.get());
    // Capacity 1 matches the single entry. The raw Provider cast is needed because
    // Provider<ProfileViewModel> is not a Provider<ViewModel> under Java generics.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ProfileViewModel.class, (Provider) userViewModelProvider).build();
    // Cached, so every activity injected by this component gets the same ViewModelFactory.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(MiratiaWorker miratiaWorker) {
    injectMiratiaWorker(miratiaWorker);
  }

  @Override
  public void inject(BlogAdaptor blogAdapter) {
    injectBlogAdaptor(blogAdapter);
  }

  @Override
  public void inject(DeveloperAuthenticatedIdentityProvider developerAuthenticatedIdentityProvider) {
    injectDeveloperAuthenticatedIdentityProvider(developerAuthenticatedIdentityProvider);
  }

  @Override
  public void inject(LiveFeedActivity activity) {
    injectLiveFeedActivity(activity);
  }

  /**
   * Sets both fields through BaseActivity's injector; injectLiveFeedActivity repeats exactly these
   * two steps.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectMApiRepository(instance, providesApi$miraTia_releaseProvider.get());
    return instance;
  }

  private MiratiaWorker injectMiratiaWorker(MiratiaWorker instance) {
    MiratiaWorker_MembersInjector.injectMApiRepository(instance, providesApi$miraTia_releaseProvider.get());
    return instance;
  }

  private BlogAdaptor injectBlogAdaptor(BlogAdaptor instance) {
    BlogAdaptor_MembersInjector.injectMApiRepository(instance, providesApi$miraTia_releaseProvider.get());
    return instance;
  }

  private DeveloperAuthenticatedIdentityProvider injectDeveloperAuthenticatedIdentityProvider(
      DeveloperAuthenticatedIdentityProvider instance) {
    DeveloperAuthenticatedIdentityProvider_MembersInjector.injectMApiRepository(instance, providesApi$miraTia_releaseProvider.get());
    return instance;
  }

  /**
   * LiveFeedActivity gets no members of its own here, only the two BaseActivity fields, holding
   * the same shared factory and repository.
   */
  private LiveFeedActivity injectLiveFeedActivity(LiveFeedActivity instance) {
    BaseActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectMApiRepository(instance, providesApi$miraTia_releaseProvider.get());
    return instance;
  }

  private static final class Builder implements ApiComponent.Builder {
    private ApiModule apiModule;

    private MiratiaApplication application;

    @Override
    public ApiComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (application == null) {
        throw new IllegalStateException(MiratiaApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerApiComponent(this);
    }

    @Override
    public DaggerApiComponent.Builder apiModule(ApiModule apiModule) {
      // Null is rejected at once with NullPointerException rather than left for build to replace
      // with the default.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Override
    public DaggerApiComponent.Builder application(MiratiaApplication application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
