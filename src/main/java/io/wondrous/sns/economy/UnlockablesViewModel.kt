/*
 * Builds the state of a purchasable menu of unlockable products, either face masks or backgrounds
 * depending on the source passed to setSource. Each inventory emission triggers a product lookup
 * for the current source. The resulting list is combined with the current tab categories to give
 * the filtered products, and the maintenance and empty-view flags are derived from it. The lookup
 * reads the source only when the inventory emits, so setSource must run before then. Tapping a
 * product downloads its bundle if needed and selects it afterwards. Recently used SKUs are kept in
 * memory and saved with the current tab in onCleared.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.meetme.util.androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.switchMap
import com.meetme.util.androidx.lifecycle.toLiveData
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.comparator.UnlockablesComparator
import io.wondrous.sns.data.economy.SnsHostEconomy
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UnlockableProductState
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.preference.StringListPreference
import io.wondrous.sns.preference.StringPreference
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.min

class UnlockablesViewModel @Inject constructor(
    economyManager: SnsEconomyManager,
    economy: SnsHostEconomy,
    giftsRepository: GiftsRepository,
    inventoryRepository: InventoryRepository,
    snsFeatures: SnsFeatures,
    configRepo: ConfigRepository,
    downloadManager: UnlockablesDownloadManager,
    unlockablesComparator: UnlockablesComparator,
    @Named("facemasks") private val faseMaskPreference: StringListPreference,
    @Named("backgrounds") private val backgroundPreference: StringListPreference,
    @Named("facemasksLatestTab") private val latestUsedFacemasksTabPreference: StringPreference,
    @Named("backgroundsLatestTab") private val latestUsedBackgroundsTabPreference: StringPreference
) : AbsPurchasableMenuViewModel<UnlockableProduct>(economyManager, economy, configRepo, snsFeatures) {

    private val configRepo: ConfigRepository
    private val downloadManager: UnlockablesDownloadManager
    private val unlockablesComparator: UnlockablesComparator
    /**
     * Used once, by the first product result that carries data: that product is selected, or the
     * selection is cleared if it isn't found, and the id is then reset so later emissions don't
     * reselect it.
     */
    var initialSelectedProductId: String? = null

    /**
     * Starts true and turns false on any emission from the product source, including failed
     * results.
     */
    private val _isLoading = MediatorLiveData<Boolean>()
    override fun isLoading(): LiveData<Boolean> = _isLoading
    private val _filteredProducts: LiveData<List<UnlockableProduct>>
    override fun getProducts() = _filteredProducts
    private val _isInMaintenance: LiveData<Boolean>
    override fun isInMaintenance() = _isInMaintenance
    private val _showEmptyView: LiveData<Boolean>
    override fun showEmptyView() = _showEmptyView
    /**
     * Pairs the product with whether its bundle download is in progress.
     */
    private val _isDownloadingProduct = MutableLiveData<Pair<UnlockableProduct, Boolean>>()
    val isDownloadingProduct: LiveData<Pair<UnlockableProduct, Boolean>> = _isDownloadingProduct

    private var _source = MutableLiveData<String>()
    val source: LiveData<String> = _source

    /**
     * Only the most recently tapped product may become selected when its download finishes, so a
     * slow earlier download can't override a later tap.
     */
    private var mLastClickedProduct: UnlockableProduct? = null
    /**
     * SKUs, most recent first, loaded by setSource; the list is not capped in memory, only on
     * display and on save.
     */
    private var recentlyUsedUnlockables: MutableList<String> = mutableListOf()
    private var recentlyUsedUnlockablesPreference: StringListPreference? = null
    private var latestUsedTabPreference: StringPreference? = null

    init {
        this.configRepo = configRepo
        this.downloadManager = downloadManager
        this.unlockablesComparator = unlockablesComparator

        // Gives no product LiveData until both the inventory and the source exist.
        val productsSource = inventoryRepository.userInventory
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toLiveData()
            .switchMap { inventory ->
                if (inventory != null && _source.value != null) {
                    getProductsLiveData(
                        giftsRepository,
                        inventory
                    )
                } else null
            }

        // Recomputes when either the products or the tab categories change; a null product list
        // gives a null result.
        _filteredProducts = CompositeLiveData.zip(
            true,
            productsSource.map { it.data },
            mTabCategories,
            CompositeLiveData.OnAnyChanged2 { products: List<UnlockableProduct>?, tags: List<String>? ->
                products?.let {
                    filterProducts(it, tags)
                }
            }
        )
        // Only a TemporarilyUnavailableException counts as maintenance; other failures don't.
        _isInMaintenance = Transformations.map(productsSource) { it.error is TemporarilyUnavailableException }
        // A null list counts as empty.
        _showEmptyView = Transformations.map(_filteredProducts) { it.isNullOrEmpty() }

        _isLoading.value = true
        _isLoading.addSource(productsSource) { _isLoading.value = false }
    }

    fun setSource(source: String) {
        // The preferences are chosen before the source is published, so they are in place before
        // any product result is filtered.
        setRecentlyUsedUnlockablesDefaultValues(source)
        setLatestUsedTabDefaultValue(source)
        _source.value = source
    }

    /**
     * An unrecognised source keeps whatever preference and list were set before.
     */
    private fun setRecentlyUsedUnlockablesDefaultValues(source: String) {
        when (source) {
            "backgrounds" -> recentlyUsedUnlockablesPreference = backgroundPreference
            "masks" -> recentlyUsedUnlockablesPreference = faseMaskPreference
        }

        recentlyUsedUnlockablesPreference?.let {
            recentlyUsedUnlockables = it.get().toMutableList()
        }
    }

    private fun setLatestUsedTabDefaultValue(source: String) {
        // An unrecognised source gives no preference, so the POPULAR tab is used.
        latestUsedTabPreference = when (source) {
            "backgrounds" -> latestUsedBackgroundsTabPreference
            "masks" -> latestUsedFacemasksTabPreference
            else -> null
        }
        // set POPULAR by default
        setSelectedTab(PurchasableMenuTab.fromId(latestUsedTabPreference?.get() ?: PurchasableMenuTab.POPULAR.tabId))
    }

    override fun getTabsOrder(): Observable<List<String>> =
        configRepo.unlockablesConfig
            .map { it.liveTabs }

    override fun getCategoriesForTabs(menuTab: PurchasableMenuTab): Observable<List<String>> =
        configRepo.unlockablesConfig
            .map { it.categoriesFor(menuTab.tabId) }

    /**
     * A non-null product is not selected here; selection happens once its bundle is available.
     */
    override fun handleProductSelected(product: UnlockableProduct?) {
        if (product == null) {
            // Must allow for "unselecting"
            super.handleProductSelected(product)
            return
        }

        val productId = product.id
        val selectedProductId = selectedProduct.value?.id
        // Compares ids rather than instances, so an equal product from a fresh emission still
        // toggles off.
        if (productId == selectedProductId) {
            // Selecting the already selected product unselects it
            super.handleProductSelected(null)
        } else {
            downloadProductBundle(product)
        }
    }

    private fun getProductsLiveData(
        giftsRepository: GiftsRepository,
        userInventory: UserInventory
    ): LiveData<Result<List<UnlockableProduct>>> =
        getProductsFlowable(giftsRepository, userInventory)
            .subscribeOn(Schedulers.io())
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread, so the selection updates LiveData safely.
                if (initialSelectedProductId != null && it.data != null) {
                    val product = it.data.find { it.id == initialSelectedProductId }
                    handleProductSelected(product)
                    initialSelectedProductId = null
                }
            }.toLiveData()

    private fun getProductsFlowable(giftsRepository: GiftsRepository,
                                    userInventory: UserInventory
    ): Flowable<List<UnlockableProduct>> {
        // Only "masks" and "backgrounds" are accepted; any other value throws here, at call time,
        // before any stream is built.
        return when (_source.value) {
            "masks" -> giftsRepository.getFaceMasksProducts(userInventory)
            "backgrounds" -> giftsRepository.getBackgroundsProducts(userInventory)
            else -> throw IllegalArgumentException("Unsupported source: ${_source.value}")
        }
    }

    private fun downloadProductBundle(product: UnlockableProduct) {
        mLastClickedProduct = product
        // A stored path skips the download, and the path is set after each successful download, so
        // later taps select at once.
        if (product.pathToDownloadedSource.isNullOrEmpty()) {
            val downloadFileDisposable = downloadManager
                .download(product.productUrl)
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _isDownloadingProduct.value = Pair(product, true)
                }
                .doAfterTerminate {
                    // Runs on success and on failure, so the in-progress flag always resets.
                    _isDownloadingProduct.value = Pair(product, false)
                }
                .subscribe({ file ->
                    product.pathToDownloadedSource = file.absolutePath
                    handleDownloadedProduct(product)
                }, { })
            addDisposable(downloadFileDisposable)
        }
        else {
            handleDownloadedProduct(product)
        }
    }

    private fun handleDownloadedProduct(product: UnlockableProduct) {
        // Example: tap A, which starts downloading, then tap B, which is already downloaded. B is
        // selected and the marker cleared, so when A finishes it doesn't match and is ignored.
        if (product == mLastClickedProduct) {
            super.handleProductSelected(product)
            mLastClickedProduct = null

            // Move the product to the front of the recently used list
            recentlyUsedUnlockables.remove(product.productSku)
            // Example: with [x, y, z], selecting y gives [y, x, z]; a new SKU w gives [w, x, y,
            // z].
            recentlyUsedUnlockables.add(0, product.productSku)
        }
    }

    private fun filterProducts(
        list: List<UnlockableProduct>,
        tagsToShow: List<String>?
    ): List<UnlockableProduct> {

        // The recent tag overrides the other tags, the state filter and the comparator: only
        // recency order is kept.
        if (tagsToShow?.contains(RECENTLY_USED_TAG) == true) {

            val filteredList = mutableListOf<UnlockableProduct>()

            (0 until min(recentlyUsedUnlockables.size, RECENTLY_USED_UNLOCKABLES_MAX_QUANTITY)).forEach {
                list.find { product ->
                    product.productSku == recentlyUsedUnlockables[it] &&
                        product.state == UnlockableProductState.UNLOCKED
                }?.let { product ->
                    filteredList.add(product)
                }
            }

            return filteredList
        }

        return list
            .filter { filterMatchingState(it) }
            // Without tags to show every product matches, otherwise it needs at least one of them
            .filter { tagsToShow == null || it.tags.intersect(tagsToShow).isEmpty().not() }
            .sortedWith(unlockablesComparator)
    }

    /**
     * The exclusive tab hides products in the HIDDEN state; every other tab keeps all states.
     */
    private fun filterMatchingState(it: UnlockableProduct) = when (selectedTab.value) {
        PurchasableMenuTab.EXCLUSIVE -> it.state != UnlockableProductState.HIDDEN
        else -> true
    }

    override fun onCleared() {
        // The tab saved here is the one setLatestUsedTabDefaultValue restores on the next
        // setSource.
        latestUsedTabPreference?.set(selectedTab.value?.tabId)
        // Saves at most seven SKUs, most recent first, so older entries are dropped from storage.
        recentlyUsedUnlockablesPreference?.set(
            recentlyUsedUnlockables.subList(
                0,
                min(
                    recentlyUsedUnlockables.size,
                    RECENTLY_USED_UNLOCKABLES_MAX_QUANTITY
                )
            )
        )
        super.onCleared()
    }

    companion object {
        /**
         * The same cap limits both the recent tab and the saved list.
         */
        const val RECENTLY_USED_UNLOCKABLES_MAX_QUANTITY = 7
        private const val RECENTLY_USED_TAG = "recent"
    }
}
