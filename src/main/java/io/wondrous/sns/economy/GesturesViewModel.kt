/*
 * Turns the user's inventory into gesture products, groups them into rows by the gesture type
 * order from the magic menu config, and keeps at most one selected gesture per type, saving the
 * selected IDs after each change. Data flows from inventory through a switchMap to the gesture
 * list, which is zipped with the type order to build gesturesItems. A selection goes from
 * handleProductSelected to downloadProductBundle (downloading only when no local path is set),
 * then to handleDownloadedProduct and finally updateSelectedGestures. lastClickedProducts is
 * shared between these steps so that only the latest click per type is applied.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.meetme.util.androidx.lifecycle.switchMap
import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureType

import javax.inject.Inject

class GesturesViewModel @Inject constructor(
    private val downloadManager: UnlockablesDownloadManager,
    private val gesturesPreferenceHelper: GesturesPreferenceHelper,
    giftsRepository: GiftsRepository,
    inventoryRepository: InventoryRepository,
    configRepository: ConfigRepository
) : RxViewModel() {

    /**
     * Only ever set to false in this class: when rows are built, or when loading gestures fails.
     */
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _isInMaintenance: MutableLiveData<Boolean> = MutableLiveData()
    val isInMaintenance: LiveData<Boolean> = _isInMaintenance
    private val _isDownloadingProduct = MutableLiveData<Pair<GestureProduct,Boolean>>()
    val isDownloadingProduct: LiveData<Pair<GestureProduct, Boolean>> = _isDownloadingProduct

    /**
     * Holds the latest clicked product per type; an entry is removed once that product has been
     * applied.
     */
    private val lastClickedProducts: MutableMap<GestureType, GestureProduct> = mutableMapOf()

    /**
     * Holds at most one product per type, because updateSelectedGestures removes any same-type
     * entry before adding.
     */
    private val selectedProducts = mutableListOf<GestureProduct>()
    private val _selectedProduct = MutableLiveData<Pair<GestureType, GestureProduct?>>()
    val selectedProduct: LiveData<Pair<GestureType, GestureProduct?>> = _selectedProduct


    // Inventory of the current user.
    private val inventory = (inventoryRepository.userInventory
            .onErrorResumeNext(Observable.empty())
            .subscribeOn(Schedulers.io())).toLiveData()

    // Gestures list that is filtered by inventory.
    private val gestures: LiveData<List<GestureProduct>> =
        inventory.switchMap() {
            (giftsRepository.getGesturesProducts(it)
                    .doOnError {
                        // Set to true only for TemporarilyUnavailableException and false for any
                        // other error; the stream then ends empty, so no list is emitted.
                        _isInMaintenance.postValue(it is TemporarilyUnavailableException)
                        _isLoading.postValue(false)
                    }
                    .onErrorResumeNext(Flowable.empty())
                    .subscribeOn(Schedulers.io())).toLiveData()
        }

    // Order of the gesture types from the magic menu config.
    private val gesturesOrder: LiveData<List<GestureType>> = (configRepository.magicMenuConfig
            .map { config -> config.gesturesOrder }
            .subscribeOn(Schedulers.io())).toLiveData()

    // Rows grouped by the configured type order; within a type, unlocked first, then by sort weight.
    val gesturesItems: LiveData<List<GestureRowItem>> = CompositeLiveData.zip(
            true,
            gestures,
            gesturesOrder,
            CompositeLiveData.OnAnyChanged2 { gestures, gestureOrder ->
                gestures?.let { gestureList ->
                    gestureOrder?.let { gestureOrders ->
                        _isLoading.value = false
                        // mapNotNull drops types that have no products, and products whose type is
                        // not in the order are left out. For example, order [HEART, THUMBS] with
                        // only THUMBS products yields one THUMBS row.
                        return@OnAnyChanged2 gestureOrders.mapNotNull { order ->
                            gestureList.filter {
                                it.type == order
                            }.sortedWith(
                                compareBy(
                                    { it.isUnlocked.not() },
                                    { it.sortWeight })
                            ).let { gesture ->
                                gesture.takeIf { gesture.isNotEmpty() }
                                    ?.let { GestureRowItem(order, getIconResId(order), it) }
                            }
                        }
                    }
                }
            })


    /**
     * A null product, such as a saved ID that is not in the loaded list, is ignored.
     */
    fun handleProductSelected(gesture: GestureProduct?) {
        gesture?.also {
            downloadProductBundle(it)
        }
    }

    private fun downloadProductBundle(gesture: GestureProduct) {
        lastClickedProducts.remove(gesture.type)
        // Replacing the entry makes an older click of the same type stale. If A's download is
        // still running when B of the same type is clicked, A is dropped when it finishes.
        lastClickedProducts[gesture.type] = gesture
        if (gesture.pathToDownloadedSource.isNullOrEmpty()) {
            // retry(2) allows up to three attempts in total; a final failure is swallowed and only
            // clears the downloading flag.
            downloadManager.download(gesture.productUrl)
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _isDownloadingProduct.value = gesture to true }
                .doAfterTerminate { _isDownloadingProduct.value = gesture to false }
                .subscribe({
                    // Storing the path means a later click on this same object skips the download.
                    gesture.pathToDownloadedSource = it.absolutePath
                    handleDownloadedProduct(gesture)
                }, { }).also(::addDisposable)
        } else {
            handleDownloadedProduct(gesture)
        }
    }

    private fun handleDownloadedProduct(gesture: GestureProduct) {
        // A product is applied only if it is still the latest click for its type.
        if (lastClickedProducts.containsValue(gesture)) {
            updateSelectedGestures(gesture)
            lastClickedProducts.remove(gesture.type)
        }
    }

    fun setInitialSelectedProductIds() {
        // Each saved ID goes through the toggle in updateSelectedGestures, so an ID that is
        // already selected gets deselected. This has an effect only once gestures has a value.
        gesturesPreferenceHelper.getSelectedGestureIds().forEach { savedGestureId ->
            handleProductSelected(gestures.value?.find { it.id == savedGestureId })
        }
    }

    private fun updateSelectedGestures(gesture: GestureProduct) {
        // get the product in the array that has the same type as the selected one
        val existingProductWithSameType: GestureProduct? = selectedProducts.find {
            it.type == gesture.type
        }

        // A product with the same ID removes the selection and emits (type, null); a different ID
        // replaces it. For example, selecting THUMBS id 5 when id 3 is selected leaves id 5 alone
        // for THUMBS.
        existingProductWithSameType?.let { product ->
            // remove it whether it is the same id or not
            selectedProducts.remove(product)

            // add the new one if it has a different id
            if (product.id == gesture.id) {
                // product we just selected has the same id as the one we have already selected and in the array
                _selectedProduct.value = gesture.type to null
            } else {
                // product we just selected has a different id from the one we have previously selected and in the array
                selectedProducts.add(gesture)
                _selectedProduct.value = gesture.type to gesture
            }
        } ?: run {
            selectedProducts.add(gesture)
            _selectedProduct.value = gesture.type to gesture
        }

        // Runs after every change, deselections included, so the stored IDs always match
        // selectedProducts.
        gesturesPreferenceHelper.saveSelectedGestureIds(selectedProducts.map { it.id })
    }

    /**
     * The when has no else branch, so a new GestureType needs its own branch here to compile.
     */
    private fun getIconResId(type: GestureType) = when (type) {
        GestureType.THUMBS -> R.drawable.sns_ic_gesture_thumbs
        GestureType.HEART -> R.drawable.sns_ic_gesture_heart
        GestureType.HANG -> R.drawable.sns_ic_gesture_hang
        GestureType.POINT -> R.drawable.sns_ic_gesture_point
        GestureType.CLOSED -> R.drawable.sns_ic_gesture_closed
        GestureType.PRAY -> R.drawable.sns_ic_gesture_pray
        GestureType.PALM -> R.drawable.sns_ic_gesture_palm
        GestureType.MEOW -> R.drawable.sns_ic_gesture_meow
    }

}
