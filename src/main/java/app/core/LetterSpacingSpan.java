/*
 * Applies a fixed spacing amount as letter spacing, converting it to ems by dividing by text size
 * times horizontal scale.
 */
package app.core;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan
{
  public final float spacing;

  public LetterSpacingSpan(final float spacing)
  {
    this.spacing = spacing;
  }

  //region MetricAffectingSpan

  @Override public void updateMeasureState(final TextPaint textPaint)
  {
    // Size of 1 character
    final float size1 = textPaint.getTextSize() * textPaint.getTextScaleX();
    // A zero size would divide to infinity or NaN, so the paint is left unchanged.
    if (size1 == 0)
      return;

    // Example: spacing 4 with size 16 and scale 1 gives 0.25 em.
    textPaint.setLetterSpacing(spacing / size1);
  }

  @Override public void updateDrawState(final TextPaint textPaint)
  {
    // Size of 1 character
    final float size1 = textPaint.getTextSize() * textPaint.getTextScaleX();
    if (size1 == 0)
      return;

    textPaint.setLetterSpacing(spacing / size1);
  }

  //endregion
}
