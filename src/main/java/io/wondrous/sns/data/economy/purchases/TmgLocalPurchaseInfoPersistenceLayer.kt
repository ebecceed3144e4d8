/*
 * Contract for loading and saving the locally kept purchase list.
 */
package io.wondrous.sns.data.economy.purchases

import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.lang.reflect.InvocationTargetException

interface TmgLocalPurchaseInfoPersistenceLayer {

    fun load(): List<SnsPurchaseInfo>

    /**
     * Declared for Java callers.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun save(purchaseInfos: List<SnsPurchaseInfo>)

}
