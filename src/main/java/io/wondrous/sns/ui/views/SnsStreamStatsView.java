/*
 * Frame layout that shows a numeric stat and its label, using a NumberFormat to turn numbers into
 * count text and back. Every constructor calls init. init inflates the layout through the
 * overridable inflateLayout, binds the two text views, installs a default-locale formatter and
 * sets a ripple foreground. Subclasses override both hooks to use another layout.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meetme.util.Strings;
import com.meetme.util.android.Preconditions;

import io.wondrous.sns.core.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class SnsStreamStatsView extends FrameLayout {

    protected TextView mCount;
    protected TextView mLabel;
    protected NumberFormat mFormatter;

    public SnsStreamStatsView(Context context) {
        super(context);
        init(context);
    }

    public SnsStreamStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnsStreamStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SnsStreamStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setStatCount(int count) {
        // Widened to long so int and long counts format through the same path.
        setStatCount((long) count);
    }

    public void setStatCount(long count) {
        setStatCount(mFormatter.format(count));
    }

    public void setStatCount(String count) {
        mCount.setText(count);
    }

    public void setStatLabel(String label) {
        mLabel.setText(label);
    }

    /**
     * Parses the shown text back with the current formatter. NumberFormat.parse reads a leading
     * number, so "1,234" gives 1234 in a comma-grouping locale. Empty or non-numeric text gives 0,
     * and intValue narrows values beyond int range.
     */
    public int getStatCount() {
        String text = getCountText().toString();
        if (!Strings.isEmpty(text)) {
            try {
                return mFormatter.parse(text).intValue();
            } catch (ParseException e) {
                // Silently ignore
            }
        }
        return 0;
    }

    public CharSequence getCountText() {
        return mCount.getText();
    }

    public void setFormatter(NumberFormat formatter) {
        // Rejects null, since setStatCount(long) and getStatCount use the formatter without
        // checking it.
        mFormatter = Preconditions.checkNotNull(formatter);
    }

    protected void init(Context context) {
        inflateLayout(context);
        mCount = (TextView) findViewById(R.id.sns_stat_count);
        mLabel = (TextView) findViewById(R.id.sns_stat_label);
        setFormatter(NumberFormat.getInstance(Locale.getDefault()));
        setForeground(ContextCompat.getDrawable(context, R.drawable.sns_foreground_state_selector_drawable_ripple));
    }

    protected void inflateLayout(Context context) {
        inflate(context, R.layout.sns_stats_view, this);
    }
}
