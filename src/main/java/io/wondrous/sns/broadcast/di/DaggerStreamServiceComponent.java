/*
 * Implements StreamServiceComponent by wiring the module's three bindings by hand. The builder
 * collects two optional inputs. The constructor keeps the caller's factory as a plain field, and
 * initialize chains providers so the debugging flag feeds the default factory.
 * streamingServiceProviderFactory() returns the caller's factory when one was given and otherwise
 * asks the default provider.
 */
package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class DaggerStreamServiceComponent implements StreamServiceComponent {
  private Provider<Boolean> isDebuggingProvider;

  private Provider<Boolean> debuggingProvider;

  private Provider<StreamingServiceProviderFactory> providesDefaultStreamingServiceFactoryProvider;

  private final StreamingServiceProviderFactory serviceProviderFactory;

  private DaggerStreamServiceComponent(
      Boolean isDebuggingParam, StreamingServiceProviderFactory serviceProviderFactoryParam) {
    this.serviceProviderFactory = serviceProviderFactoryParam;
    initialize(isDebuggingParam, serviceProviderFactoryParam);
  }

  public static StreamServiceComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(
      final Boolean isDebuggingParam, final StreamingServiceProviderFactory serviceProviderFactoryParam) {
    // createNullable accepts a missing flag; the next binding, the module's isDebugging, turns
    // that null into false.
    this.isDebuggingProvider = InstanceFactory.createNullable(isDebuggingParam);
    this.debuggingProvider = StreamServiceModule_IsDebuggingFactory.create(isDebuggingProvider);

    this.providesDefaultStreamingServiceFactoryProvider = StreamServiceModule_ProvidesDefaultStreamingServiceFactoryFactory
        .create(debuggingProvider);

  }

  @Override
  public StreamingServiceProviderFactory streamingServiceProviderFactory() {
    // The default chain is unscoped, so each call without a builder factory constructs a new
    // StreamingServiceProviderFactory; when a factory was given, the default chain is never run.
    return StreamServiceModule_ProvidesStreamingServiceFactoryFactory.providesStreamingServiceFactory(
        serviceProviderFactory, providesDefaultStreamingServiceFactoryProvider);
  }

  /**
   * Neither setter is required, and build() passes along whatever was set, null included.
   */
  private static final class Builder implements StreamServiceComponent.Builder {
    private Boolean isDebugging;

    private StreamingServiceProviderFactory serviceProviderFactory;

    private Builder() {
    }

    @Override
    public Builder isDebugging(Boolean isDebuggingParam) {
      this.isDebugging = isDebuggingParam;
      return this;
    }

    @Override
    public Builder serviceProviderFactory(StreamingServiceProviderFactory serviceProviderFactoryParam) {
      this.serviceProviderFactory = serviceProviderFactoryParam;
      return this;
    }

    @Override
    public StreamServiceComponent build() {
      return new DaggerStreamServiceComponent(isDebugging, serviceProviderFactory);
    }
  }
}
