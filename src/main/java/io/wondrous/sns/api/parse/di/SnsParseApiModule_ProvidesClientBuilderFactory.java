/*
 * Supplies the Parse OkHttp client builder by pulling a base builder and the host and user-agent
 * interceptors from their providers and passing them to the module method. It keeps no instance,
 * so each request returns a freshly copied and configured builder.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  // May supply null. The module method accepts that and starts from a default builder.
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<ParseHostInterceptor> hostInterceptorProvider;

  private final Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider;

  public SnsParseApiModule_ProvidesClientBuilderFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<ParseHostInterceptor> hostInterceptorProvider,
      Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  // Resolves all three providers on every call, so each caller gets its own builder instead of a
  // shared one.
  @Override
  public OkHttpClient.Builder get() {
    return providesClientBuilder(builderProvider.get(), hostInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  // Static entry point, equivalent to the constructor.
  public static SnsParseApiModule_ProvidesClientBuilderFactory create(Provider<OkHttpClient.Builder> builderProvider, Provider<ParseHostInterceptor> hostInterceptorProvider, Provider<ParseUserAgentInterceptor> userAgentInterceptorProvider) {
    return new SnsParseApiModule_ProvidesClientBuilderFactory(builderProvider, hostInterceptorProvider, userAgentInterceptorProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesClientBuilder(OkHttpClient.Builder, ParseHostInterceptor, ParseUserAgentInterceptor)} */
  public static OkHttpClient.Builder providesClientBuilder(OkHttpClient.Builder builder, ParseHostInterceptor hostInterceptor, ParseUserAgentInterceptor userAgentInterceptor) {
    // Throws NullPointerException with the given message if the module method ever returns null,
    // so consumers can rely on a non-null builder.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesClientBuilder(builder, hostInterceptor, userAgentInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
