/*
 * Implements a one-argument function whose fixed kind picks one of 30 branches (0 to 28, plus
 * else). Each branch casts the argument to the type it expects and returns a converted or updated
 * value. The branches copy ServerAlert values with raised counters, format a byte as hex, set
 * properties, read SQLite rows, test HttpTransaction fields, adjust SeekState durations, or
 * convert between Vector1/Vector2 and packed 64-bit types. Apart from kind, no state carries from
 * one call to the next, and an argument of the wrong type throws ClassCastException at the cast.
 */
package app.core

import kotlin.Unit

import android.content.res.Resources

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.dratatia.miratia.serveralerts.ServerAlert
import kotlin.math.roundToLong

/** A single function object whose behaviour is selected by [kind]. */
class MultiConverter(val kind : Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0 to 28 falls to the else branch, which expects a Vector2.
     */
    override fun invoke(p1: Any?): Any? = when(kind) {
        0->{
            val serverAlert: ServerAlert = p1 as ServerAlert
            // copy leaves the original alert unchanged; the new one has a display count one higher
            // and a timestamp in wall-clock milliseconds.
            serverAlert.copy(displayCount = serverAlert.displayCount.plus(1), lastTimeDisplayed = System.currentTimeMillis())
        }
        1-> {
            val serverAlert: ServerAlert = p1 as ServerAlert
            serverAlert.copy(templateDownloadCount = serverAlert.templateDownloadCount.plus(1))
        }

        // %02x gives two lowercase hex digits; a negative byte is shown as its unsigned value, so
        // (-1).toByte() gives ff.
        2-> String.format("%02x", p1 as Byte)

        3-> {
            // Only the cast runs, so a wrong argument type still throws here; the result is Unit.
            p1 as StateScope; Unit
        }

        4->{ p1 as PropertyReceiver
            p1.set(PropertyKeys.booleanKey, true)
            Unit}
        5->{p1 as ContentScope; Unit}
        6->{
            // true when the night-mode bits of the UI mode say "night"
            p1 as Resources; (p1.configuration.uiMode and 48) == 32
        }
        7-> {
            p1 as SQLiteConnection
            // DISTINCT lists each id once; rows come back in whatever order SQLite returns them.
            val ws = p1.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
            try {
                val ids = mutableListOf<String>()
                while (ws.step()) {
                    ids.add(ws.getText(0))
                }
                ids
            } finally {
                // finally closes the statement even when step or getText throws, and the list is
                // returned only if every row is read.
                ws.close()
            }
        }
        8-> {
            p1 as NavScope
            Unit
        }

        9->{
            p1 as StyledRange
            // a link with any style gets an extra range carrying its base style
            if (p1.item is LinkAnnotation) {
                val styles = (p1.item as LinkAnnotation).styles
                // The extra range is added only when at least one of the four style states is set;
                // null styles, or all four states null, give just the input range.
                if (styles != null && (styles.style != null || styles.focusedStyle != null || styles.hoveredStyle != null || styles.pressedStyle != null)) {
                    val linkStyles = (p1.item as LinkAnnotation).styles
                    // When only the focused, hovered or pressed style is set, the added range
                    // carries an empty SpanStyle.
                    val style = linkStyles?.style ?: SpanStyle()
                    val start = p1.start
                    val end = p1.end
                    // The original range comes first, followed by the style range over the same
                    // start and end.
                    val ranges: Array<StyledRange> = arrayOf(p1, StyledRange(start, end, style))
                    listOf(*ranges)
                } else {
                    listOf(p1)
                }
            } else {
                listOf(p1)
            }

        }
        10-> {
            p1 as PropertyReceiver
            p1.set(PropertyKeys.unitKey, Unit)
            Unit
        }
        11->{
            p1 as ItemScope
            // The cast is checked, then the result is true whatever the scope holds.
            true
        }
        12->{
            // True when the path formatted with true differs from the path formatted with false; a
            // null transaction gives false.
            p1 as HttpTransaction?
            p1?.getFormattedPath(true)?.equals(p1.getFormattedPath(false))?.not() ?: false
        }
        13->{
            // contains ignores case, so X-WWW-Form-Urlencoded matches; a null transaction or
            // content type gives false.
            p1 as HttpTransaction?
            p1?.requestContentType?.contains("x-www-form-urlencoded", true) ?: false
        }
        14->{
            p1 as SQLiteStatement
            // Advances one row and returns the Boolean from step.
            p1.step()
        }
        15 -> {
            p1 as SeekState
            // totalDuration is read before and after observeReads, and the adjustments below run
            // only if the value changed.
            val previousLooping = p1.totalDuration
            p1.observer?.observeReads(p1, ObserverCallbacks.onDurationChanged, p1.recalculateDuration)
            val newLooping = p1.totalDuration
            if (previousLooping != newLooping) {
                p1.currentAnimation?.let { anim: SeekAnimation ->
                    if (anim.progress > newLooping) {
                        p1.endAnimations()
                    } else {
                        anim.duration = newLooping
                        if (anim.spec == null) {
                            // With no spec, the time left scales with the unfinished fraction:
                            // startValues[0] = 0.25 and totalDuration 1000 give (1 - 0.25) * 1000
                            // = 750.
                            anim.specDuration = ((1.0 - anim.startValues.get(0)) * p1.totalDuration).roundToLong()
                        }
                    }
                } ?: run {
                    // With no current animation, seeking resumes only when the new duration is
                    // non-zero.
                    if (newLooping != 0L) {
                        p1.resumeSeeking()
                    }
                }
            }
            Unit
        }
        16 -> {
            p1 as SQLiteStatement
            buildSet {
                while (p1.step()) {
                    // Each getLong(0) is narrowed to Int, and the set keeps one copy of each
                    // value.
                    add(p1.getLong(0).toInt())
                }
            }
        }
        17 ->{
            p1 as Float
            Vector1(p1)
        }
        18->{
            p1 as Int
            Vector1(p1.toFloat())
        }
        19->{
            p1 as Vector1
            // toInt truncates toward zero, so 2.9f gives 2 and -2.9f gives -2.
            p1.value.toInt()
        }
        20 -> {
            p1 as Dimension
            Vector1(p1.value)
        }
        21->{
            p1 as Vector1
            Dimension(p1.value)
        }
        // the packed types keep x in the high 32 bits and y in the low 32 bits
        22 -> {
            p1 as PackedPosition
            val packedValue = p1.packedValue
            // toInt keeps only the low 32 bits, so any sign extension from shr does not reach x.
            val x = Float.fromBits((packedValue shr 32).toInt())
            val y = Float.fromBits((packedValue and 0xffffffffL).toInt())
            Vector2(x, y)
        }
        23 -> {
            p1 as Vector2
            val xBits = p1.x.toRawBits()
            val yBits = p1.y.toRawBits()
            // Masking y's bits with 0xffffffffL stops the sign extension of a negative Int from
            // overwriting x in the high half.
            PackedPosition((xBits.toLong() shl 32) or (yBits.toLong() and 0xffffffffL))
        }
        24 -> {
            p1 as PackedExtent
            // Same unpacking as kind 22; only the source type differs.
            val xBits = Float.fromBits((p1.packedValue shr 32).toInt())
            val yBits = Float.fromBits((p1.packedValue and 0xffffffffL).toInt())
            Vector2(xBits, yBits)
        }
        25 -> {
            p1 as Vector2
            val xBits = p1.x.toRawBits()
            val yBits = p1.y.toRawBits()
            PackedExtent((xBits.toLong() shl 32) or (yBits.toLong() and 0xffffffffL))
        }
        26 -> {
            p1 as PackedPoint
            val xBits = Float.fromBits((p1.packedValue shr 32).toInt())
            val yBits = Float.fromBits((p1.packedValue and 0xffffffffL).toInt())
            Vector2(xBits, yBits)
        }
        27 -> {
            p1 as Vector2
            val xVal = p1.x
            val yVal = p1.y
            // Same packing as kinds 23 and 25, producing a PackedPoint.
            PackedPoint((xVal.toRawBits().toLong() shl 32) or (yVal.toRawBits().toLong() and 0xffffffffL))
        }
        28 -> {
            p1 as IntPosition
            val credits = p1.packedValue
            val xValue = (credits shr 32).toInt()
            // The low half is read as a signed Int, so 0xFFFFFFFF becomes -1 before both values
            // are turned into floats.
            val yValue = (credits and 0xFFFFFFFFL).toInt()
            Vector2(xValue.toFloat(), yValue.toFloat())
        }
        else -> {
            p1 as Vector2
            // Math.round on a Float rounds half up to an Int, so 1.5f gives 2 and -1.5f gives -1.
            val roundedX = Math.round(p1.x)
            val roundedY = Math.round(p1.y)
            val xIntBits = roundedX.toLong() shl 32
            // The mask keeps a negative y from filling the high half, where x is stored.
            val yIntBits = roundedY.toLong() and 0xFFFFFFFFL
            IntPosition(xIntBits or yIntBits)

        }
    }
}
