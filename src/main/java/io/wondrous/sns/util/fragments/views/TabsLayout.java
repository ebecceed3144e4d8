/*
 * Tab strip in which each added tab gets the sns_live_tab custom view, has its title copied into
 * that view, and has that view's selected state toggled by a shared listener as tabs change. After
 * each normal measure pass, every tab container gets a minimum width of the strip's measured width
 * divided by the tab count, and the custom views are centered horizontally. The layout editor
 * preview skips the selection listener.
 */
package io.wondrous.sns.util.fragments.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvetor.widget.StyledTabLayout;

import io.wondrous.sns.core.R;
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerCustomView;

// tab layout with custom tab views, spreading the tabs evenly across its width

public class TabsLayout extends StyledTabLayout {

    public TabsLayout(Context context) {
        super(context);
        init();
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        if (isInEditMode()) {
            return;
        }

        addOnTabSelectedListener(new OnTabSelectedListenerCustomView());
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {

        // Set before the tab is added so the tab view is built around it; setTabTitle below then
        // copies the tab's text into it.
        tab.setCustomView(R.layout.sns_live_tab);

        super.addTab(tab, position, setSelected);

        setTabTitle(position, tab.getText());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // adjust the size of the LinearLayouts
        for (int i = 0; i < getTabCount(); i++) {

            final TabLayout.Tab tab = getTabAt(i);
            if (tab == null) continue;

            final View view = tab.getCustomView();
            if (view == null) continue;

            // The custom view's parent is the tab container, and that container's parent is cast
            // to LinearLayout, so this relies on the library's tab view hierarchy.
            final View linearLayout = (View) view.getParent();

            // Example: a 900 px strip with 3 tabs gives each container a minimum width of 300;
            // integer division drops any remainder.
            linearLayout.setMinimumWidth(getMeasuredWidth() / getTabCount());

            // this is to center horizontally the TextView
            ((LinearLayout)linearLayout.getParent()).setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Out-of-range positions and missing tabs are ignored; the custom view only receives the text
     * when it is a TextView.
     */
    public void setTabTitle( int position, CharSequence title) {

        if (position < 0 || position >= getTabCount()) {
            return;
        }

        final TabLayout.Tab tab = getTabAt(position);

        if (tab == null) {
            return;
        }

        tab.setText(title);

        final View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            ((TextView) customView).setText(title);
        }
    }
}
