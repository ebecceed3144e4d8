/*
 * Lets Gson build each TmgGiftAnimation around one shared TmgGiftUrl, which the JSON alone cannot
 * supply.
 */
package io.wondrous.sns.api.tmg.economy.adapter

import com.google.gson.InstanceCreator
import io.wondrous.sns.api.tmg.economy.model.TmgGiftAnimation
import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl
import java.lang.reflect.Type

class GiftAnimationInstanceCreator(private val tmgGiftUrl: TmgGiftUrl) :
    InstanceCreator<TmgGiftAnimation> {

    /**
     * The type is ignored, and Gson then fills the JSON fields into this new object.
     */
    override fun createInstance(type: Type?): TmgGiftAnimation {
        return TmgGiftAnimation(tmgGiftUrl)
    }
}
