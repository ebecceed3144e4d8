/*
 * A leaderboard row that shows a rank either as a trophy cup on a tinted background or as a plain
 * number. It reuses the base layout and adds a position text view, which it looks up once the base
 * init has inflated the layout. Each show method sets both sides of the toggle, the number on one
 * side and the trophy icon and background on the other. Because of that, one call after another
 * leaves nothing stale from the earlier call.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.wondrous.sns.core.R;

public class LeaderboardAdapterItemView extends LeaderboardItemView {

    private TextView mPositionNumberTextView;

    public LeaderboardAdapterItemView(Context context) {
        super(context);
    }

    public LeaderboardAdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardAdapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        // This must run after super.init, which inflates the layout that holds lbPositionNumber.
        // Because the base constructor calls init and this field has no initializer, the value set
        // here is not reset when this class's own construction continues.
        mPositionNumberTextView = findViewById(R.id.lbPositionNumber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sns_leaderboard_item_view;
    }

    /**
     * Gold, silver and bronze differ only in their drawables; each one hides the number and shows
     * both trophy views.
     */
    public void showGoldIcon() {
        setTrophyIconView(R.drawable.sns_ic_top_gold_cup, R.drawable.sns_leaderboard_gold_bg);
        mPositionNumberTextView.setVisibility(GONE);
        mTrophyIconView.setVisibility(VISIBLE);
        mTrophyIconBg.setVisibility(VISIBLE);
    }

    public void showSilverIcon() {
        setTrophyIconView(R.drawable.sns_ic_top_silver_cup, R.drawable.sns_leaderboard_silver_bg);
        mPositionNumberTextView.setVisibility(GONE);
        mTrophyIconView.setVisibility(VISIBLE);
        mTrophyIconBg.setVisibility(VISIBLE);
    }

    public void showBronzeIcon() {
        setTrophyIconView(R.drawable.sns_ic_top_bronze_cup, R.drawable.sns_leaderboard_bronze_bg);
        mPositionNumberTextView.setVisibility(GONE);
        mTrophyIconView.setVisibility(VISIBLE);
        mTrophyIconBg.setVisibility(VISIBLE);
    }

    /**
     * The counter is shown exactly as given, for example 4 becomes "4". There is no ordinal suffix
     * and no padding change, unlike the self-position row.
     */
    public void showCounter(int counter) {
        mPositionNumberTextView.setText(String.valueOf(counter));
        mPositionNumberTextView.setVisibility(VISIBLE);
        mTrophyIconView.setVisibility(GONE);
        mTrophyIconBg.setVisibility(GONE);
    }
}
