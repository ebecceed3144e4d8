/*
 * A three-argument callback whose behaviour depends on kind. Kind 0 treats target as a composable
 * lambda and extra as its renderer, then runs or skips the content as the composer decides. Any
 * other kind treats target as a Spannable: it resolves a typeface from the SpanStyle's font
 * attributes, then puts a FontSpan over the given start and end. Either way the call returns Unit.
 */
package app.core

import kotlin.Unit

import android.graphics.Typeface
import android.text.Spannable

class SpanApplier(target: Any, val kind: Int, val extra: Any) : MeasureBlock {
    val target: Any = target

    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        when (this.kind) {
            0 -> {
                val lambda = this.target as ComposableLambda
                val renderer = this.extra as ComposeRenderer
                val composer = second as Composer
                val changed = third as Int

                // Passes bit 1 of changed, together with whether (changed and 0x11) differs from
                // 16. For example, changed 16 gives false, while 17 gives true.
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    lambda.content.invoke(renderer, composer, 0)
                } else {
                    // When the composer declines to run, the group is skipped and the content is
                    // not invoked.
                    composer.skipGroup()
                }
            }
            else -> {
                val spannable = this.target as Spannable
                val factory = this.extra as FontOrCursorFactory
                val style = first as SpanStyle
                val start = second as Int
                val end = third as Int
                val family = style.fontFamily
                val fontWeight = style.fontWeight
                // Missing style attributes fall back to FontWeight.Normal, a style value of 0 and
                // a synthesis value of 65535, which go to the loader as they are.
                val weight = fontWeight ?: FontWeight.Normal
                val fontStyle = style.fontStyle
                val styleValue = fontStyle?.value ?: 0
                val synthesis = style.fontSynthesis
                val synthesisValue = synthesis?.value ?: 65535
                val registry = factory.source as FontRegistry
                val result = (registry.resolver as FontLoader).load(family, weight, styleValue, synthesisValue)
                val typeface: Typeface
                // A result that is not a TypefaceResult is wrapped in a ViewPagerController
                // chained to the registry's previous tracker. That controller becomes the
                // registry's new lastTracker, so this path changes the shared registry state.
                if (result !is TypefaceResult) {
                    val previous = registry.lastTracker
                    val tracker = ViewPagerController(result, previous)
                    registry.lastTracker = tracker
                    typeface = tracker.resolved as Typeface
                } else {
                    val value = result.value
                    typeface = value as Typeface
                }
                spannable.setSpan(FontSpan(1, typeface), start, end, 33)
            }
        }
        return Unit
    }
}
