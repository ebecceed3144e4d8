/*
 * Declares the injection wiring for the incoming video call dialog: a subcomponent that injects
 * IncomingVideoCallDialogFragment, and a module that supplies the call from the fragment's
 * arguments and a view model kept by the host activity.
 */
package io.wondrous.sns.videocalling.incoming;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;

import dagger.Provides;
import dagger.Subcomponent;

public interface IncomingVideoCall {

    @Subcomponent(
            modules = {
                    Module.class
            }
    )
    interface Component {

        void inject(@NonNull IncomingVideoCallDialogFragment fragment);
    }

    @dagger.Module
    interface Module {

        @NonNull
        @Provides
        static VideoCallResponse providesVideoCall(@NonNull Fragment fragment) {
            // getArguments() is null when the fragment was created without an arguments bundle, so
            // the fragment must be given one holding a "video_call" parcelable.
            return fragment.getArguments().getParcelable("video_call");
        }

        @Provides
        @ViewModel
        static IncomingVideoCallViewModel providesViewModel(FragmentActivity activity, TypedViewModelFactory<IncomingVideoCallViewModel> factory) {
            // The view model is stored in the activity's ViewModelStore, so it lives as long as
            // the activity and outlives a recreated dialog.
            return ViewModelProviders.of(activity, factory)
                    .get(IncomingVideoCallViewModel.class);
        }
    }
}
