/*
 * Packs a target, an integer kind and an argument into a Runnable so that one of twelve numbered
 * actions, or a fallback for any other kind, can be posted and run later. Each branch casts target
 * and argument to the types it expects, so a caller must pair every kind with matching objects or
 * run throws ClassCastException. Kind 1 does the most work: it builds the subscription package row
 * from a product list, settles a default selection and finishes loading the screen.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.model.Product
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity
import com.dratatia.miratia.ui.user.UserActivity
import java.util.concurrent.CountDownLatch
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSource

/**
 * Runs one of several deferred actions, selected by [kind], on [target] and [argument].
 */
class DispatchRunnable2(val target: Any?, val kind : Int, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 hands the result straight to the callback's consumer; nothing else is
                // read from the callback.
                val cb = target as SubscriptionCallback
                val res = argument as Result2
                cb.consumer.accept(res)
            }
            1 -> {
                val activity = target as SubscriptionsActivity
                val productItems = argument as ArrayList<Product>
                activity.binding.e.visibility = View.VISIBLE

                // The list is stored on the activity before the row is built, because the
                // filtering and the default selection below read activity.subscriptionItems rather
                // than the local copy.
                activity.subscriptionItems = productItems
                val packageViewsLayout = activity.binding.l

                // With an empty list the row, the selection and the legal text are left alone, but
                // the visibility changes and finishLoading after this block still run.
                if (productItems.isNotEmpty()) {
                    val displayMetrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    var width = displayMetrics.widthPixels

                    // Each package gets an equal share of the display width less 64 pixels; for
                    // example, 1080 px wide with 3 shown items gives (1080 - 64) / 3 = 338 px per
                    // package, with integer division.
                    width -= 64

                    // Products whose period contains "6months" are not shown, and takeIf turns a
                    // fully filtered list into null, so the division below never divides by zero.
                    val displayProductItems = activity.subscriptionItems
                        ?.filterNot { it.period.contains("6months") }
                        ?.takeIf { it.isNotEmpty() }

                    if (displayProductItems != null) {
                        val packageWidth = width / displayProductItems.size

                        packageViewsLayout.setListener(activity)

                        packageViewsLayout.setChildWidth(packageWidth)
                        // Old package views are cleared first, so a repeated delivery does not
                        // stack a second set of packages.
                        packageViewsLayout.removeAllViews()

                        val inflater = packageViewsLayout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        for (item in displayProductItems) {
                            // Inflated with attachToRoot false and then added explicitly, so the
                            // view is already in the row before its fields are filled in.
                            val packageView = inflater.inflate(R.layout.subscription_package_view, packageViewsLayout, false)
                            packageViewsLayout.addView(packageView)

                            // A null from fromApiValue ends the whole loop, not just this item, so
                            // no later product gets a package view.
                            val duration = SubscriptionDuration.fromApiValue(item.durationCode)
                                ?: break
                            val durationInMonths = duration.durationInMonths

                            (packageView.findViewById<View>(R.id.duration_tv) as TextView).text = durationInMonths.toString()
                            (packageView.findViewById<View>(R.id.duration_units) as TextView).text = packageViewsLayout.resources.getQuantityString(R.plurals.months_unit, durationInMonths)

                            val intervalCost = item.priceValue
                            val productCost = item.price
                            val intervalCostTextView = packageView.findViewById<View>(R.id.interval_cost) as TextView
                            intervalCostTextView.text = packageViewsLayout.resources.getString(R.string.plus_purchase_duration, intervalCost)
                            (packageView.findViewById<View>(R.id.product_cost) as TextView).text = productCost

                            // The product is kept as the view's tag, and the upsell text below
                            // reads it back from there.
                            packageView.tag = item

                            // Monthly packages hide the per-interval cost with INVISIBLE rather
                            // than GONE, so the text keeps its layout space.
                            if (durationInMonths == 1) {
                                intervalCostTextView.visibility = View.INVISIBLE
                            } else {
                                intervalCostTextView.visibility = View.VISIBLE
                            }

                            val upsellTextView = packageView.findViewById<TextView>(R.id.selected_product_upsell)
                            upsellTextView.visibility = View.VISIBLE

                            upsellTextView.text = (packageView.tag as Product).upsellText
                            packageView.setOnClickListener(ClickDispatcher(packageViewsLayout, 12, packageView))
                        }
                    }

                    // An existing selection wins. Otherwise, with at least three products in the
                    // unfiltered list, the one at index 1 becomes the default; for example, [A, B,
                    // C] selects B.
                    val selectedProduct = activity.selectedProduct
                    if (selectedProduct != null) {
                        packageViewsLayout.setSelectedProduct1(selectedProduct)
                    } else if (activity.subscriptionItems!!.size >= 3) {
                        val recommendedProduct = activity.subscriptionItems?.get(1)
                        activity.selectedProduct = recommendedProduct
                        if (recommendedProduct != null) {
                            packageViewsLayout.setSelectedProduct1(recommendedProduct)
                        }
                    }

                    activity.updateLegalText()
                }

                // These steps run for empty and non-empty lists alike.
                activity.binding.b.visibility = View.VISIBLE
                activity.binding.a.visibility = View.GONE

                activity.binding.j.setOnClickListener(ActivityClickListener(activity, 3))

                activity.finishLoading()
            }
            2 -> {
                val bgProxy = target as BackgroundWorker
                val msg = argument as MessageEvent
                // The worker's handler must be a WorkQueue; the message is queued with the value
                // 3.
                val reflector = bgProxy.handler as WorkQueue
                reflector.enqueueWork(msg, 3)
            }
            3 -> {
                val block = target as Runnable
                val lock = argument as ReleasableLock
                // The lock is released in finally, so it is freed even when the block throws.
                try {
                    block.run()
                } finally {
                    lock.release()
                }
            }
            4 -> {
                val renderer = target as RendererProxy
                val size = argument as SizePair
                renderer.render(size.width, size.height)
            }
            5 -> {
                val activity = target as UserActivity
                val bmp = argument as Bitmap
                // If userThumbnailView is null, the bitmap is not shown anywhere.
                activity.binding.userThumbnailView?.setImageBitmap(bmp);
            }
            6 -> {
                val simpleEntry = target as ChannelPair
                val values = argument as List<*>
                (simpleEntry.store as ValueStore).put((simpleEntry.key as String), values);
            }
            7 ->
                VideoFileRenderer.b(target as VideoFileRenderer, argument as VideoFrame?)
            8 ->
                VideoFileRenderer.d(target as VideoFileRenderer, argument as CountDownLatch?)
            9 ->
                VideoSource.b(target as VideoSource, argument as VideoFrame?)
            10 -> {
                val parent = target as View
                val child = argument as View
                val registry = ViewTagRegistry.tags
                // The tab content grows only when root insets are available. Its new height is the
                // current height plus the bottom inset, for example 1200 + 48 = 1248 px, so each
                // run adds the inset again.
                val rootInsets = WindowInsetsHelper2.getRootInsets(parent)
                if (rootInsets != null) {
                    val offset = rootInsets.impl.getInsets(519).bottom
                    val tabLayout = child.findViewById<View>(android.R.id.tabcontent) as FrameLayout
                    val params = tabLayout.layoutParams
                    params.height = tabLayout.height + offset
                    tabLayout.layoutParams = params
                }
            }
            11 -> {
                val context = target as TimestampTagger
                val targets = argument as Array<View>
                // A key of -1 turns that step off. Stamping runs before clearing, so if both keys
                // are equal the tag ends up null.
                if (context.timestampKey != -1) {
                    for (view in targets) {
                        view.setTag(context.timestampKey, System.nanoTime())
                    }
                }
                if (context.clearKey != -1) {
                    for (view in targets) {
                        view.setTag(context.clearKey, null)
                    }
                }
            }
            else -> {
                val item = target as DeferredAttachment
                val registry = argument as ObserverRegistry
                // An item that is already attached is left untouched; otherwise its registry field
                // is set before it is registered.
                if (!(item.attached)) {
                    item.registry = registry
                    registry.register(item)
                }
            }
        }
    }
}
