package com.dratatia.miratia.ads.migration

import com.mopub.mobileads.MoPubView

/**
 * Utility class for easily manipulating the [MoPubView] instances utilized by Ads.
 */
class MopubViewUtils {
    companion object {

        /**
         * Adds the given MOPUB [keywords] as keyword targeting parameters on the given
         * [view] that's about to issue a request for a MOPUB based advertisement.
         *
         * @param view the MoPub view to which the [keywords] must be set.
         * @param keywords the keywords which should be added to this view, as part of the
         * targeting information provided to MOPUB.
         */
        @JvmStatic
        fun attachKeywords(view: MoPubView, keywords: List<MopubKeyword>) {
            val viewKeywords = view.keywords;
            // A null keyword string on the view is treated as empty, so the result holds only the
            // new keywords.
            view.keywords =
                MopubKeywordUtils.addKeywordsToString(viewKeywords ?: "", keywords);
        }

        /**
         * Removes the given set of [keywords] that are set on the given [view].
         */
        @JvmStatic
        fun detachKeywords(view: MoPubView, keywords: List<MopubKeyword>) {
            val viewKeywords = view.keywords;
            // Any keyword on the view without a ":" makes parsing throw here, the same as in
            // attachKeywords.
            view.keywords =
                MopubKeywordUtils.removeKeywordsFromString(viewKeywords ?: "", keywords);
        }

        /**
         * Attaches a set of local extras on the MoPub view before initiating an advertisement
         * request.
         */
        @JvmStatic
        fun attachLocalExtras(
            view: MoPubView,
            extrasToAttach: List<Pair<String, Any?>>
        ) {
            // The map returned by the view is edited in place and then set back, so the view's
            // setter still runs even if the getter returned its own live map.
            val currentExtras = view.localExtras
            for (newExtra in extrasToAttach) {
                // A later pair with the same key overwrites an earlier one; null values are
                // stored, not removed.
                currentExtras[newExtra.first] = newExtra.second
            }
            view.localExtras = currentExtras
        }

        /**
         * Detaches a set of local extras on the MoPub view.
         */
        @JvmStatic
        fun detachLocalExtras(
            view: MoPubView,
            extrasToDetach: List<Pair<String, Any?>>
        ) {
            val currentExtras = view.localExtras
            for (newExtra in extrasToDetach) {
                // Only the key of each pair is used; its value is ignored, so any value removes
                // the extra.
                currentExtras.remove(newExtra.first)
            }
            view.localExtras = currentExtras
        }
    }
}
