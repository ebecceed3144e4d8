/*
 * A leaderboard row restyled with white name and rank text and a translucent white location line.
 * setRank takes a zero-based rank. Ranks 0 to 2 show the gold, silver or bronze trophy with its
 * background, and any other rank shows ordinal text through TextHelper. It shares the base layout
 * and looks up the extra position view once the base init has inflated it.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meetme.util.TextHelper;

import io.wondrous.sns.core.R;

public class LeaderboardSelfPositionItemView extends LeaderboardItemView {

    private TextView mPositionNumberTextView;

    public LeaderboardSelfPositionItemView(Context context) {
        super(context);
    }

    public LeaderboardSelfPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardSelfPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        // This runs after super.init has inflated the layout. The field has no initializer, so the
        // value set here survives the rest of construction.
        mPositionNumberTextView = findViewById(R.id.lbPositionNumber);

        final TextView userDetailsTextView = findViewById(R.id.snsLbUserDetails);
        // The text colors are forced in code, overriding the colors from the shared layout.
        userDetailsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_50a));

        final TextView userNameTextView = findViewById(R.id.snsLbUserName);
        userNameTextView.setTextColor(Color.WHITE);

        mPositionNumberTextView.setTextColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sns_leaderboard_item_view;
    }

    public void setRank(int rank) {
        // Negative ranks fall to the default branch; for example, -1 is formatted as position 0.
        switch (rank) {
            case 0:
                setTrophyIconView(R.drawable.sns_ic_top_gold_cup, R.drawable.sns_leaderboard_gold_bg);
                mPositionNumberTextView.setVisibility(GONE);
                mTrophyIconBg.setVisibility(VISIBLE);
                mTrophyIconView.setVisibility(VISIBLE);
                break;

            case 1:
                setTrophyIconView(R.drawable.sns_ic_top_silver_cup, R.drawable.sns_leaderboard_silver_bg);
                mPositionNumberTextView.setVisibility(GONE);
                mTrophyIconBg.setVisibility(VISIBLE);
                mTrophyIconView.setVisibility(VISIBLE);
                break;

            case 2:
                setTrophyIconView(R.drawable.sns_ic_top_bronze_cup, R.drawable.sns_leaderboard_bronze_bg);
                mPositionNumberTextView.setVisibility(GONE);
                mTrophyIconBg.setVisibility(VISIBLE);
                mTrophyIconView.setVisibility(VISIBLE);
                break;

            default:
                // The rank is converted to one-based before formatting, so rank 9 is passed as 10.
                String rankSuffix = TextHelper.numberToSuffix(rank + 1);
                mPositionNumberTextView.setText(rankSuffix);
                mPositionNumberTextView.setVisibility(VISIBLE);
                mTrophyIconBg.setVisibility(GONE);
                mTrophyIconView.setVisibility(GONE);

                // Labels of three or more characters get equal left and right padding of
                // sns_half_grid_padding, with top and bottom kept. Shorter labels leave the
                // current padding unchanged.
                if (rankSuffix.length() >= 3) {
                    int padding = getResources().getDimensionPixelSize(R.dimen.sns_half_grid_padding);
                    mPositionNumberTextView.setPadding(
                            padding,
                            mPositionNumberTextView.getPaddingTop(),
                            padding,
                            mPositionNumberTextView.getPaddingBottom());
                }
                break;
        }
    }
}
