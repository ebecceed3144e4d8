/*
 * Draws a level badge around at most one child inflated from XML, using a badge description that
 * comes from a URL or a JSON string. load() parses the description with Gson into a ProfileBadge
 * off the main thread, then showInternal rebuilds every child on the main thread. The rebuild adds
 * anchored image views whose bitmaps are loaded together, adds one foreground view layering
 * rounded solid or gradient drawables, and finally re-adds the original child on top, inset by
 * margins. load must run before any rebuild because showInternal reads currentSource with !!, and
 * a badge that arrives before inflation finishes is kept and shown from onFinishInflate. One
 * CompositeDisposable holds both the badge load and the image zip, and it is cleared on every
 * load, rebuild and detach.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat

import com.google.gson.GsonBuilder
import com.meetme.util.android.Displays
import com.meetme.util.androidx.constraintlayout.connectParentBottom
import com.meetme.util.androidx.constraintlayout.connectParentLeft
import com.meetme.util.androidx.constraintlayout.connectParentRight
import com.meetme.util.androidx.constraintlayout.connectParentTop
import com.meetme.util.androidx.constraintlayout.connectToParent
import com.meetme.util.okhttp.loadFromUrl
import com.meetme.utils.rxjava.plusAssign

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.Injector
import io.wondrous.sns.levels.view.badge.profile.JsonLevelBadgeSource
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import io.wondrous.sns.levels.view.badge.profile.LevelProfileBadgeGradientFactory
import io.wondrous.sns.levels.view.badge.profile.ProfileBadge
import io.wondrous.sns.levels.view.badge.profile.RectGsonAdapter
import io.wondrous.sns.levels.view.badge.profile.UrlLevelBadgeSource

import javax.inject.Inject

import okhttp3.OkHttpClient

class LevelProfileBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private val httpClient: OkHttpClient

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private val disposables = CompositeDisposable()
    private val gradientFactory = LevelProfileBadgeGradientFactory()
    /**
     * Maps each resolved image URL to the view waiting for its bitmap; if two images resolve to
     * the same URL, only the later view stays in the map.
     */
    private val waitingToLoad = mutableMapOf<String, ImageView>() // URL => View
    private val gson = GsonBuilder()
        .registerTypeAdapter(Rect::class.java, RectGsonAdapter())
        .create()

    private var contentView: View? = null

    private var isFinishInflate = false
    /**
     * Set only when a badge is parsed before onFinishInflate, so it can be replayed there.
     */
    private var currentBadge: ProfileBadge? = null
    private var currentSource: LevelBadgeSource? = null

    init {
        Injector.get(context)
            .inject(this)
        // Must follow inject(this), since appSpecifics is a lateinit filled by injection.
        httpClient = appSpecifics.createHttpClientBuilder()
            .build()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        isFinishInflate = true

        // The first child becomes the content view that the badge wraps; it needs an ID because
        // ConstraintSet addresses views only by ID.
        if (childCount > 0) {
            contentView = getChildAt(0)
            if (contentView?.id == View.NO_ID) {
                throw RuntimeException("Child view must have an ID!")
            }
        }
        if (childCount > 1) {
            throw RuntimeException("Only one child is supported!")
        }
        // Replays a badge whose parse finished before inflation did.
        currentBadge?.let {
            showInternal(it)
        }
    }

    private fun show(badge: ProfileBadge) {
        if (!isFinishInflate) {
            currentBadge = badge
        } else {
            showInternal(badge)
        }
    }

    /**
     * Clearing first cancels an earlier load or a pending image zip, so an older badge cannot
     * replace this one. On failure only a log line is written, and the view keeps what it last
     * showed.
     */
    fun load(badgeSource: LevelBadgeSource) {
        currentSource = badgeSource
        disposables.clear()
        disposables += badgeSource.toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    show(it)
                },
                {
                    Log.d(LevelProfileBadgeView::class.java.simpleName, "Failed to load ${badgeSource.toString()}")
                }
            )
    }

    private fun LevelBadgeSource.toObservable(): Observable<ProfileBadge> {
        return when (this) {
            is UrlLevelBadgeSource -> {
                httpClient.loadFromUrl(url)
                    .toObservable()
                    .flatMap {
                        parseSourceJson(it)
                    }
            }
            is JsonLevelBadgeSource -> {
                parseSourceJson(json)
            }
        }
    }

    /**
     * fromCallable defers parsing until subscription, so it runs on the IO scheduler set in load,
     * and a Gson exception reaches load's error callback.
     */
    private fun parseSourceJson(json: String): Observable<ProfileBadge> {
        return Observable
            .fromCallable {
                gson.fromJson(json, ProfileBadge::class.java)
            }
    }

    private fun showInternal(badge: ProfileBadge) {
        disposables.clear()
        waitingToLoad.clear()
        // This also removes the content view, which is re-added after the images and foreground so
        // that it is drawn above them.
        removeAllViews()

        // Precondition: load has already set a source.
        val source = currentSource!!

        val constraints = ConstraintSet()
        // The clone is taken after removeAllViews, so the set starts without entries for the old
        // children.
        constraints.clone(this)

        // Create background image views
        val bitmapSources = mutableListOf<Single<Pair<String, Bitmap>>>()
        badge.images.forEach { image ->
            val view = addImageView()
            // Each image stays invisible until its bitmap is set in the zip callback.
            View.INVISIBLE.also { v -> view.visibility = v }

            val url = source.resolver.url(image.path)
            waitingToLoad[url] = view

            // The blocking load is only wrapped here; it runs on an IO thread when the zip is
            // subscribed.
            bitmapSources.add(Single.fromCallable { url to imageLoader.getImageBlocking(url) })

            constraints.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
            constraints.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)

            // Numeric anchors are percentages placed on a guideline. For anchors ["top", "30"],
            // the view is tied to the parent top, and a VERTICAL guideline is made at 0.3. The
            // view's left and right are both tied to it, which centers the view on that line.
            // Strings that are neither edges nor integers are ignored.
            val orientation = findOrientation(image.anchors)
            image.anchors
                .forEach { anchor ->
                    when (anchor) {
                        "top" -> constraints.connectParentTop(view)
                        "bottom" -> constraints.connectParentBottom(view)
                        "left" -> constraints.connectParentLeft(view)
                        "right" -> constraints.connectParentRight(view)
                        else -> anchor.toIntOrNull()?.also { percent ->
                            val guide = addGuideline()
                            constraints.create(guide.id, orientation)
                            constraints.setGuidelinePercent(guide.id, percent / 100f)

                            constraints.connect(view.id, ConstraintSet.LEFT, guide.id, ConstraintSet.LEFT)
                            constraints.connect(view.id, ConstraintSet.RIGHT, guide.id, ConstraintSet.RIGHT)
                        }
                    }
                }
        }

        // Attach to zipper
        disposables += Single.zip(bitmapSources) { results -> results.map { o -> o as Pair<String, Bitmap> } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { l, _ ->
                    // The list is null when loading any of the images failed
                    l?.forEach { (url, bmp) ->
                        val v = waitingToLoad[url]
                        // Setting the density to the resolver's DPI lets the bitmap scale to the
                        // screen relative to the DPI it was made for.
                        v?.also {
                            bmp.density = source.resolver.dpi
                            it.setImageBitmap(bmp)
                            it.visibility = View.VISIBLE
                        }
                    }
                    // Dropping the URL-to-view map once the images are assigned.
                    waitingToLoad.clear()
                }
            )

        // Create the foreground
        val drawables = mutableListOf<Drawable>()
        // A foreground with no colors adds no layer.
        badge.foregrounds.forEach {
            if (it.colors.isEmpty()) {
                return@forEach
            }
            // Colors and positions are paired, so only the shorter length is used. With 3 colors
            // and 2 positions, count is 2, and the gradient takes the first two of each.
            val count = it.colors.size.coerceAtMost(it.positions.size)

            // RoundRectShape takes x and y radii for each of the four corners, so all eight
            // entries get the same radius, converted from dp.
            val cornerRadius = FloatArray(8) { _ -> dpToPx(it.cornerRadius).toFloat() }

            // A single color gives a solid rounded shape; the inset is applied only in the
            // gradient branch.
            if (count == 1) {
                drawables.add(
                    ShapeDrawable(RoundRectShape(cornerRadius, null, null))
                        .also { shape -> shape.paint.color = it.colors[0] }
                )
            } else {
                PaintDrawable().apply {
                    setShape(RoundRectShape(cornerRadius, null, null))
                    setShaderFactory(
                        gradientFactory.create(
                            it.angleRad,
                            it.colors.copyOf(count),
                            it.positions.copyOf(count)
                        )
                    )
                    // The inset is in dp, and the gradient is wrapped with those edges converted
                    // to pixels; without an inset it is added directly.
                    it.inset?.also { i ->
                        drawables.add(
                            InsetDrawable(
                                this,
                                dpToPx(i.left),
                                dpToPx(i.top),
                                dpToPx(i.right),
                                dpToPx(i.bottom)
                            )
                        )
                    } ?: run {
                        drawables.add(this)
                    }
                }
            }
        }
        // LayerDrawable draws its layers in list order, so the first foreground is at the bottom;
        // the view spans the whole parent.
        addForegroundView().also {
            it.setBackgroundDrawable(LayerDrawable(drawables.toTypedArray()))
            constraints.connectToParent(it)
        }

        // Add the content view back on top, but inset by dimensions
        contentView?.also {
            addView(it)

            // The badge's content inset, converted to pixels, becomes the content view's margins
            // inside the parent bounds.
            badge.contentInset().apply {
                constraints.setMargin(it.id, ConstraintSet.LEFT, dpToPx(left))
                constraints.setMargin(it.id, ConstraintSet.TOP, dpToPx(top))
                constraints.setMargin(it.id, ConstraintSet.RIGHT, dpToPx(right))
                constraints.setMargin(it.id, ConstraintSet.BOTTOM, dpToPx(bottom))
            }
            constraints.connectToParent(it)
            constraints.constrainHeight(it.id, ConstraintSet.WRAP_CONTENT)
        }

        // Apply the constraints
        constraints.constrainWidth(ConstraintSet.PARENT_ID, ConstraintSet.MATCH_CONSTRAINT)
        // The badge takes its height from its children, and its width from its own constraints.
        constraints.constrainHeight(ConstraintSet.PARENT_ID, ConstraintSet.WRAP_CONTENT)
        constraints.applyTo(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the badge load and image loads so that their callbacks do not update a detached
        // view.
        disposables.clear()
    }

    /**
     * Converts a dp value to pixels, truncating the fraction.
     */
    private fun dpToPx(px: Int) = Displays.dpToPixel(context, px).toInt()

    /**
     * The first edge anchor decides the orientation, and numeric entries are skipped. For ["50",
     * "bottom"], the result is VERTICAL; with no edge anchor it is HORIZONTAL.
     */
    private fun findOrientation(anchors: List<String>): Int {
        for (a in anchors) {
            when (a) {
                "left", "right" -> {
                    return ConstraintSet.HORIZONTAL
                }
                "top", "bottom" -> {
                    return ConstraintSet.VERTICAL
                }
            }
        }
        return ConstraintSet.HORIZONTAL
    }

    private fun addGuideline() = addToParent(Guideline(context))

    private fun addImageView() = addToParent(ImageView(context))

    private fun addForegroundView() = addToParent(View(context))

    /**
     * Each generated view gets a fresh ID so that ConstraintSet can reference it, and it is
     * appended after the existing children.
     */
    private fun <T : View> addToParent(view: T) = view
        .apply {
            id = ViewCompat.generateViewId()
            addView(this)
        }

}
