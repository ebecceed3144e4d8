/*
 * Per-activity Dagger subcomponent. Its builder needs the FragmentActivity before build(), and the
 * subcomponent exposes that activity and an LbahComponent.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface SnsActivityComponent {

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder activity(FragmentActivity activity);
        SnsActivityComponent build();
    }

    FragmentActivity activity();

    LbahComponent lbahComponent();
}
