// Stand-in for the android-target-tooltip library (it.sephiroth.android.library.tooltip), not the real library.
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small tooltips: a text bubble placed next to an anchor view, in a transparent layer laid over
 * the anchor's window. The layer is itself the {@link TooltipView}; it shows when attached to the
 * window (by {@link TooltipView#show()} or by the caller adding it) and hides when removed.
 */
public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipLayer(context, builder);
    }

    /** Side of the anchor the bubble is placed on. */
    public enum Gravity {
        /**
         * Only three sides; the real library also has RIGHT and CENTER, which callers cannot name
         * here.
         */
        LEFT, TOP, BOTTOM
    }

    public interface Callback {
        /** Called when a touch or the timeout closes the tooltip, before it is hidden. */
        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        /** Called when the tooltip cannot be shown (no anchor in a window). */
        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipHidden(TooltipView view);
    }

    public interface TooltipView {
        int getTooltipId();

        /** Adds the tooltip over the anchor's window. */
        void show();

        /** Removes the tooltip from the window. */
        void hide();

        void setText(CharSequence text);
    }

    /**
     * What a touch inside the bubble or outside it does: close the tooltip, and/or consume the
     * touch (an unconsumed touch reaches the views below). Instances are immutable.
     */
    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_NONE = new ClosePolicy();
        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME =
                new ClosePolicy(true, true, true, true);

        final boolean insideClose;
        final boolean insideConsume;
        final boolean outsideClose;
        final boolean outsideConsume;

        public ClosePolicy() {
            this(false, false, false, false);
        }

        private ClosePolicy(boolean insideClose, boolean insideConsume,
                boolean outsideClose, boolean outsideConsume) {
            this.insideClose = insideClose;
            this.insideConsume = insideConsume;
            this.outsideClose = outsideClose;
            this.outsideConsume = outsideConsume;
        }

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            return new ClosePolicy(close, consume, outsideClose, outsideConsume);
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            return new ClosePolicy(insideClose, insideConsume, close, consume);
        }
    }

    /** An up-and-down floating motion of the bubble. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder(4, 400);

        final int radiusDp;
        final long durationMs;

        private AnimationBuilder(int radiusDp, long durationMs) {
            this.radiusDp = radiusDp;
            this.durationMs = durationMs;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        CharSequence text;
        int styleId;
        int customViewId;
        boolean customViewTakesStyleBackground;
        AnimationBuilder floatingAnimation;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_NONE;
        long showDurationMs;
        long activateDelayMs;
        Callback callback;

        public Builder() {
            this(0);
        }

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(Resources resources, int textResId) {
            return text(resources.getString(textResId));
        }

        /** Style of the bubble: android:background, textColor, textSize, padding and the like. */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /**
         * Layout for the bubble instead of a plain TextView; the text goes to its TextView with
         * the id android.R.id.text1 (or to the root if it is a TextView). With
         * replaceBackground the root takes the style's background.
         */
        public Builder withCustomView(int layoutId, boolean replaceBackground) {
            this.customViewId = layoutId;
            this.customViewTakesStyleBackground = replaceBackground;
            return this;
        }

        /** Accepted for the callers' sake; this stand-in draws no overlay over the anchor. */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        /** The floating motion, or null for none. */
        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floatingAnimation = animation;
            return this;
        }

        /** Touch policy, and the time after which the tooltip closes by itself (0: never). */
        public Builder closePolicy(ClosePolicy policy, long showDurationMs) {
            this.closePolicy = policy;
            this.showDurationMs = showDurationMs;
            return this;
        }

        /** Touches are ignored (passed on) for this long after the tooltip shows. */
        public Builder activateDelay(long delayMs) {
            this.activateDelayMs = delayMs;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** The full-window layer holding the bubble. */
    private static final class TooltipLayer extends FrameLayout implements TooltipView {

        private final Builder mBuilder;
        private final View mBubble;
        private final TextView mTextView;
        private final Runnable mTimeout = () -> close(false, false);
        private ObjectAnimator mFloating;
        private boolean mShown;
        private long mShownAt;
        private boolean mConsumingGesture;

        TooltipLayer(Context context, Builder builder) {
            super(context);
            mBuilder = builder;
            if (builder.customViewId != 0) {
                mBubble = LayoutInflater.from(context).inflate(builder.customViewId, this, false);
                if (builder.customViewTakesStyleBackground && builder.styleId != 0) {
                    TypedArray a = context.obtainStyledAttributes(builder.styleId,
                            new int[] {android.R.attr.background});
                    Drawable background = a.getDrawable(0);
                    a.recycle();
                    if (background != null) {
                        mBubble.setBackground(background);
                    }
                }
                mTextView = mBubble instanceof TextView
                        ? (TextView) mBubble : (TextView) mBubble.findViewById(android.R.id.text1);
            } else {
                mTextView = new TextView(context, null, 0, builder.styleId);
                mBubble = mTextView;
            }
            addView(mBubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setText(builder.text);
        }

        @Override
        public int getTooltipId() {
            return mBuilder.id;
        }

        @Override
        public void setText(CharSequence text) {
            if (mTextView != null) {
                mTextView.setText(text);
            }
        }

        @Override
        public void show() {
            View anchor = mBuilder.anchor;
            if (anchor == null || anchor.getWindowToken() == null
                    || !(anchor.getRootView() instanceof ViewGroup)) {
                if (mBuilder.callback != null) {
                    mBuilder.callback.onTooltipFailed(this);
                }
                return;
            }
            if (getParent() == null) {
                ((ViewGroup) anchor.getRootView()).addView(this,
                        new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public void hide() {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            mShown = true;
            mShownAt = SystemClock.uptimeMillis();
            if (mBuilder.showDurationMs > 0) {
                postDelayed(mTimeout, mBuilder.showDurationMs);
            }
            AnimationBuilder animation = mBuilder.floatingAnimation;
            if (animation != null) {
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        animation.radiusDp, getResources().getDisplayMetrics());
                mFloating = ObjectAnimator.ofFloat(mBubble, View.TRANSLATION_Y, -radius, radius);
                mFloating.setDuration(animation.durationMs);
                mFloating.setRepeatMode(ValueAnimator.REVERSE);
                mFloating.setRepeatCount(ValueAnimator.INFINITE);
                mFloating.start();
            }
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipShown(this);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(mTimeout);
            if (mFloating != null) {
                mFloating.cancel();
                mFloating = null;
                mBubble.setTranslationY(0f);
            }
            super.onDetachedFromWindow();
            if (mShown) {
                mShown = false;
                if (mBuilder.callback != null) {
                    mBuilder.callback.onTooltipHidden(this);
                }
            }
        }

        /** Places the bubble on the anchor's side, kept inside this layer. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = mBubble.getMeasuredWidth();
            int height = mBubble.getMeasuredHeight();
            int x = 0;
            int y = 0;
            View anchor = mBuilder.anchor;
            if (anchor != null && getParent() instanceof View) {
                // Relative to the parent, so margins set on this layer shift the bubble.
                int[] anchorLoc = new int[2];
                int[] parentLoc = new int[2];
                anchor.getLocationInWindow(anchorLoc);
                ((View) getParent()).getLocationInWindow(parentLoc);
                int anchorLeft = anchorLoc[0] - parentLoc[0];
                int anchorTop = anchorLoc[1] - parentLoc[1];
                switch (mBuilder.gravity) {
                    case LEFT:
                        x = anchorLeft - width;
                        y = anchorTop + (anchor.getHeight() - height) / 2;
                        break;
                    case BOTTOM:
                        x = anchorLeft + (anchor.getWidth() - width) / 2;
                        y = anchorTop + anchor.getHeight();
                        break;
                    case TOP:
                    default:
                        x = anchorLeft + (anchor.getWidth() - width) / 2;
                        y = anchorTop - height;
                        break;
                }
            }
            x = Math.max(0, Math.min(x, (right - left) - width));
            y = Math.max(0, Math.min(y, (bottom - top) - height));
            mBubble.layout(x, y, x + width, y + height);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return mConsumingGesture;
            }
            mConsumingGesture = false;
            if (!mShown || SystemClock.uptimeMillis() - mShownAt < mBuilder.activateDelayMs) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            boolean inside = x >= mBubble.getLeft() && x < mBubble.getRight()
                    && y >= mBubble.getTop() && y < mBubble.getBottom();
            ClosePolicy policy = mBuilder.closePolicy;
            if (inside ? policy.insideClose : policy.outsideClose) {
                // Removed after this dispatch, not while the parent is dispatching to it.
                post(() -> close(true, inside));
            }
            mConsumingGesture = inside ? policy.insideConsume : policy.outsideConsume;
            return mConsumingGesture;
        }

        private void close(boolean fromUser, boolean containsTouch) {
            if (!mShown) {
                return;
            }
            if (mBuilder.callback != null) {
                mBuilder.callback.onTooltipClose(this, fromUser, containsTouch);
            }
            hide();
        }
    }
}
