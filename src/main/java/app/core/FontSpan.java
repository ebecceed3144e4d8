/*
 * Text span that changes a TextPaint either by font feature settings or by typeface, as chosen by
 * kind at construction. The same switch runs for measuring and for drawing, so text is laid out
 * with the same paint settings it is drawn with.
 */
package app.core;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan {

	/**
	 * 0 means value is a font feature settings String, and any other number means value is a
	 * Typeface.
	 */
	public final int kind;

	/**
	 * This is cast only when the span is measured or drawn, so a value of the wrong type throws
	 * ClassCastException then, not in the constructor.
	 */
	public final Object value;

	public FontSpan(int arg, Object obj) {
		this.kind = arg;
		this.value = obj;
	}

  @Override
  public final void updateMeasureState(TextPaint textPaint) {
	  switch(this.kind) {
	  	case 0:
		  String featureSettings = (String)this.value;
		  textPaint.setFontFeatureSettings(featureSettings);
		  break;
	  	default:
		  Typeface typeface = (Typeface)this.value;
		  textPaint.setTypeface(typeface);
	    break;
	  } 
	}
  
  @Override
  public final void updateDrawState(TextPaint textPaint) {
	  switch(this.kind) {
	  	case 0:
		  String featureSettings = (String)this.value;
		  textPaint.setFontFeatureSettings(featureSettings);
		  break;
	  	default:
		  Typeface typeface = (Typeface)this.value;
		  textPaint.setTypeface(typeface);
	    break;
	  }
  }
}
