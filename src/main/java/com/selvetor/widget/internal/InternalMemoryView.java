/*
 * Shows the process's Java heap use as a text overlay while the view is attached to a window.
 * Attaching posts the update runnable, which writes used and free megabytes and then reschedules
 * itself UPDATE_INTERVAL ms later on the animation timeline. Detaching removes the pending
 * callback, which ends the loop.
 */
package com.selvetor.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.selvetor.widget.R;

import java.util.Locale;

public class InternalMemoryView extends AppCompatTextView {

    private static final String TAG = InternalMemoryView.class.getSimpleName();

    private UpdateMemoryRunnable mMemoryRunnable = new UpdateMemoryRunnable();
    public static final int ID = R.id.internal_hud_memory;

    public static boolean sShouldShow;

    public static final int UPDATE_INTERVAL = 500;
    /**
     * A double constant so the divisions keep their fractions; for example, 3,670,016 bytes /
     * 1,048,576 shows as 3.50.
     */
    public static final double BYTES_IN_MB = 1024 * 1024.0;

    public InternalMemoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public InternalMemoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalMemoryView(Context context) {
        this(context, null);
    }

    public void init() {
        // Translucent white (alpha 200 of 255) behind black text keeps the figures readable over
        // any content.
        setBackgroundColor(Color.argb(200, 255, 255, 255));
        setTextColor(Color.BLACK);
        setId(ID);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(mMemoryRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable stops the self-rescheduling loop from running after
        // detach.
        removeCallbacks(mMemoryRunnable);
        super.onDetachedFromWindow();
    }

    private void updateMemory() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();

        // Used is total minus free within the currently allocated heap, not the maximum heap;
        // Locale.US keeps "." as the decimal separator.
        CharSequence text = String.format(Locale.US, "Used %.2f Free %.2f",
                (total - free) / BYTES_IN_MB,
                free / BYTES_IN_MB
        );
        setText(text);
    }

    private class UpdateMemoryRunnable implements Runnable {
        @Override
        public void run() {

            updateMemory();

            // Reschedule on the animation timeline after the update interval.
            ViewCompat.postOnAnimationDelayed(InternalMemoryView.this, mMemoryRunnable, UPDATE_INTERVAL);

        }
    }

}
