/*
 * Hosts a tabbed pager over FollowersPagerAdapter, whose followsCount and followingCount fields
 * this fragment fills. The counts are saved with the instance state and restored before the
 * adapter is attached to the pager. When a page reports a change through onCountsChanged, they are
 * fetched again from FollowRepository and the tabs are rebuilt. An optional FavoritesTab argument
 * picks the starting page, and activity results are forwarded to the page currently shown.
 */
package io.wondrous.sns.followers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meetme.util.android.Bundles;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.SnsFollowCounts;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;

import javax.inject.Inject;

public class FavoritesFragment extends SnsFragment implements FollowingFragment.OnCountsChangedListener {

    private static final String TAG = FavoritesFragment.class.getSimpleName();

    /**
     * Keys under which the two counts survive recreation of the fragment.
     */
    private static final String STATE_FOLLOWERS_COUNT = TAG + ":state:followersCount";
    private static final String STATE_FOLLOWING_COUNT = TAG + ":state:followingCount";

    private static final String ARG_TAB_TO_OPEN = TAG + ":args:tabToOpen";

    ViewPager mPager;
    TabLayout mTabs;

    @Inject
    FollowRepository mFollowRepository;
    @Inject
    SnsTracker mTracker;

    /**
     * Holds the count requests; cleared in onDestroy.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private FollowersPagerAdapter mAdapter;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    /**
     * The tab is stored as a Serializable argument and read back in onViewCreated.
     */
    public static FavoritesFragment newInstance(FavoritesTab tabToOpen) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = Bundles.builder()
                .putSerializable(ARG_TAB_TO_OPEN, tabToOpen)
                .build();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to precede the tracking call below, which uses the injected tracker; the
        // event is recorded on every creation, recreation included.
        Injector.get(getContext()).inject(this);
        mTracker.track(TrackingEvent.LIVE_FOLLOWING);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager = view.findViewById(R.id.sns_pager);
        mTabs = view.findViewById(R.id.sns_tabs);

        mAdapter = new FollowersPagerAdapter(getContext(), getChildFragmentManager(), mTracker);
        if (savedInstanceState != null) {
            // getInt gives 0 when a key is missing; the counts are set before setAdapter so the
            // pager starts with the restored values.
            mAdapter.followsCount = savedInstanceState.getInt(STATE_FOLLOWERS_COUNT);
            mAdapter.followingCount = savedInstanceState.getInt(STATE_FOLLOWING_COUNT);
        }
        mPager.setAdapter(mAdapter);
        // The adapter also listens for page changes.
        mPager.addOnPageChangeListener(mAdapter);

        Bundle args = getArguments();
        if (null != args) {
            FavoritesTab tabToOpen = (FavoritesTab) args.getSerializable(ARG_TAB_TO_OPEN);
            // The enum ordinal is used as the page index, so the order of FavoritesTab constants
            // has to match the page order; a null tab opens the first page.
            mPager.setCurrentItem(tabToOpen != null ? tabToOpen.ordinal() : 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter is null before a view was created and after onDestroy, and then there are no
        // counts to save.
        if (mAdapter == null) {
            return;
        }
        outState.putInt(STATE_FOLLOWERS_COUNT, mAdapter.followsCount);
        outState.putInt(STATE_FOLLOWING_COUNT, mAdapter.followingCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mAdapter) {
            // Forwards the result to the page on screen, so a follow change made from a profile
            // reaches that list.
            mAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mAdapter = null;
        mDisposable.clear();
    }

    @Override
    public void onCountsChanged() {
        // A failed request is replaced by a new SnsFollowCounts, so the callback below runs even
        // on error.
        mDisposable.add(mFollowRepository.getFollowCounts()
            .onErrorReturnItem(new SnsFollowCounts())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onCountsReceived));
    }

    void onCountsReceived(SnsFollowCounts followCounts) {
        // Returns when the adapter was cleared in onDestroy.
        if (mAdapter == null) {
            return;
        }

        mAdapter.followsCount = followCounts.getFollowers();
        mAdapter.followingCount = followCounts.getFollowing();
        // setupWithViewPager rebuilds the tabs from the adapter, so they are created again after
        // the count fields change.
        mTabs.setupWithViewPager(mPager);
    }

}
