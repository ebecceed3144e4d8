/*
 * Stream-ended variant of the stats view, with its own layout and view ids. The base constructor
 * calls init, and init calls inflateLayout, so both overrides here run during super construction.
 * First the end-stream layout is inflated; then the count and label are rebound to its views and a
 * default-locale formatter is set again.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.wondrous.sns.core.R;

import java.text.NumberFormat;
import java.util.Locale;

public class SnsStreamEndedStatsView extends SnsStreamStatsView {

    public SnsStreamEndedStatsView(Context context) {
        super(context);
    }

    public SnsStreamEndedStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsStreamEndedStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnsStreamEndedStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCount = (TextView) findViewById(R.id.sns_end_stream_stat_count);
        mLabel = (TextView) findViewById(R.id.sns_end_stream_stat_label);
        setFormatter(NumberFormat.getInstance(Locale.getDefault()));
    }

    @Override
    protected void inflateLayout(Context context) {
        inflate(context, R.layout.sns_end_stream_stats_view, this);
    }
}
