/*
 * Makes the toolbar's up button act like the back key by passing the click to the activity's
 * OnBackPressedDispatcher, so registered callbacks such as BackPressedCallback handle it first.
 */
package app.core;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * The toolbar's up button (kind 0): goes back as the back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ComponentActivity activity;
    public final int kind;

    public BackClickListener(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
