package io.wondrous.sns.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.util.SnsTheme;

/**
 * Advantage over using androidx.appcompat.app.AppCompatActivity:
 * - Will automatically apply Sns theme.
 * - Provides a composite disposable to automatically clean up disposables on Activity destruction
 */
public class SnsActivity extends AppCompatActivity {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that views and decor created during the
        // base setup already pick it up.
        SnsTheme.apply(this);
        super.onCreate(savedInstanceState);
    }

    public void addDisposable(Disposable... disposable) {
        mCompositeDisposable.addAll(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every tracked subscription but leaves the container usable; it runs
        // before super.onDestroy.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
