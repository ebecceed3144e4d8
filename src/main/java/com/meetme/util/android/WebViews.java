/*
 * Collects the WebViews found in a view hierarchy, and tests whether a WebView has already been
 * destroyed.
 */
package com.meetme.util.android;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WebViews
{
    /**
     * The search stops at each WebView, so WebViews nested inside one are not collected. A root
     * that is neither a WebView nor a ViewGroup gives an empty set, and the singleton and empty
     * results cannot be modified.
     */
    public static Set<WebView> findChildWebViews(View root)
    {
        if (root instanceof WebView)
        {
            return Collections.singleton((WebView)root);
        }
        else if (root instanceof ViewGroup)
        {
            Set<WebView> children = new HashSet<>();
            final ViewGroup group = (ViewGroup)root;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                View child = group.getChildAt(i);
                if (child instanceof WebView)
                {
                    children.add((WebView)child);
                }
                else if (child instanceof ViewGroup)
                {
                    // Each nested group is searched recursively, and its results are merged into
                    // this level's set.
                    children.addAll(findChildWebViews(child));
                }
            }

            return children;
        }
        else
        {
            return Collections.emptySet();
        }
    }

    public static boolean isWebViewDestroyed(WebView webview)
    {
        // A destroyed WebView is detected by its settings being null
        return webview.getSettings() == null;
    }

    private WebViews() {}
}
