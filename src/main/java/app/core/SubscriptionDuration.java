/*
 * Lists the three subscription lengths, each pairing the number the API sends with a localized
 * label resource, an English label and a month count.
 */
package app.core;

import android.content.Context;

import com.dratatia.miratia.R;

public enum SubscriptionDuration {
    ONE_MONTH(30, R.string.product_duration_one_month, "1 Month", 1),
    THREE_MONTHS(90, R.string.product_duration_three_months, "3 Months", 3),
    TWELVE_MONTHS(360, R.string.product_duration_twelve_months, "12 Months", 12);

    public final int apiDuration;
    public final int stringResourceId;
    private final int mDurationInMonths;
    private final String mEnglishString;

    SubscriptionDuration(int apiDuration, int stringResourceId, String englishString, int monthsDuration) {
        this.apiDuration = apiDuration;
        this.stringResourceId = stringResourceId;
        mEnglishString = englishString;
        mDurationInMonths = monthsDuration;
    }

    public String getDuration(Context context) {
        // Resolves the localized label and so needs a Context; getDurationEnglish gives the fixed
        // English text instead.
        return context.getString(stringResourceId);
    }

    public String getDurationEnglish() {
        return mEnglishString;
    }

    public int getDurationInMonths() {
        return mDurationInMonths;
    }

    /**
     * Searches the three constants by apiDuration; any other value, such as 180, yields null, so
     * callers must check for it.
     */
    public static SubscriptionDuration fromApiValue(int apiValue) {
        for (SubscriptionDuration subscriptionDuration : SubscriptionDuration.values()) {
            if (subscriptionDuration.apiDuration == apiValue) {
                return subscriptionDuration;
            }
        }
        return null;
    }
}
