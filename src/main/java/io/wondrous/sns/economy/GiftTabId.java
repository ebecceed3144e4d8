/*
 * Source-retained annotation grouping the string ids of gift menu tabs; the annotation is dropped
 * at compile time while its constants stay usable.
 */
package io.wondrous.sns.economy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GiftTabId {
        String CONTEST = "contest";
        String RECENT = "recent";
        String POPULAR = "popular";
        String GLOBAL = "global";
        String PREMIUM = "premium";
        String MYSTERY = "mystery";
        String EXCLUSIVE = "exclusive";
}
