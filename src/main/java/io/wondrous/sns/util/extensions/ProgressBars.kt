/*
 * Maps a value in any min-to-max range onto a progress bar by shifting the value and the range so
 * that min becomes zero.
 */
@file:JvmName("ProgressBars")

package io.wondrous.sns.util.extensions

import android.os.Build
import android.widget.ProgressBar

@JvmOverloads
fun ProgressBar.setProgress(progress: Number, progressMin: Number = 0, progressMax: Number, animate: Boolean = false) {
    max = progressMax.toInt() - progressMin.toInt()

    // For example, min 10, max 50 and progress 30 give max 40 and value 20.
    val progressValue = progress.toInt() - progressMin.toInt()
    // Animation needs API 24, so older versions set the value without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progressValue, animate)
    } else {
        setProgress(progressValue)
    }
}
