/*
 * Lets Gson build each TmgGiftOption around one shared TmgGiftUrl, which the JSON alone cannot
 * supply.
 */
package io.wondrous.sns.api.tmg.economy.adapter

import com.google.gson.InstanceCreator
import io.wondrous.sns.api.tmg.economy.model.TmgGiftOption
import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl
import java.lang.reflect.Type

class GiftOptionInstanceCreator(private val tmgGiftUrl: TmgGiftUrl) :
    InstanceCreator<TmgGiftOption> {

    /**
     * The type is ignored, and each call returns a new option that Gson then populates.
     */
    override fun createInstance(type: Type?): TmgGiftOption {
        return TmgGiftOption(tmgGiftUrl)
    }
}
