package io.wondrous.sns.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

// A custom view model factory that looks up the passed ViewModel class in a map.  If it's not
// found, then the first registered class that is assignable to it will be used.
@Singleton
class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Keys are view model classes and values create them; the map is built by the injector from
     * the module's entries.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Exact class match is tried first, so a direct binding always wins over a subtype.
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // No exact key, so take the first registered class that is a subtype of the requested
            // one; with several matches the winner depends on the map's iteration order.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entrySet : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entrySet.getKey())) {
                    creator = entrySet.getValue();
                    break;
                }
            }
        }
        // Reached when the requested class is neither a key nor a supertype of any key, so a view
        // model that is never bound fails here rather than returning null.
        if (creator == null)
            throw new IllegalArgumentException("unknown model class " + modelClass);
        try {
            // Each call asks the provider again, so whether the instance is new or shared depends
            // on how that view model is scoped.
            return (T) creator.get();
        } catch (Exception e) {
            // Checked or unchecked failures from construction are rethrown wrapped, keeping the
            // original as the cause.
            throw new RuntimeException(e);
        }
    }
}
