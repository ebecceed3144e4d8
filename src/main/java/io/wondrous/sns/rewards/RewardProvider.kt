/*
 * Base class for reward sources. Subclasses supply the type, availability checks, loading and
 * opening, and report results through rewardListener. loadSingle wraps load in a Single by
 * installing a one-shot listener before it calls load. The Single finishes only when the subclass
 * calls onAdsAvailable or onAdsUnavailable.
 */
package io.wondrous.sns.rewards

import android.app.Activity
import android.content.Context
import com.meetme.util.android.PreferenceHelper
import io.reactivex.Single
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import java.util.UUID

abstract class RewardProvider(context: Context) {

    open var config: RewardProviderConfig? = null
    var rewardListener: RewardListener? = null
    val appContext: Context = context.applicationContext

    // Identifier per reward type, generated once and kept in preferences
    val userId: String by lazy {
        // The key includes the type name, so the lazy value reads type on first access and each
        // reward type keeps its own id.
        with("rewards.uuid.${type.name}") {
            PreferenceHelper.getStringPreference(appContext, this, null)
                ?: run {
                    val uuid = UUID.randomUUID().toString()
                    PreferenceHelper.savePreference(context, this, uuid)
                    uuid
                }
        }
    }

    abstract fun areAdsImmediatelyAvailable(): Boolean

    abstract fun areAdsImmediatelyAvailable(placementName: String? = null): Boolean

    abstract fun load(activity: Activity, placementName: String?)

    abstract fun open(activity: Activity, rewardPendingMessage: String?, placementName: String?)

    abstract fun openForChatGift(activity: Activity, rewardPendingMessage: String?, placementName: String?, recipientUserId: String?, giftProductId: String?)

    abstract val type: RewardType

    fun loadSingle(activity: Activity, placementName: String?) = Single.create<Boolean> { emitter ->
        rewardListener = object : RewardListener {
            override fun onShown(provider: RewardProvider) {
            }

            override fun onAdsAvailable(provider: RewardProvider) {
                emitter.onSuccess(true)
                // Clearing after the first result keeps later callbacks away from a finished
                // emitter.
                rewardListener = null
            }

            override fun onAdsUnavailable(provider: RewardProvider) {
                emitter.onSuccess(false)
                rewardListener = null
            }

        }
        // Called after the listener is in place, so the availability result is not missed.
        load(activity, placementName)
    }

    /**
     * Subclasses can override this, and dropping the listener leaves a pending loadSingle
     * unfinished.
     */
    open fun cleanup() {
        rewardListener = null
    }
}
