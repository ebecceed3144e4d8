/*
 * Bridges a layout node to its owner. bringIntoView turns a rectangle into root coordinates and
 * asks the owner to show it, measure lays out the single child at its own size, and onKeyEvent
 * turns key codes into FocusDirection values. For action value 2, a direction goes first to the
 * owner's FocusController search. If that reports nothing found, directions 1 and 2 fall back to
 * the Android FocusFinder and then to moveFocus.
 */
package app.core

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.ViewGroup

class KeyFocusNode(val owner: AccessibilityTree) : LayoutNodeBase(), BringIntoViewParent, RulerProvider,
    FocusEventListener,
    LayoutModifier,
    Timed,
    KeyInputHandler {
    val rectRequester: FunctionRef = FunctionRef(7, this)

    override suspend fun bringIntoView(coordinates: LayoutCoords, rect: BoundsProvider) {
        // This is the offset of the local origin in root coordinates, and adding it moves the rect
        // into the owner's space. A null rect does nothing, and edges are truncated toward zero
        // when cast to Int.
        val rootOffset = coordinates.toRoot(0L)
        val bounds = rect.bounds()?.translate(rootOffset)
        if (bounds != null) {
            owner.requestRectangleOnScreen(
                Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()),
                false
            )
        }
    }

    override fun getRulerName(): Any {
        return "androidx.compose.ui.layout.WindowInsetsRulers"
    }

    override fun onFocusEvent(focusState: FocusState) {
    }

    override fun measure(scope: MeasureScope, measurable: MeasurableNode, constraints: Long): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width: Int = placeable.width
        val height: Int = placeable.height
        val block = PlacementBlock(placeable, 0)
        // The result keeps the child's width and height with no alignment lines, and passes
        // rectRequester along with the placement block.
        return scope.layout(width, height, emptyMap(), rectRequester, block)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        KeyMappings.CODES
        val keyCode = MathUtil.keyCode(event)
        // Tab maps like the vertical arrows: 2 with Shift, as for up, and 1 without, as for down.
        // Keys not listed give null, and the event is not consumed.
        val direction =
            if (KeyCodes.matches(keyCode, KeyCodes.DPAD_UP)) {
                FocusDirection(2)
            } else if (KeyCodes.matches(keyCode, KeyCodes.DPAD_DOWN)) {
                FocusDirection(1)
            } else if (KeyCodes.matches(keyCode, KeyCodes.TAB)) {
                if (event.isShiftPressed) {
                    FocusDirection(2)
                } else {
                    FocusDirection(1)
                }
            } else if (KeyCodes.matches(keyCode, KeyCodes.DPAD_RIGHT)) {
                FocusDirection(4)
            } else if (KeyCodes.matches(keyCode, KeyCodes.DPAD_LEFT)) {
                FocusDirection(3)
            } else if (KeyCodes.matches(keyCode, KeyCodes.PAGE_UP) || KeyCodes.matches(
                    keyCode, KeyCodes.MOVE_UP
                )
            ) {
                FocusDirection(5)
            } else if (KeyCodes.matches(keyCode, KeyCodes.PAGE_DOWN) || KeyCodes.matches(
                    keyCode, KeyCodes.MOVE_DOWN
                )
            ) {
                FocusDirection(6)
            } else if (KeyCodes.matches(keyCode, KeyCodes.MOVE_HOME) || KeyCodes.matches(
                    keyCode, KeyCodes.MOVE_END_UP
                ) || KeyCodes.matches(keyCode, KeyCodes.MOVE_END)
            ) {
                FocusDirection(7)
            } else if (KeyCodes.matches(keyCode, KeyCodes.ENTER) || KeyCodes.matches(
                    keyCode, KeyCodes.ENTER_ALT
                )
            ) {
                FocusDirection(8)
            } else {
                null
            }
        if (direction != null) {
            val directionValue = direction.value
            if (MathUtil.action(event) == 2) {
                val focusRect = owner.embeddedViewFocusRect
                val found =
                    (owner.focusOwner as FocusController).focusSearch(directionValue, focusRect, FunctionRef(6, direction))
                        ?: true
                if (found) {
                    return true
                }
                // Only directions 1 and 2 reach the fallback, and for them the mapping below gives
                // Android 2 for 1 and 1 for 2.
                if (directionValue == 1 || directionValue == 2) {
                    // android.view.View focus direction constants
                    val androidDirection =
                        if (directionValue == 5) 33
                        else if (directionValue == 6) 130
                        else if (directionValue == 3) 17
                        else if (directionValue == 4) 66
                        else if (directionValue == 1) 2
                        else if (directionValue == 2) 1
                        else 2

                    val nextFocus =
                        FocusFinder.getInstance().findNextFocus(owner.rootView as ViewGroup, owner.view, androidDirection)
                    // When Android finds no next view, or the one it finds equals the owner, focus
                    // moves within the owner's own tree and that result is returned. Otherwise
                    // false lets the system handle the event.
                    if (nextFocus == null || nextFocus.equals(owner)) {
                        return (owner.focusOwner as FocusController).moveFocus(directionValue)
                    }
                }
            }
        }

        return false
    }

}
