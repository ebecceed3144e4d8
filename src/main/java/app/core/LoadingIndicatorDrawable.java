/*
 * Draws a loading indicator by handing the canvas, paint and current state to a drawing delegate,
 * while the drawable itself tracks level, visibility and animation. Level changes move
 * drawState.level either at once or through a spring animation on LEVEL_PROPERTY, and draw reads
 * that level to decide how many segments to paint. A one-second repeating animator updates the
 * drawable through AnimationUpdateListener. setVisible rechecks the system animator scale on each
 * call, so later level changes know whether to animate.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.core.nz2;
import app.core.pc5;
import app.core.u81;

public final class LoadingIndicatorDrawable extends IndicatorDrawable {
  public static final LevelProperty LEVEL_PROPERTY = new LevelProperty(0);

  public final pc5 springForce;
  public final SpringAnimator springAnimation;
  public final DrawState drawState;
  public final ValueAnimator cycleAnimator;

  public TimeInterpolator expandInterpolator;
  public TimeInterpolator shrinkInterpolator;
  public TimeInterpolator rotationInterpolator;
  public float currentLevel;
  public ValueAnimator animator;

  /**
   * Set by setVisible when the system animator scale is 0; onLevelChange then applies new levels
   * at once.
   */
  public boolean animatorsDisabled = false;
  public final u81 drawingDelegate;


  public LoadingIndicatorDrawable(Context context, IndicatorSpec spec, u81 drawingDelegate) {
    super(context, spec);
    this.drawingDelegate = drawingDelegate;
    this.drawState = new DrawState();
    this.drawState.active = true;
    pc5 force = new pc5();
    this.springForce = force;
    force.a(1.0F);
    this.springForce.b(50.0F);
    SpringAnimator animation = new SpringAnimator(this, LEVEL_PROPERTY);
    this.springAnimation = animation;
    animation.spring = force;
    ValueAnimator cycle = new ValueAnimator();
    this.cycleAnimator = cycle;
    cycle.setDuration(1000L);
    cycle.setFloatValues(0.0F, 1.0F);
    // A repeat count of -1 repeats the 0-to-1 cycle without end. The cycle is started here only
    // when the spec says to show and has a nonzero start delay.
    cycle.setRepeatCount(-1);
    cycle.addUpdateListener(new AnimationUpdateListener(this, 1, spec));
    if (spec.shouldShow(true) && spec.startDelay != 0) {
      cycle.start();
    }

    // Starts at full scale and invalidates only when the inherited value differs.
    if (this.scale != 1.0F) {
      this.scale = 1.0F;
      this.invalidateSelf();
    }
  }

  @Override
  public final void draw(Canvas canvas) {
    // Nothing is drawn when the bounds are empty, the drawable is hidden, or the canvas clip is
    // empty, because getClipBounds returns false in that case.
    if (!this.getBounds().isEmpty() && this.isVisible() && canvas.getClipBounds(this.clipBounds)) {
      canvas.save();
      Rect bounds = this.getBounds();
      float fraction = this.getFraction();
      boolean showing = this.showAnimator != null && this.showAnimator.isRunning();
      boolean hiding = this.hideAnimator != null && this.hideAnimator.isRunning();
      this.drawingDelegate.a.d();
      this.drawingDelegate.a(canvas, bounds, fraction, showing, hiding);
      this.drawState.indicatorFraction = this.getRotationFraction();
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAntiAlias(true);
      this.drawState.color = this.spec.colors[0];
      u81 delegate;
      int segments;
      if (this.spec.segmentCount > 0) {
        delegate = this.drawingDelegate;
        DrawState state = this.drawState;
        if (delegate instanceof nz2) {
          segments = this.spec.segmentCount;
        } else {
          // Other delegates show a share of the segments that grows with the level, clamped to
          // 0.01. With 10 segments, level 0.005 gives 0.005 × 10 / 0.01 = 5, and any level from
          // 0.01 up gives all 10.
          segments = (int)(MathHelper.clamp(state.level, 0.0F, 0.01F) * (float)this.spec.segmentCount / 0.01F);
        }

        this.drawingDelegate.d(
            canvas,
            this.paint,
            state.level,
            1.0F,
            this.spec.trackGap,
            this.color,
            segments);
      } else {
        this.drawingDelegate.d(
            canvas,
            this.paint,
            0.0F,
            1.0F,
            this.spec.trackGap,
            this.color,
            0);
      }

      this.drawingDelegate.c(canvas, this.paint, this.drawState, this.color);
      delegate = this.drawingDelegate;
      int indicatorColor = this.spec.colors[0];
      int color = this.color;
      delegate.b(indicatorColor, color, canvas, this.paint);
      canvas.restore();
    } 
  }

  @Override
  public final boolean setVisible(boolean visible, boolean restart, boolean animate) {

    boolean changed = super.setVisible(visible, restart, animate);

    AnimatorScale animatorScale = this.animatorScale;
    ContentResolver contentResolver = this.context.getContentResolver();
    animatorScale.getClass();
    float scale = AnimatorScale.getScale(contentResolver);
    if (scale == 0.0F) {
      this.animatorsDisabled = true;
      return changed;
    } else {
      this.animatorsDisabled = false;
      // The value passed to the spring force is divided by the scale, so a scale of 2 turns 50
      // into 25.
      this.springForce.b(50.0F / scale);
      return changed;
    }

  }

  @Override
  public final int getIntrinsicHeight() {
    return this.drawingDelegate.e();
  }

  @Override
  public final int getIntrinsicWidth() {
    return this.drawingDelegate.f();
  }

  @Override
  public final void jumpToCurrentState() {
    this.springAnimation.skipToEnd();

    // Drawable levels run from 0 to 10000, so level 5000 becomes 0.5 in drawState.
    this.drawState.level = (float)this.getLevel() / 10000.0F;
    this.invalidateSelf();

  }

  @Override
  public final boolean onLevelChange(int level) {
    float levelValue = level;
    float inRange;
    // Levels from 1000 through 9000 inclusive give rangeFraction 1 and all others give 0; only the
    // immediate branch stores it.
    if (levelValue >= 1000.0F && levelValue <= 9000.0F) {
      inRange = 1.0F;
    } else {
      inRange = 0.0F;
    }
    // With animations turned off the level is applied at once instead of springing to it.
    if (this.animatorsDisabled) {
      this.springAnimation.skipToEnd();
      this.drawState.level = levelValue / 10000.0F;
      this.invalidateSelf();
      this.drawState.rangeFraction = inRange;
      this.invalidateSelf();
    } else {
      // The spring starts from the level now drawn, converted back to 0–10000 units, so an
      // interrupted animation continues from the visible position.
      this.springAnimation.value = this.drawState.level * 10000.0F;
      this.springAnimation.hasStartValue = true;
      this.springAnimation.animateToFinalPosition(levelValue);
    }
    // Returning true tells Drawable that the level change altered the appearance.
    return true;
  }
}
