/*
 * Runs as a bottom sheet. onViewCreated sets up a three-column grid, queries MediaStore images off
 * the main thread and hands the Cursor to PhotoPickerAdapter on the main thread. The adapter
 * reports a tap through onPhotoSelected, which returns the Uri and closes the sheet. mLoading and
 * mAdapter belong to the current view and are released in onDestroyView.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.FragmentUtils;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.ui.adapters.PhotoPickerAdapter;

/**
 * Grid of the photos on the device, newest first. The photo picked is returned to the target
 * fragment as the data Uri of a RESULT_OK Intent.
 */
public class PhotoPickerFragment extends SnsBottomSheetDialogFragment implements PhotoPickerAdapter.PhotoPickerListener {

    private static final int COLUMN_COUNT = 3;

    @Inject
    SnsImageLoader mImageLoader;

    private PhotoPickerAdapter mAdapter;

    private Disposable mLoading;

    public static PhotoPickerFragment createInstance() {
        return new PhotoPickerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected in onCreate so mImageLoader is ready when onViewCreated builds the adapter with
        // it.
        Injector.get(requireContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView photos = view.findViewById(R.id.sns_photo_picker_grid);
        photos.setLayoutManager(new GridLayoutManager(requireContext(), COLUMN_COUNT));
        mAdapter = new PhotoPickerAdapter(mImageLoader, this);
        photos.setAdapter(mAdapter);

        // RxJava 2's fromCallable treats a null return as an error. A null cursor from query
        // therefore dismisses the sheet, as a thrown query failure does, instead of showing an
        // empty grid.
        mLoading = Single.fromCallable(this::queryPhotos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursor -> mAdapter.changeCursor(cursor), throwable -> dismiss());
    }

    /**
     * Column 1 holds the file path, as {@link PhotoPickerAdapter} reads it.
     */
    private Cursor queryPhotos() {
        // Projection order matters: _ID is at index 0 and DATA at 1. With no selection every
        // external image is returned, ordered by DATE_ADDED descending, so the most recently added
        // come first.
        return requireContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, new Intent().setData(uri));
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Disposed before mAdapter is nulled, because the success lambda dereferences mAdapter and
        // a cursor arriving later would otherwise hit null.
        if (mLoading != null) {
            mLoading.dispose();
        }
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
            mAdapter.onDestroy();
            mAdapter = null;
        }
        super.onDestroyView();
    }
}
