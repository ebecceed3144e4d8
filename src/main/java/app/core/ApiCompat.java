/*
 * Static pass-through helpers for newer accessibility, velocity, fling and text-line-height
 * members of the Android framework. Each method forwards its arguments unchanged and returns the
 * framework's result, with no version check or fallback. Callers must make sure the running
 * platform provides the member, or the call fails at run time. The class is abstract and holds
 * only static members, so it is never instantiated.
 */
package app.core;

import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public abstract class ApiCompat {

public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
}

public static float getAxisVelocity(VelocityTracker tracker, int axis) {
    return tracker.getAxisVelocity(axis);
}

/**
 * Writes the bounds into the caller's outBounds rectangle in place and returns nothing, so
 * outBounds must not be null.
 */
public static void getBoundsInWindow(AccessibilityNodeInfo info, Rect outBounds) {
    info.getBoundsInWindow(outBounds);
}

public static CharSequence getContainerTitle(AccessibilityNodeInfo info) {
    return info.getContainerTitle();
}

/**
 * The three ints go, in the same order, to the three-int ViewConfiguration overload; the parameter
 * names here do not change how the framework reads them.
 */
public static int getScaledMaxFlingVelocity(
        ViewConfiguration configuration, int previousVelocity, int velocity, int maxVelocity) {
    return configuration.getScaledMaximumFlingVelocity(previousVelocity, velocity, maxVelocity);
}

public static int getScaledMinFlingVelocity(
        ViewConfiguration configuration, int pointerCount, int currentVelocity, int minVelocity) {
    return configuration.getScaledMinimumFlingVelocity(pointerCount, currentVelocity, minVelocity);
}

public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo info) {
    return info.isAccessibilityDataSensitive();
}

public static boolean isRequestFromAccessibilityTool(AccessibilityManager manager) {
    return manager.isRequestFromAccessibilityTool();
}

public static void setEventDataSensitive(AccessibilityEvent event, boolean sensitive) {
    event.setAccessibilityDataSensitive(sensitive);
}

public static void setNodeDataSensitive(AccessibilityNodeInfo info, boolean sensitive) {
    info.setAccessibilityDataSensitive(sensitive);
}

/**
 * The framework reads lineHeight in the unit given by the first argument.
 */
public static void setTextLineHeight(TextView textView, int fallbackLineSpacingUnit,
        float lineHeight) {
    textView.setLineHeight(fallbackLineSpacingUnit, lineHeight);
}
}
