/*
 * Renders one shout-out: bind fills in author, text, avatar and background, tags the line with the
 * message, then slides it from this view's right edge until it is fully past the left edge.
 * Visibility doubles as the busy flag: animate makes the line visible and the end listener hides
 * it again, and isReady reports any non-visible state as idle. onFinishInflate looks up the child
 * views, so it must run before init or bind.
 */
package io.wondrous.sns.chat.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meetme.util.Strings;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;

import java.util.concurrent.TimeUnit;

public class SnsShoutoutLineView extends FrameLayout {
    /**
     * Rounded avatars, with the default profile drawable shown when loading fails.
     */
    static final SnsImageLoader.Options IMAGE_OPTIONS = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50).build();

    /**
     * Base scroll time; per-character time is added on top.
     */
    private static final long ANIMATION_DURATION_MSEC = TimeUnit.SECONDS.toMillis(5);
    /**
     * Only the first 150 characters count toward extra scroll time; the text itself is not cut.
     */
    private static final int MAX_TEXT_LENGTH = 150;
    /**
     * Names this long or longer are shortened with an ellipsis.
     */
    private static final int MAX_NAME_LENGTH = 30;
    private static final int DELAY_PER_CHAR_MSEC = 100;

    private TextView mMessageTextView;
    private TextView mAuthorTextView;
    private ImageView mIconView;
    private SnsImageLoader mImageLoader;
    private View mScrollingView;
    private View mLineView;

    public SnsShoutoutLineView(Context context) {
        super(context);
    }

    public SnsShoutoutLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsShoutoutLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLineView = findViewById(R.id.sns_chat_shoutout);
        mScrollingView = findViewById(R.id.sns_chat_shoutout_line_scrolling_view);
        mAuthorTextView = findViewById(R.id.sns_chat_shoutout_line_author);
        mMessageTextView = findViewById(R.id.sns_chat_shoutout_line_message);
        mIconView = findViewById(R.id.sns_chat_shoutout_line_icon);
    }

    public void init(SnsImageLoader imageLoader, View.OnClickListener listener) {
        mImageLoader = imageLoader;
        mLineView.setOnClickListener(listener);
    }

    /**
     * True while the line is hidden or invisible, i.e. free for a new message.
     */
    public boolean isReady() {
        return mLineView.getVisibility() != View.VISIBLE;
    }

    /**
     * Stops any running animation and hides the line so isReady returns true right away.
     */
    public void makeReady() {
        mLineView.clearAnimation();
        mLineView.animate().cancel();
        mLineView.setVisibility(View.INVISIBLE);
    }

    /**
     * resource is a drawable id for the background; delay is the start delay in ms. Empty text
     * leaves the line untouched and still ready.
     */
    public void bind(ParticipantChatMessage message, int resource, int delay) {
        String text = message.getMessage();

        if (!Strings.isEmpty(text)) {
            mScrollingView.setBackgroundResource(resource);
            setAuthor(message);
            setMessage(text);
            loadImage(message.getParticipantAvatarUrl());
            // The tag is what the container's onClick reads back.
            mLineView.setTag(message);

            // Example: a 40-character message scrolls for 5000 + 4000 = 9000 ms; a 300-character
            // one is capped at 150, giving 5000 + 15000 = 20000 ms.
            animate(mLineView, Math.min(text.length(), MAX_TEXT_LENGTH) * DELAY_PER_CHAR_MSEC, delay);
        }
    }

    private void setAuthor(ParticipantChatMessage message) {
        if (!Strings.isEmpty(message.getParticipantName())) {
            String authorName = message.getParticipantName().trim();
            String adjustedName;
            if (authorName.length() >= MAX_NAME_LENGTH) {
                // Example: a 35-character name becomes its first 28 characters plus an ellipsis; a
                // name of exactly 30 is cut the same way.
                adjustedName = authorName.substring(0, MAX_NAME_LENGTH - 2) + "\u2026";
            } else {
                adjustedName = authorName;
            }
            mAuthorTextView.setText(adjustedName + ": ");
        } else {
            mAuthorTextView.setText("");
        }
    }

    private void setMessage(String message) {
        mMessageTextView.setText(message);
    }

    private void loadImage(String url) {
        mImageLoader.loadImage(url, mIconView, IMAGE_OPTIONS);
    }

    private void animate(View view, int extraDuration, int delay) {
        // unspecified measure specs let the line take its natural size
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        // Pins the line to the size it just measured.
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        view.setVisibility(View.VISIBLE);
        // Starts just past the right edge of this container and ends at minus the line's own
        // width, fully off the left edge.
        view.setTranslationX(getMeasuredWidth());

        view.animate()
                .setInterpolator(new LinearInterpolator())
                .translationX(-view.getMeasuredWidth())
                .setStartDelay(delay)
                .setDuration(ANIMATION_DURATION_MSEC + extraDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Hiding the line marks it ready for the container's next tick.
                        view.setVisibility(View.INVISIBLE);
                    }
                });
    }

}
