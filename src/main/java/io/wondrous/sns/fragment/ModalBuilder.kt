/*
 * Mutable holder for modal dialog settings, filled inside the modalDialog lambdas. Its build
 * passes every field except context, by position, to SnsModalDialogFragment.newInstance.
 */
package io.wondrous.sns.fragment

import android.content.Context

class ModalBuilder(val context: Context) {
    var title: CharSequence? = null
    var subTitle: CharSequence? = null
    var message: CharSequence? = null
    var positiveBtn: CharSequence? = null
    var negativeBtn: CharSequence? = null
    var hint: CharSequence? = null
    var themeStyle: Int = 0
    var cancellable: Boolean = true

    fun build(): SnsModalDialogFragment =
        SnsModalDialogFragment.newInstance(
            title, subTitle, message,
            positiveBtn, negativeBtn,
            hint, cancellable, themeStyle
        )

}
