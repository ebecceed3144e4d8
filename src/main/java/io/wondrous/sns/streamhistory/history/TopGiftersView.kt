/*
 * Horizontal list of top gifters that shows only as many as fit beside a trailing "more" view,
 * which is always present. A merge adapter combines the gifter adapter and the "more" view. The
 * last list passed to `setTopGifters` is kept and trimmed again on every size change, so the count
 * tracks the view's width. `imageLoader` is injected in `init` before the gifter adapter is built
 * from it.
 */
package io.wondrous.sns.streamhistory.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.di.Injector

import javax.inject.Inject

class TopGiftersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private var profilePhotos: List<SnsHistoryTopGifter>? = null
    private val mergeAdapter = RecyclerMergeAdapter()
    private val topGiftMoreView = LayoutInflater.from(context).inflate(R.layout.sns_stream_history_more_view, null, false)
    /**
     * Width of one gifter item, the sum of photo size, margin and padding. It is lazy, so these
     * resources are read only on first trim.
     */
    private val topGiftItemWidth by lazy {
        resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_photo_size) +
            resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_photo_margin) +
            resources.getDimensionPixelOffset(R.dimen.sns_stream_history_top_gifter_item_padding)
    }
    private val topGifterAdapter: TopGifterAdapter

    init {
        // Must run before the next line; reading the `lateinit` `imageLoader` earlier would throw.
        Injector.get(context).streamHistoryComponent().inject(this)
        topGifterAdapter = TopGifterAdapter(imageLoader)
        mergeAdapter.add(topGifterAdapter)
        mergeAdapter.add(topGiftMoreView, TOP_GIFTER_MORE_VIEW)
        mergeAdapter.setActive(topGiftMoreView, true)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = mergeAdapter
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateAdapter()
    }

    fun setTopGifters(photos: List<SnsHistoryTopGifter>) {
        profilePhotos = photos
        // Width is 0 before the first layout. In that case `onSizeChanged` applies the stored list
        // later.
        if (width != 0) {
            updateAdapter()
        }
    }

    fun setTopGifterListener(topGifterListener: (SnsHistoryTopGifter) -> Unit, moreListener: () -> Unit) {
        // Each call replaces both the "more" click handler and the gifter listener.
        topGiftMoreView.setOnClickListener {
            moreListener()
        }
        topGifterAdapter.listener = topGifterListener
    }

    private fun updateAdapter() {
        val gifters = profilePhotos
        if (gifters == null) {
            topGifterAdapter.setItems(emptyList())
        } else {
            val width = width
            // Example: width 1000, "more" view 100, item 150 gives (1000-100)/150 = 6 items. A
            // negative result, when the "more" view is wider than the list, is clamped to 0.
            val canFit = ((width - topGiftMoreView.width) / topGiftItemWidth).coerceAtLeast(0)
            topGifterAdapter.setItems(if (gifters.size > canFit) gifters.subList(0, canFit) else gifters)
        }
    }

    companion object {
        /**
         * Type key under which the "more" view is registered in the merge adapter.
         */
        private const val TOP_GIFTER_MORE_VIEW = 111
    }
}
