/*
 * Wraps an inflated androidx SearchView so the search bar fades in and out and exposes its query
 * text as RxBinding observables. The inner SearchView is found once the layout finishes inflating.
 * Every public method delegates to it, so none may be called before onFinishInflate has run.
 * Showing expands the field, and hiding clears the query and focus before removing the view from
 * layout.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.SearchView

import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.jakewharton.rxbinding3.appcompat.SearchViewQueryTextEvent

import io.wondrous.sns.core.R

class SnsSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchView: SearchView

    override fun onFinishInflate() {
        super.onFinishInflate()
        searchView = findViewById<SearchView>(R.id.search_view).apply {
            // search_src_text is the SearchView's inner text field, reached here to change its
            // keyboard behavior.
            findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).apply {
                // Visible-password variation keeps the keyboard from offering suggestions or autocorrect
                inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                // Cleared so the password variation does not mask the typed characters.
                transformationMethod = null
            }
        }
    }

    fun showSearchMode() {
        animateViewAlpha(0f, 1f)
        visibility = View.VISIBLE
        // Un-iconifying expands the field out of its collapsed icon state.
        searchView.isIconified = false
    }

    fun hideSearchMode() {
        animateViewAlpha(1f, 0f)
        // Passing false clears the text without firing a query submit.
        searchView.setQuery("", false)
        searchView.clearFocus()
        visibility = View.GONE
    }

    fun setSearchHint(hint: String) {
        searchView.queryHint = hint
    }

    fun setOnSearchHintIconClickListener(listener: View.OnClickListener) {
        (searchView.findViewById<View>(androidx.appcompat.R.id.search_mag_icon) as ImageView)
                .setOnClickListener(listener)
    }

    fun setOnSearchCloseClickListener(listener: SearchView.OnCloseListener) {
        searchView.setOnCloseListener(listener)
    }

    /**
     * RxBinding's InitialValueObservable emits the current query on subscribe, then each later
     * change.
     */
    fun queryTextChanges(): InitialValueObservable<CharSequence> =
            searchView.queryTextChanges()

    fun queryTextChangeEvents(): InitialValueObservable<SearchViewQueryTextEvent> =
            searchView.queryTextChangeEvents()

    private fun animateViewAlpha(startAlpha: Float, endAlpha: Float) {
        val animation: Animation = AlphaAnimation(startAlpha, endAlpha)
        // The 60 ms fade runs as a view animation on this whole container, not just the inner
        // SearchView.
        animation.duration = 60
        animation.interpolator = AccelerateDecelerateInterpolator()

        startAnimation(animation)
    }
}
