/*
 * Wires the viewer variant of the level progress screen into Dagger. The subcomponent joins the
 * shared LevelProgressModule with this module, which binds the navigator and progress-source
 * interfaces to viewer classes and creates a points formatter from the fragment's context.
 */
package io.wondrous.sns.levels.progress.viewer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.core.R;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.info.LevelViewerInfoNavigator;
import io.wondrous.sns.levels.progress.common.LevelProgressModule;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressSource;

import dagger.Binds;
import dagger.Provides;
import dagger.Subcomponent;

public interface LevelViewerProgress {
    @Subcomponent(modules = {LevelProgressModule.class, LevelViewerProgress.Module.class})
    interface Component {
        // Populates the fragment's injected fields from this subcomponent, including the
        // formatter, which depends on a Fragment binding being available.
        void inject(LevelViewerProgressFragment fragment);
    }

    @dagger.Module
    abstract class Module {
        @Binds
        abstract LevelInfoNavigator bindsNavigator(LevelViewerInfoNavigator navigator);

        @Binds
        abstract LevelProgressSource bindsLevelSource(LevelViewerProgressSource source);

        @Provides
        static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
            // requireContext throws IllegalStateException if the fragment is not attached. The xp
            // format string distinguishes this formatter from the streamer module's sp one.
            return new LevelProgressPointsFormatter(fragment.requireContext(), R.string.sns_levels_xp_format);
        }
    }
}
