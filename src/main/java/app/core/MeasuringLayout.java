/*
 * Container base that hands each child widget to a measurer and copies the measured size and
 * baseline back onto the widget. The measurer is found lazily and falls back to the parent
 * container's. One Measure object is reused for every call, so its contents hold only the latest
 * measurement.
 */
package app.core;

public abstract class MeasuringLayout extends ConstraintBase {
    public int mFinalLeft = 0;
    public int mFinalTop = 0;
    public int mFinalRight = 0;
    public int mFinalBottom = 0;
    public int mPaddingLeft = 0;
    public int mPaddingTop = 0;
    public boolean needsCallbackFromSolver = false;
    public int measureMode = 0;
    public int measure = 0;
    public final Measure mMeasure = new Measure();
    public Measurer mMeasurer = null;

    @Override
    public final void resetSolverFlags() {
        // Marks the first widgetCount slots of widgets for solving again and skips null slots.
        int i = 0;
        while (true) {
            int i2 = this.widgetCount;
            if (i >= i2) {
                return;
            }
            Widget widget = this.widgets[i];
            if (widget != null) {
                widget.needsSolve = true;
            }
            i++;
        }
    }

    public final void measureWidget(Widget widget, Dimension horizontalDimen, int horizontalSize, Dimension verticalDimen, int verticalSize) {
        Measurer measurer;
        // Take the measurer from the parent container when none is set yet.
        while (true) {
            measurer = this.mMeasurer;
            if (measurer != null) {
                break;
            }
            Widget parentWidget = this.parent;
            if (parentWidget == null) {
                break;
            }
            // The parent must be a WidgetContainer, or this cast throws ClassCastException.
            this.mMeasurer = ((WidgetContainer) parentWidget).mMeasurer;
        }
        Measure measure = this.mMeasure;
        // The inputs go into the shared mMeasure, which the measurer reads and then fills with its
        // results.
        measure.a = horizontalDimen;
        measure.b = verticalDimen;
        measure.c = horizontalSize;
        measure.d = verticalSize;
        androidx.constraintlayout.widget.b layoutMeasurer = (androidx.constraintlayout.widget.b) measurer;
        layoutMeasurer.b(widget, measure);
        // The results are applied to the widget in the same call, before another measurement can
        // overwrite mMeasure.
        widget.setWidth(measure.e);
        widget.setHeight(measure.f);
        widget.hasBaseline = measure.h;
        widget.setBaseline(measure.g);
    }

    public abstract void setSolverMeasure(int oldduration, int directionDependentIcons, int topTouchTarget, int bottomTouchTarget);
}
