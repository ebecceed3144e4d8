/*
 * Dagger component that provides a TmgMediaRepository. Callers get a builder through builder(),
 * bind a Context, then call build().
 */
package io.wondrous.sns.data.media.di;

import android.content.Context;

import io.wondrous.sns.data.media.TmgMediaRepository;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

@Component
@Singleton
public interface MediaDataComponent {
    TmgMediaRepository repository();

    @Component.Builder
    interface Builder {
        /**
         * Binds the context
         */
        @BindsInstance
        Builder context(Context context);

        MediaDataComponent build();

    }

    /**
     * Delegates to the implementation class, so callers never need to name it directly.
     */
    static Builder builder() {
        return DaggerMediaDataComponent.builder();
    }
}
