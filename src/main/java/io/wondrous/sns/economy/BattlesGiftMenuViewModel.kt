/*
 * Provides the battles variant of the gift menu view model. It passes every repository through to
 * AbsGiftsMenuViewModel and overrides only the gift source and the tab order. The tab order is
 * read from the gifts config on the io scheduler.
 */
package io.wondrous.sns.economy

import com.selvetor.sns.features.SnsFeatures

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.economy.SnsHostEconomy
import io.wondrous.sns.data.model.gifts.GiftSource

import javax.inject.Inject

class BattlesGiftMenuViewModel @Inject constructor(
    giftRepo: GiftsRepository,
    private val configRepository: ConfigRepository,
    profileRepository: ProfileRepository,
    inventoryRepository: InventoryRepository,
    snsFeatures: SnsFeatures,
    economyManager: SnsEconomyManager,
    economy: SnsHostEconomy
) : AbsGiftsMenuViewModel(
    giftRepo,
    configRepository,
    profileRepository,
    inventoryRepository,
    economyManager,
    economy,
    snsFeatures
) {

    private val disposables = CompositeDisposable()

    override fun getGiftSource() = GiftSource.BATTLES

    /**
     * Each config emission yields its battleGiftTabs list. subscribeOn moves the config
     * subscription off the caller's thread onto the io scheduler.
     */
    override fun getTabsOrder(): Observable<List<String>> {
        return configRepository.getGiftsConfig()
            .map { config -> config.battleGiftTabs }
            .subscribeOn(Schedulers.io())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
