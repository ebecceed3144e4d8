/*
 * Declares the component that hands out a StreamingServiceProviderFactory built from an optional
 * debugging flag and an optional caller-supplied factory.
 */
package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import androidx.annotation.Nullable;

import dagger.BindsInstance;
import dagger.Component;

@SuppressWarnings("unused")
@Component(modules = StreamServiceModule.class)
public interface StreamServiceComponent {
    StreamingServiceProviderFactory streamingServiceProviderFactory();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder isDebugging(@Nullable @FromBuilder Boolean isDebugging);

        @BindsInstance
        Builder serviceProviderFactory(@Nullable @FromBuilder StreamingServiceProviderFactory serviceProviderFactory);

        StreamServiceComponent build();
    }

    /**
     * Lets callers start a builder from the interface without naming the implementing class.
     */
    static Builder builder() {
        return DaggerStreamServiceComponent.builder();
    }
}
