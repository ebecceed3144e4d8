/*
 * Exposes the user's inventory as an Observable, plus a call to force it to reload.
 */
package io.wondrous.sns.data

import io.reactivex.Observable
import io.wondrous.sns.data.model.UserInventory

interface InventoryRepository {

    val userInventory: Observable<UserInventory>
    fun forceReload()
}
