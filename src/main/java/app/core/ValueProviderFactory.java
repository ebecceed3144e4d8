/*
 * One object serves two roles chosen by kind. As a Provider, kind 0 delegates to a wrapped
 * provider and every other kind hands back its stored value. As a ViewModelProvider.Factory, value
 * is read as a map from classes to providers, and the requested class is resolved through it. The
 * map constructor fixes kind 2, so calling get() on such an instance returns the map itself.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * MiratiaApplication's value providers: kind 0 gives the application (from its provider) as the
 * context, kinds 1 and 3 give the value they hold; built from a map of view model classes to
 * providers it is the view model factory.
 */
public final class ValueProviderFactory implements Provider, ViewModelProvider.Factory {
    public final int kind;
    public final Object value;

    public ValueProviderFactory(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ValueProviderFactory(Map providers) {
        this(2, providers);
    }

    @Override
    public Object get() {
        // A kind 0 instance asks the wrapped provider again on every call rather than caching what
        // it returns.
        if (kind == 0) {
            return ((Provider) value).get();
        }
        return value;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // create works only when value is a Map; for any other kind, this cast throws
        // ClassCastException.
        Provider provider = (Provider) ((Map) value).get(modelClass);
        if (provider == null) {
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // The fallback matches keys that are modelClass or a subtype of it. If several
                // subtypes are registered, the one taken depends on the map's iteration order.
                if (modelClass.isAssignableFrom((Class) e.getKey())) {
                    provider = (Provider) e.getValue();
                    break;
                }
            }
        }
        if (provider == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        // The cast throws ClassCastException if the provider returns an object that is not a
        // modelClass.
        return modelClass.cast(provider.get());
    }
}
