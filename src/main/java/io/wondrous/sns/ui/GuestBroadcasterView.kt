/*
 * Shows a guest's video surface in a frame with a name label and exit and camera buttons, and
 * forwards button taps to one listener. addGuestSurfaceView releases any previous surface, adopts
 * the new one and builds an animation display manager on it, so playAnimation only works after
 * that call. removeGuestSurfaceView releases the surface and clears queued animations. While no
 * surface is held, showLoading pulses the background between two colors until a surface arrives or
 * the view stops being visible.
 */
package io.wondrous.sns.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.Views

import io.wondrous.sns.core.R
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.ViewAnimationsDisplayManager

class GuestBroadcasterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable, so taps before setListener, or after it is set to null, are ignored.
     */
    private var mListener: GuestBroadcastListener? = null
    /**
     * The surface this view currently owns; whether it is present decides hasGuestBroadcast and
     * whether the loading pulse keeps running.
     */
    private var mGuestSurfaceView: SurfaceView? = null

    private lateinit var mName: TextView
    private lateinit var mExitBtn: ImageButton

    private lateinit var mCameraBtn: ImageButton

    /**
     * Null until the first surface is added, so playAnimation and the detach cleanup do nothing
     * before then.
     */
    private var displayManager: AnimationsDisplayManager? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.sns_guest_view_layout, this, true)
        mName = findViewById(R.id.sns_guestName)
        mExitBtn = findViewById<ImageButton>(R.id.sns_guestExitBtn).apply {
            setOnClickListener { mListener?.onGuestExitButtonClicked() }
        }
        mCameraBtn = findViewById<ImageButton>(R.id.sns_guestCameraBtn).apply {
            setOnClickListener { mListener?.onGuestCameraButtonClicked() }
        }
    }

    fun setListener(listener: GuestBroadcastListener?) {
        mListener = listener
    }

    fun setGuestName(name: String?) {
        mName.text = name
    }

    fun addGuestSurfaceView(sv: SurfaceView) {
        // This is an identity check, so adding the same surface again keeps it rather than
        // releasing it.
        if (mGuestSurfaceView !== sv) {
            BroadcastUtils.releaseSurfaceView(mGuestSurfaceView)
            mGuestSurfaceView = sv
        }
        // Moves the surface here if another parent holds it; index 0 draws it beneath the name and
        // buttons inflated in init.
        if (sv.parent !== this) {
            Views.removeFromParent(sv)
            addView(sv, 0)
        }

        // By this point the parent is this view, so animations are drawn in this frame; a new
        // manager is created on every call.
        displayManager = ViewAnimationsDisplayManager(sv.parent as ViewGroup)
    }

    fun removeGuestSurfaceView(hideViews: Boolean) {
        mGuestSurfaceView = BroadcastUtils.releaseSurfaceView(mGuestSurfaceView)
        displayManager?.clearQueue()

        if (hideViews) {
            hide()
        }
    }

    fun hide() {
        mName.text = null
        mExitBtn.visibility = GONE
        mCameraBtn.visibility = GONE
        visibility = GONE
    }

    fun showLoading() {
        mName.text = null
        mExitBtn.visibility = GONE
        visibility = VISIBLE

        val color1 = ContextCompat.getColor(context, R.color.sns_guest_loading_1)
        val color2 = ContextCompat.getColor(context, R.color.sns_guest_loading_2)
        val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(), color1, color2)

        colorAnim.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        // Checked on every frame: once a surface is held, or the view is no longer VISIBLE, the
        // animator cancels itself and ends the otherwise endless pulse.
        colorAnim.addUpdateListener { animator ->
            if (!hasGuestBroadcast() && visibility == VISIBLE) {
                setBackgroundColor(animator.animatedValue as Int)
            } else {
                animator.cancel()
            }
        }
        colorAnim.repeatCount = ValueAnimator.INFINITE
        // With an INFINITE repeat count, the color runs from color1 to color2 and back, each leg
        // lasting config_longAnimTime.
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.start()
    }

    fun hasGuestBroadcast(): Boolean {
        return mGuestSurfaceView != null
    }

    fun setCameraButtonVisibility(visibility: Int) {
        mCameraBtn.visibility = visibility
    }

    fun setExitButtonVisibility(visibility: Int) {
        mExitBtn.visibility = visibility
    }

    fun playAnimation(animation: AnimationMedia, callback: AnimationMediaCallbacks) {
        displayManager?.playAnimation(animation, callback)
    }

    override fun onDetachedFromWindow() {
        displayManager?.destroy()
        super.onDetachedFromWindow()
    }

    interface GuestBroadcastListener {
        fun onGuestCameraButtonClicked()

        fun onGuestExitButtonClicked()
    }
}
