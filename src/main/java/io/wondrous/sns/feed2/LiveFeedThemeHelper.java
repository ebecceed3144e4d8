/*
 * Resolves the live feed theme from a theme attribute, falling back to a default style, and reads
 * the column layout settings from it once in the constructor. The getters only return those
 * captured values. The helper hands out contexts and layout inflaters themed either with the feed
 * theme or with the card theme read from it. Both are built lazily and cached per theme resource
 * id, and each inflater is built on the cached context for the same id.
 */
package io.wondrous.sns.feed2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import io.wondrous.sns.core.R;
import io.wondrous.sns.util.SnsTheme;

public class LiveFeedThemeHelper {

    private final Context mContext;

    private final int mThemeResource;
    private final int mCardTheme;
    private final int mColumnSpan;
    private final int mColumnSpacing;
    private final boolean mColumnSpacingFlushToSides;
    private final boolean mColumnSpacingFlushToTop;

    /**
     * Keyed by theme resource id, so each theme gets a single wrapper for the helper's lifetime.
     */
    @NonNull
    private SparseArray<Context> mThemedContexts = new SparseArray<>();
    @NonNull
    private SparseArray<LayoutInflater> mThemedInflaters = new SparseArray<>();

    /**
     * Reads every attribute before the recycle call, since a recycled TypedArray must not be read
     * again. Missing attributes fall back to the Sns_FeedCard card style, a span of 1, spacing of
     * 0 pixels and both flush flags false.
     */
    LiveFeedThemeHelper(@NonNull Context context, int themeResourceAttr, int defaultThemeResource) {
        mContext = context;

        mThemeResource = SnsTheme.themeResId(context, themeResourceAttr, defaultThemeResource);

        TypedArray array = context.obtainStyledAttributes(mThemeResource, R.styleable.SnsLiveFeedTheme);
        mCardTheme = array.getResourceId(R.styleable.SnsLiveFeedTheme_snsLiveFeedCardTheme, R.style.Sns_FeedCard);
        mColumnSpan = array.getInteger(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpan, 1);
        mColumnSpacing = array.getDimensionPixelSize(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpacing, 0);
        mColumnSpacingFlushToSides = array.getBoolean(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpacingFlushToSides, false);
        mColumnSpacingFlushToTop = array.getBoolean(R.styleable.SnsLiveFeedTheme_snsLiveFeedColumnSpacingFlushToTop, false);
        array.recycle();
    }

    int getColumnSpan() {
        return mColumnSpan;
    }

    int getColumnSpacing() {
        return mColumnSpacing;
    }

    boolean isColumnSpacingFlushToSides() {
        return mColumnSpacingFlushToSides;
    }

    boolean isColumnSpacingFlushToTop() {
        return mColumnSpacingFlushToTop;
    }

    Context getContextForFeedView() {
        return getThemedContext(mThemeResource);
    }

    LayoutInflater getInflaterForFeedView() {
        return getThemedInflater(mThemeResource);
    }

    Context getContextForCardItems() {
        return getThemedContext(mCardTheme);
    }

    LayoutInflater getLayoutInflaterForCardItems() {
        return getThemedInflater(mCardTheme);
    }

    @NonNull
    private LayoutInflater getThemedInflater(int themeRes) {
        // On a miss, the inflater is created from getThemedContext, so it shares the cached
        // wrapper and inflates views with that theme.
        LayoutInflater inflater = mThemedInflaters.get(themeRes, null);
        if (inflater == null) {
            inflater = LayoutInflater.from(getThemedContext(themeRes));
            mThemedInflaters.put(themeRes, inflater);
        }
        return inflater;
    }

    @NonNull
    private Context getThemedContext(int themeRes) {
        // The cache is a plain SparseArray with no locking, so lookups and puts assume calls from
        // one thread.
        Context result = mThemedContexts.get(themeRes, null);
        if (result == null) {
            result = new ContextThemeWrapper(mContext, themeRes);
            mThemedContexts.put(themeRes, result);
        }
        return result;
    }
}
