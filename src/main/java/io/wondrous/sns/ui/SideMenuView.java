/*
 * Builds a vertical menu item from an inflated layout that holds an image and a label, with the
 * label text sized to fit. hide drops the image drawable and removes the view from layout.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import io.wondrous.sns.core.R;

public class SideMenuView extends LinearLayout {

    protected ImageView mImgView;
    protected TextView mTextView;

    public SideMenuView(Context context) {
        super(context);
    }

    public SideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only the two- and three-argument constructors call this, so views built with the
     * one-argument constructor leave both fields null until init is called.
     */
    protected void init() {
        setOrientation(VERTICAL);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.sns_side_menu_item, this, true);

        mImgView = findViewById(R.id.sns_side_menu_img);
        mTextView = findViewById(R.id.sns_side_menu_tv);
        // Auto-sizing lets the label shrink or grow in 1 sp steps between 4 sp and 9 sp to fit its
        // bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextView,4, 9, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * Uses mImgView, so init must have run first; GONE also frees the space the item took in its
     * parent.
     */
    public void hide() {
        mImgView.setImageDrawable(null);
        setVisibility(GONE);
    }
}
