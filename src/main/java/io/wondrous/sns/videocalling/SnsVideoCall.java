/*
 * Declares the Dagger subcomponent that injects VideoCallFragment and VideoCallServiceFragment,
 * together with the module that binds VideoConfig and an activity-scoped AnswerCallsViewModel for
 * it.
 */
package io.wondrous.sns.videocalling;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.configurations.VideoConfig;
import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment;

import dagger.Provides;
import dagger.Subcomponent;

public interface SnsVideoCall {

    @Subcomponent(modules = Module.class)
    interface Component {
        void inject(VideoCallFragment fragment);

        void inject(VideoCallServiceFragment fragment);
    }

    @dagger.Module
    interface Module {
        @Provides
        static VideoConfig providesVideoConfig(SnsAppSpecifics appSpecifics) {
            // Returns whatever getVideoConfig returns at provision time; this method keeps no copy
            // of its own.
            return appSpecifics.getVideoConfig();
        }

        @ViewModel
        @Provides
        static AnswerCallsViewModel providesAnswerCallsViewModel(
                FragmentActivity activity,
                TypedViewModelFactory<AnswerCallsViewModel> factory
        ) {
            // ViewModelProviders.of keys the view model to the activity's store, so fragments in
            // the same activity receive the same AnswerCallsViewModel, and factory runs only when
            // none is stored yet.
            return ViewModelProviders.of(activity, factory).get(AnswerCallsViewModel.class);
        }
    }
}
