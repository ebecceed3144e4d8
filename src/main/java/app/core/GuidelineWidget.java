/*
 * Places a guideline for a constraint solver: a zero-thickness line with one anchor, set at an
 * offset from the parent's start, an offset from its end, or a fraction of its size. orientation 0
 * gives a horizontal line on the top anchor spanning the parent's width; 1 gives a vertical line
 * on the left anchor spanning its height. addToSolver turns the placement into equations and
 * updateFromSolver reads the solved position back, while setAnchorPosition fixes a position that
 * dirty carries to the next addToSolver.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class GuidelineWidget extends ConstraintWidget {
    public boolean dirty;
    /**
     * -1 marks each of the three placements as unset; addToSolver uses guideBegin first, then
     * guideEnd, then guidePercent.
     */
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    public ConstraintAnchor anchor = mTop;
    public int orientation;

    public GuidelineWidget() {
        int n2 = 0;
        this.orientation = 0;
        this.mAnchors.clear();
        this.mAnchors.add(this.anchor);
        int n = this.mListAnchors.length;
        while (n2 < n) {
            this.mListAnchors[n2] = this.anchor;
            ++n2;
        }
    }

    @Override
    public final boolean isResolvedHorizontally() {
        // A position fixed through setAnchorPosition counts as resolved on both axes until
        // addToSolver consumes it.
        return this.dirty;
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.dirty;
    }

    @Override
    public final void updateFromSolver(LinearSystem linearSystem, boolean optimize) {
        if (this.mParent == null) {
            return;
        }
        // value is the anchor's solved position; a vertical line takes it as x with the parent's
        // full height, a horizontal one as y with the parent's full width.
        int value = LinearSystem.getObjectVariableValue(this.anchor);
        if (this.orientation == 1) {
            this.mX = value;
            this.mY = 0;
            this.setHeight(this.mParent.getHeight());
            this.setWidth(0);
            return;
        }
        this.mX = 0;
        this.mY = value;
        this.setWidth(this.mParent.getWidth());
        this.setHeight(0);
    }

    public final void setAnchorPosition(int n) {
        this.anchor.setFinalValue(n);
        this.dirty = true;
    }

    public final void setOrientation(int n) {
        if (this.orientation != n) {
            this.orientation = n;
            ArrayList anchors = this.mAnchors;
            anchors.clear();
            if (this.orientation == 1) {
                this.anchor = this.mLeft;
            } else {
                this.anchor = this.mTop;
            }
            anchors.add(this.anchor);
            ConstraintAnchor[] anchorArray = this.mListAnchors;
            int n2 = anchorArray.length;
            for (int n3 = 0; n3 < n2; n3++) {
                anchorArray[n3] = this.anchor;
            }
        }
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean optimize) {
        // The parent must be a ConstraintWidgetContainer or this cast fails; with no parent no
        // equations are added.
        ConstraintWidget container = (ConstraintWidgetContainer) this.mParent;
        if (container == null) {
            return;
        }
        ConstraintAnchor begin = container.getAnchor(AnchorType.LEFT);
        ConstraintAnchor end = container.getAnchor(AnchorType.RIGHT);
        ConstraintWidget parent = this.mParent;
        // When the parent wraps its content along the guide's axis, the inequalities added below
        // keep the guide between the parent's begin and end so the parent grows to contain it.
        boolean parentWrapContent = parent != null && parent.mListDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
        if (this.orientation == 0) {
            begin = container.getAnchor(AnchorType.TOP);
            end = container.getAnchor(AnchorType.BOTTOM);
            ConstraintWidget verticalParent = this.mParent;
            parentWrapContent = verticalParent != null && verticalParent.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        // A fixed position is used only if the anchor really has a final value; otherwise dirty
        // stays set and the placement rules below apply.
        if (this.dirty) {
            ConstraintAnchor anchor = this.anchor;
            if (anchor.mHasFinalValue) {
                SolverVariable guide = linearSystem.createObjectVariable(anchor);
                linearSystem.addEquality(guide, this.anchor.getFinalValue());
                if (this.guideBegin != -1) {
                    if (parentWrapContent) {
                        linearSystem.addGreaterThan(linearSystem.createObjectVariable(end), guide, 0, 5);
                    }
                } else if (this.guideEnd != -1 && parentWrapContent) {
                    SolverVariable parentEnd = linearSystem.createObjectVariable(end);
                    linearSystem.addGreaterThan(guide, linearSystem.createObjectVariable(begin), 0, 5);
                    linearSystem.addGreaterThan(parentEnd, guide, 0, 5);
                }
                this.dirty = false;
                return;
            }
        }
        if (this.guideBegin != -1) {
            SolverVariable guide = linearSystem.createObjectVariable(this.anchor);
            // Pins the guide guideBegin units past the parent's begin; with begin at 0 and
            // guideBegin 24 it sits at 24.
            linearSystem.addEquality(guide, linearSystem.createObjectVariable(begin), this.guideBegin, 8);
            if (parentWrapContent) {
                linearSystem.addGreaterThan(linearSystem.createObjectVariable(end), guide, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            SolverVariable guide = linearSystem.createObjectVariable(this.anchor);
            SolverVariable parentEnd = linearSystem.createObjectVariable(end);
            // The negative offset measures back from the end: with the parent's end at 500 and
            // guideEnd 40 the guide sits at 460.
            linearSystem.addEquality(guide, parentEnd, -this.guideEnd, 8);
            if (parentWrapContent) {
                linearSystem.addGreaterThan(guide, linearSystem.createObjectVariable(begin), 0, 5);
                linearSystem.addGreaterThan(parentEnd, guide, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            SolverVariable guide = linearSystem.createObjectVariable(this.anchor);
            SolverVariable parentEnd = linearSystem.createObjectVariable(end);
            float percent = this.guidePercent;
            ArrayRow row = linearSystem.createRow();
            // The row sets minus the guide plus percent times the parent's end to zero, so the
            // guide lands at that fraction; 0.25 with the end at 400 places it at 100.
            row.variables.put(guide, -1.0f);
            row.variables.put(parentEnd, percent);
            linearSystem.addConstraint(row);
        }
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final void copy(ConstraintWidget widget, HashMap hashMap) {
        super.copy(widget, hashMap);
        GuidelineWidget other = (GuidelineWidget) widget;
        this.guidePercent = other.guidePercent;
        this.guideBegin = other.guideBegin;
        this.guideEnd = other.guideEnd;
        // setOrientation is called instead of copying the field so the anchor lists are rebuilt
        // when the copied orientation differs.
        this.setOrientation(other.orientation);
    }

    @Override
    public final ConstraintAnchor getAnchor(AnchorType anchorType) {
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                // Only the anchor along the guide's own axis exists; asking for the other axis
                // returns null.
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            default:
                break;
        }
        return null;
    }
}
