package app.core

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.util.views.TopCropImageView

/**
 * The views of fragment_subscription_interstitial that SubscriptionInterstitialFragment binds.
 */
class SubscriptionViews(
    @JvmField val autoRenew: TextView,
    @JvmField val backgroundImage: TopCropImageView,
    @JvmField val benefitsList: RecyclerView,
    @JvmField val confirmationTv: TextView,
    @JvmField val getPro: LinearLayout,
    @JvmField val getProBtn: Button,
    @JvmField val titleContainer: Toolbar
)
