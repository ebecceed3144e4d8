/*
 * Keeps tab label styling in step with selection. New tabs get the unselected text appearance, and
 * added tabs get the selected or unselected one according to their setSelected flag. Whenever a
 * tab is selected, every tab's label is restyled. Both appearances are read once in the
 * constructor; the selected one is optional, and while it is 0 selected tabs keep the unselected
 * style. A label is found either as android.R.id.text1 inside a custom view or as the first
 * TextView child of the tab's own view.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.tabs.TabLayout;
import com.meetme.util.Objects;

/**
 * TabLayout that applies separate text appearances to selected and unselected tabs.
 */
public class StyledTabLayout extends TabLayout {

    /**
     * Unselected appearance, read from TabLayout's tabTextAppearance attribute; it falls back to
     * TextAppearance_Design_Tab when the attribute is absent.
     */
    private int mTabTextAppearance;
    /**
     * Selected appearance from tabSelectedTextAppearance; 0 when unset, in which case selected
     * tabs use mTabTextAppearance instead.
     */
    private int mTabSelectedTextAppearance;

    public StyledTabLayout(Context context) {
        this(context, null);
    }

    public StyledTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults the style resource to the design library's TabLayout style, so both attribute
        // reads below fall back to its values.
        this(context, attrs, defStyleAttr,
                com.google.android.material.R.style.Widget_Design_TabLayout);
    }

    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        mTabTextAppearance = loadTabTextAppearance(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledTabLayout, defStyleAttr,
                defStyleRes);

        mTabSelectedTextAppearance = a.getResourceId(R.styleable.StyledTabLayout_tabSelectedTextAppearance, 0);

        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        a.recycle();

        // Restyles all tabs, not just the newly selected one. Each index is compared with
        // getSelectedTabPosition(), so with three tabs and tab 1 selected, tabs 0 and 2 get the
        // unselected appearance and tab 1 the selected one; the unselected and reselected
        // callbacks therefore have nothing left to do.
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                int currentlySelectedTabPostion = getSelectedTabPosition();
                int tabCount = getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    applyTextAppearance(getTabAt(i), currentlySelectedTabPostion == i);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    private int loadTabTextAppearance(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout,
                defStyleAttr, defStyleRes);
        int textAppearance;

        // The finally block recycles the array even if the lookup throws.
        try {
            textAppearance = a.getResourceId(com.google.android.material.R.styleable.TabLayout_tabTextAppearance,
                    com.google.android.material.R.style.TextAppearance_Design_Tab);
        } finally {
            a.recycle();
        }

        return textAppearance;
    }

    /**
     * Creates a tab with the unselected text appearance applied, so tabs should be
     * created using newTab() for the styling to work.
     */
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        applyTextAppearance(tab, mTabTextAppearance);
        return tab;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        // Styled from the setSelected flag before insertion, so a tab added as selected already
        // carries the selected appearance.
        applyTextAppearance(tab, setSelected);
        super.addTab(tab, position, setSelected);
    }

    private void applyTextAppearance(Tab t, boolean selected) {
        int resId;
        // A missing selected appearance falls back to the unselected one rather than leaving the
        // label unchanged.
        if (selected && mTabSelectedTextAppearance != 0) {
            resId = mTabSelectedTextAppearance;
        } else {
            resId = mTabTextAppearance;
        }

        applyTextAppearance(t, resId);
    }

    private void applyTextAppearance(Tab t, int resId) {
        // Resource 0 means no appearance; a tab without a findable TextView is skipped silently.
        if (resId != 0) {
            TextView tabTextView = getTabTextView(t);

            if (tabTextView != null) {
                TextViewCompat.setTextAppearance(tabTextView, resId);
            }
        }
    }

    /**
     * Returns the TextView of the tab.
     * Call this only after content is set in Tab.
     *
     * @param tab Tab tab
     * @return the TextView or null.
     */
    public TextView getTabTextView(Tab tab) {
        if (tab.getCustomView() != null) {
            // A custom view must hold its label under android.R.id.text1; null comes back when
            // that id is absent, and the cast throws if the view found is not a TextView.
            return (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        } else {
            ViewGroup tabContainer = tab.view;

            // Take the first TextView child as the text label
            for (int j = 0, z = tabContainer.getChildCount(); j < z; j++) {
                View tabChild = tabContainer.getChildAt(j);
                if (tabChild instanceof TextView) {
                    return (TextView) tabChild;
                }
            }
        }

        return null;
    }

    public boolean isSelected(Tab tab) {
        // Throws on a null tab before comparing, so null never matches an empty selection.
        Objects.requireNonNull(tab);
        return Objects.equals(tab, getSelectedTab());
    }

    public Tab getSelectedTab() {
        int position = getSelectedTabPosition();
        // A position of -1 means no tab is selected, which is returned as null.
        if (position > -1) {
            return getTabAt(position);
        } else {
            return null;
        }
    }

}
