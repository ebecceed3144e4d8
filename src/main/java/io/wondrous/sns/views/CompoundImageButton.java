package io.wondrous.sns.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.google.android.material.internal.CheckableImageButton;
import com.meetme.util.android.commonui.R;

/**
 * A simple {@link Checkable} compound button based on the {@link CheckableImageButton}.
 *
 * When used as XML in layouts, it can use the {@code android:checked} attribute for setting the
 * default state.
 */
public class CompoundImageButton extends CheckableImageButton implements Checkable {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private boolean mBroadcasting;

    public CompoundImageButton(Context context) {
        super(context);
    }

    public CompoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompoundImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Only the two-argument and three-argument constructors read XML, so a button built in
        // code starts unchecked.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CompoundImageButton);

        setChecked(a.getBoolean(R.styleable.CompoundImageButton_android_checked, false));

        a.recycle();
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    public void toggle() {
        super.toggle();
    }

    @Override
    public boolean performClick() {
        // Toggle the checked state when a click occurs
        toggle();

        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        boolean wasChecked = isChecked();

        super.setChecked(checked);

        // Listeners run only on a real change, so setting the same state again stays silent.
        if (wasChecked != checked) {
            // A listener that calls setChecked again is not notified a second time. The nested
            // change still applies, but it is not broadcast.
            if (mBroadcasting) {
                return;
            }

            mBroadcasting = true;

            // Copied to a local before the null check, so the callback uses the listener as it was
            // when this check ran.
            OnCheckedChangeListener listener = mOnCheckedChangeListener;

            if (listener != null) {
                // Notify the listener
                listener.onCheckedChanged(this, checked);
            }

            mBroadcasting = false;
        }

    }

    /**
     * Set (or clear) the notification listener.
     *
     * @param onCheckedChangeListener A {@link OnCheckedChangeListener} or {@code null}.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Notifies {@link #setOnCheckedChangeListener(OnCheckedChangeListener)} listeners of a
     * checked change event.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundImageButton view, boolean isChecked);
    }
}
