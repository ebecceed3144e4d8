/*
 * Adapts a single Provider to ViewModelProvider.Factory. Each create() returns a fresh get() from
 * that Provider, whatever class is asked for.
 */
package io.wondrous.sns.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public class TypedViewModelFactory<VM extends androidx.lifecycle.ViewModel> implements ViewModelProvider.Factory {
    private final Provider<VM> mProvider;

    @Inject
    TypedViewModelFactory(Provider<VM> viewModelProvider) {
        super();
        mProvider = viewModelProvider;
    }

    /**
     * modelClass is not consulted. Because the cast is unchecked, callers must ask for the class
     * that matches VM.
     */
    @NonNull
    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) mProvider.get();
    }
}
