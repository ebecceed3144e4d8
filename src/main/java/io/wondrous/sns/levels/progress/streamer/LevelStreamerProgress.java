/*
 * Wires the streamer variant of the level progress screen into Dagger. The subcomponent combines
 * the shared LevelProgressModule with this module, which binds the common navigator and
 * progress-source interfaces to streamer classes and builds a points formatter from the fragment's
 * context.
 */
package io.wondrous.sns.levels.progress.streamer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.core.R;
import io.wondrous.sns.levels.info.LevelInfoNavigator;
import io.wondrous.sns.levels.info.LevelStreamerInfoNavigator;
import io.wondrous.sns.levels.progress.common.LevelProgressModule;
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter;
import io.wondrous.sns.levels.progress.common.LevelProgressSource;

import dagger.Binds;
import dagger.Provides;
import dagger.Subcomponent;

public interface LevelStreamerProgress {
    @Subcomponent(modules = {LevelProgressModule.class, LevelStreamerProgress.Module.class})
    interface Component {
        // Fills the fragment's injected fields from this subcomponent's graph, including the
        // formatter, which needs a Fragment binding to be available.
        void inject(LevelStreamerProgressFragment fragment);
    }

    @dagger.Module
    abstract class Module {
        @Binds
        abstract LevelInfoNavigator bindsNavigator(LevelStreamerInfoNavigator navigator);

        @Binds
        abstract LevelProgressSource bindsLevelSource(LevelStreamerProgressSource source);

        @Provides
        static LevelProgressPointsFormatter progressPointsFormatter(Fragment fragment) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // the formatter must be requested after attachment. The sp format string is what
            // separates this from the viewer module's xp formatter.
            return new LevelProgressPointsFormatter(fragment.requireContext(), R.string.sns_levels_sp_format);
        }
    }
}
