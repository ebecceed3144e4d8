/*
 * Shows a bottom sheet that hosts a FansTabFragment. newInstance packs ten arguments into the
 * fragment's Bundle under fixed keys. On first creation, onViewCreated reads them back and builds
 * the child fragment from them, so the sheet itself only passes the data through. Tapping the
 * sheet's root view dismisses it.
 */
package io.wondrous.sns.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Objects;
import com.meetme.util.android.Bundles;

import io.wondrous.sns.core.R;
import io.wondrous.sns.di.NoopSnsInjector;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.ModalBottomSheetFragment;

public class BroadcastViewersFragment extends ModalBottomSheetFragment<BroadcastViewersFragment> {

    /**
     * Tag for the child added to sns_fans_container, which lets that child be found again after
     * recreation.
     */
    private static final String FRAGMENT_FANS = "viewers:fragments:fans";

    /**
     * Written by newInstance and read back in onViewCreated. Both sides must use the same key and
     * value type, since a missing entry reads as null, 0 or false.
     */
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_TMG_USER_ID = "tmg_user_id";
    private static final String KEY_IS_ON_END_SCREEN = "isOnEndScreen";
    private static final String KEY_FOLLOW_SOURCE = "follow_source";
    private static final String KEY_INITIAL_TAB = "initial_tab";
    private static final String KEY_ALL_TIME_STAT = "all_time_stat";
    private static final String KEY_THIS_WEEK_STAT = "this_week_stat";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_IS_BROADCASTING = "is_broadcasting";
    private static final String KEY_IS_BOUNCER = "isBouncer";

    public static BroadcastViewersFragment newInstance(
            String firstName,
            String tmgUserId,
            String followSource,
            int initialTab,
            long allTimeStat,
            long thisWeekStat,
            String broadcastId,
            boolean viewerIsBroadcasting,
            boolean isOnEndScreen,
            boolean isBouncer
    ) {
        final BroadcastViewersFragment broadcastViewersFragment = new BroadcastViewersFragment();
        // Arguments go in the Bundle rather than in fields, so they survive the fragment being
        // recreated by the system.
        broadcastViewersFragment.setArguments(Bundles.builder()
                .putString(KEY_FIRST_NAME, firstName)
                .putString(KEY_TMG_USER_ID, tmgUserId)
                .putString(KEY_FOLLOW_SOURCE, followSource)
                .putInt(KEY_INITIAL_TAB, initialTab)
                .putLong(KEY_ALL_TIME_STAT, allTimeStat)
                .putLong(KEY_THIS_WEEK_STAT, thisWeekStat)
                .putString(KEY_BROADCAST_ID, broadcastId)
                .putBoolean(KEY_IS_BROADCASTING, viewerIsBroadcasting)
                .putBoolean(KEY_IS_ON_END_SCREEN, isOnEndScreen)
                .putBoolean(KEY_IS_BOUNCER, isBouncer)
                .build());
        return broadcastViewersFragment;
    }

    /**
     * This sheet declares no injected fields of its own, so it hands the base class a
     * NoopSnsInjector.
     */
    @Override
    protected SnsInjector<BroadcastViewersFragment> createInjector() {
        return new NoopSnsInjector<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_broadcast_viewers_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(v -> dismiss());

        // The child is added only on first creation. After a restore, the child fragment manager
        // already holds the FansTabFragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Arguments must already be set, as newInstance does. The user id is the only argument
            // also required to be non-null; the other strings may be null.
            Bundle args = Objects.requireNonNull(getArguments());
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.sns_fans_container, FansTabFragment.newInstance(
                            args.getString(KEY_FIRST_NAME),
                            Objects.requireNonNull(args.getString(KEY_TMG_USER_ID)),
                            args.getString(KEY_FOLLOW_SOURCE),
                            args.getInt(KEY_INITIAL_TAB),
                            args.getLong(KEY_ALL_TIME_STAT),
                            args.getLong(KEY_THIS_WEEK_STAT),
                            args.getString(KEY_BROADCAST_ID),
                            args.getBoolean(KEY_IS_BROADCASTING),
                            args.getBoolean(KEY_IS_ON_END_SCREEN),
                            args.getBoolean(KEY_IS_BOUNCER)
                    ), FRAGMENT_FANS)
                    .commit();
        }
    }

    /**
     * Returned as a fraction, 0.8, for the base sheet class to use when sizing the dialog.
     */
    @Override
    public float getDialogHeightInPercentage() {
        return 0.8f;
    }
}
