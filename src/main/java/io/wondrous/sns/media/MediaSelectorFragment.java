/*
 * Hosts a three-column grid of device images and videos. onCreate injects the view model factory
 * and builds a fragment-scoped ViewModelProvider, which both the fragment's view model and each
 * cell's view model come from. On API 23 and above without read-storage permission, the fragment
 * asks for it and starts observing the paged media list only once it is granted. Otherwise it
 * observes the list right away and submits each PagedList to the adapter.
 */
package io.wondrous.sns.media;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.PermissionUtils;
import com.selvetor.widget.recyclerview.GridItemDecoration;

import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;

import javax.inject.Inject;

public class MediaSelectorFragment extends SnsFragment {

    /**
     * Request code matched in onRequestPermissionsResult; other codes go to the superclass.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private ViewModelProvider mViewModelProvider;

    private MediaSelectorViewModel mViewModel;

    private RecyclerView mMediaList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first because mViewModelFactory is used right after super.onCreate.
        Injector.get(getContext()).inject(this);

        super.onCreate(savedInstanceState);

        // The same provider is passed to the adapter, so the per-cell view models live in this
        // fragment's store.
        mViewModelProvider = ViewModelProviders.of(this, mViewModelFactory);
        mViewModel = mViewModelProvider.get(MediaSelectorViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_media_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMediaList = view.findViewById(R.id.snsMediaList);
        // The grid uses 3 columns, spaced by the sns_photo_picker_grid_padding dimension.
        mMediaList.addItemDecoration(new GridItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.sns_photo_picker_grid_padding), 3));
        mMediaList.setAdapter(new MediaAdapter(getViewLifecycleOwner(), mViewModelProvider));

        // Before API 23, the permission is granted at install, so observing starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionUtils.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
        } else {
            mViewModel.media.observe(this, media -> ((MediaAdapter) mMediaList.getAdapter()).submitList(media));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode) {
            case REQUEST_PERMISSIONS:
                if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // If the user denied the permission, nothing is observed and the grid stays
                    // empty.
                    mViewModel.media.observe(this, media -> ((MediaAdapter) mMediaList.getAdapter()).submitList(media));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the list reference with the view, since the fragment can outlive it.
        mMediaList = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mViewModel = null;
        super.onDestroy();
    }
}
