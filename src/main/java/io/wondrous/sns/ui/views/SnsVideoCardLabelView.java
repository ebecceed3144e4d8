/*
 * Base text view for labels over video cards. The three-argument constructor reads a background
 * and a left-icon resource id from the given style attribute, applies them, and keeps them in
 * protected fields so subclasses can restore them later. The one- and two-argument constructors
 * skip the style read and leave both ids at 0.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import io.wondrous.sns.core.R;

/**
 * A base class for managing layering labels over or adjacent to a camera/video surface that has the ability to
 * specify different styles.
 */
public abstract class SnsVideoCardLabelView extends AppCompatTextView {

    protected int mBackgroundResourceId;
    protected int mIconResourceId;

    public SnsVideoCardLabelView(Context context) {
        super(context);
    }

    public SnsVideoCardLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsVideoCardLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SnsVideoCardLabelView, defStyleAttr, 0);
        mBackgroundResourceId = ta.getResourceId(R.styleable.SnsVideoCardLabelView_snsVideoCardLabelBackground, 0);
        mIconResourceId = ta.getResourceId(R.styleable.SnsVideoCardLabelView_snsVideoCardLabelIcon, 0);
        setBackground(mBackgroundResourceId);
        setIcon(mIconResourceId);
        ta.recycle();
    }

    /**
     * Overloads View.setBackground with a resource id. An id of 0 keeps the current background
     * rather than clearing it.
     */
    public void setBackground(int backgroundResourceId) {
        if (backgroundResourceId != 0) {
            setBackgroundResource(backgroundResourceId);
        }
    }

    public void setIcon(int iconResourceId) {
        setIcon(iconResourceId, false);
    }

    /**
     * A nonzero id sets the left compound drawable. An id of 0 clears all four drawables only when
     * clear is true; otherwise it leaves them as they are.
     */
    public void setIcon(int iconResourceId, boolean clear) {
        if (iconResourceId != 0) {
            setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), iconResourceId), null, null, null);
        } else if (clear) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
