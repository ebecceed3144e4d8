/*
 * Describes one tab whose page is a Fragment built from a stored state Bundle. It keeps a page id,
 * a title and that Bundle, and createPage hands the context and Bundle to
 * FragmentStates.createFragment on every call. The nested Builder collects the same values through
 * chained setters and passes them unchanged to the constructor in create(), so any value never set
 * reaches the page as null.
 */
package io.wondrous.sns.util.fragments.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.meetme.util.android.FragmentStates;

public class FragmentTabPage implements TabPage<Fragment> {

    private Context mContext;
    private String mTitle;
    private String mPageId;
    private Bundle mFragmentState;

    public FragmentTabPage(Context context, String pageId, String title, Bundle fragmentState) {
        mContext = context;
        mTitle = title;
        mPageId = pageId;
        mFragmentState = fragmentState;
    }

    @Override
    public String getId() {
        return mPageId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public Fragment createPage() {
        return FragmentStates.createFragment(mContext, mFragmentState);
    }


    public static Builder builder(Context context) {
        return new Builder(context);
    }


    public static class Builder {

        private Context mContext;
        private String mTitle;
        private String mPageId;
        private Bundle mFragmentState;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder pageId(String pageId) {
            mPageId = pageId;
            return this;
        }

        /**
         * Resolves the resource through the builder's context at call time, so that context must
         * be non-null before this is used.
         */
        public Builder title(@StringRes int id) {
            return title(mContext.getResources().getString(id));
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder fragmentState(Bundle fragmentState) {
            mFragmentState = fragmentState;
            return this;
        }

        /**
         * Setters may be called in any order and any number of times; the last value given for
         * each field wins.
         */
        public FragmentTabPage create() {
            return new FragmentTabPage(mContext, mPageId, mTitle, mFragmentState);
        }
    }
}
