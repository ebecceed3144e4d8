/*
 * Shows gestures in a full-screen dialog with a bottom-sheet theme, as a vertical list backed by
 * GesturesRowAdapter, and keeps the list in step with GesturesViewModel's LiveData. A tap on a row
 * goes to the view model, and its selection and download updates come back through observers.
 * Those updates refresh the adapter, record usage times in the unlockables disk cache cleaner, and
 * send a result Intent to the target fragment. Injection in onAttach must come before onCreate,
 * which builds the adapter with the injected image loader.
 */
package io.wondrous.sns.economy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Views
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment
import io.wondrous.sns.ui.adapters.GesturesRowAdapter
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener
import javax.inject.Inject

class GesturesDialogFragment : SnsAppCompatDialogFragment() {

    companion object {
        const val TAG = "GesturesDialogFragment"

        @JvmStatic
        fun newInstance(): GesturesDialogFragment {
            return GesturesDialogFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var unlockablesDiskCacheCleaner: UnlockablesDiskCacheCleaner

    /**
     * Lazy, so the factory injected in onAttach is set before the first access from onViewCreated
     * or a row click.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(GesturesViewModel::class.java) }
    private lateinit var gestureRowAdapter: GesturesRowAdapter

    // The saved selection is applied only once, when the first item list arrives
    private var needInitialSelection = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, which reads imageLoader and may trigger the lazy view model
        // through the click listener.
        Injector.get(context).inject(this)
    }

    override fun getTheme(): Int {
        return R.style.Sns_Unlockables_BottomSheetDialog_Theme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onGestureClickListener = object : OnProductClickListener<GestureProduct> {
            override fun onProductClicked(product: GestureProduct) {
                viewModel.handleProductSelected(product)
            }
        }
        gestureRowAdapter = GesturesRowAdapter(onGestureClickListener, imageLoader)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Setting the layout to MATCH_PARENT inside the dialog's own onCreate makes the window
        // fill the screen instead of wrapping its content.
        val dialog = object : AppCompatDialog(requireContext(), theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // Window features must be requested before any content is set, so this happens before the
        // dialog is returned and the fragment view is attached.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_gestures_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBarContainer: View = view.findViewById<View>(R.id.sns_gift_menu_progress_bar_container)
        val maintenanceContainer: View =
            view.findViewById<View>(R.id.sns_gift_menu_maintenance_container)
        view.findViewById<TextView>(R.id.sns_gift_menu_progress_description).setText(R.string.sns_updating_gestures)
        // The touch-outside area is a view in the layout, so tapping outside the list closes the
        // dialog through this listener.
        view.findViewById<View>(R.id.sns_gift_menu_touch_outside).setOnClickListener { v: View? -> dismiss() }
        val rv: RecyclerView = view.findViewById(R.id.sns_gestures_menu_rv)
        val manager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = manager
        // With no item animator, selection and download toggles redraw in place without change
        // animations.
        rv.itemAnimator = null
        rv.adapter = gestureRowAdapter
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again on each onViewCreated.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { visible ->
            Views.setVisible(
                visible,
                progressBarContainer
            )
        })
        viewModel.isInMaintenance
            .observe(viewLifecycleOwner, Observer { visible -> Views.setVisible(visible, maintenanceContainer) })
        // Null lists are ignored. The flag is a fragment field and is not reset here, so a
        // recreated view does not apply the saved selection again.
        viewModel.gesturesItems.observe(viewLifecycleOwner, Observer { items ->
            if (items != null) {
                gestureRowAdapter.submitList(items)
                if (needInitialSelection) {
                    viewModel.setInitialSelectedProductIds()
                    needInitialSelection = false
                }
            }
        })
        // The pair is (gesture, isDownloading). When a download ends (false), the cache cleaner
        // gets a new usage time for that gesture's id and product URL.
        viewModel.isDownloadingProduct.observe(viewLifecycleOwner, Observer { pair ->
            if (pair != null) {
                val gesture = pair.first
                val isDownloading = pair.second
                gestureRowAdapter.setDownloading(gesture, isDownloading)
                if (!isDownloading) {
                    unlockablesDiskCacheCleaner.updateTimeOfUsageForUnlockableItem(gesture.id, gesture.productUrl)
                }
            }
        })
        // The pair is (type, gesture). A null gesture clears the selection for that type; the
        // adapter is still updated and the target still gets a result with a null product id.
        viewModel.selectedProduct.observe(viewLifecycleOwner, Observer { pair ->
            if (pair != null) {
                val type: GestureType = pair.first
                val gesture: GestureProduct? = pair.second
                if (gesture != null) {
                    unlockablesDiskCacheCleaner.updateTimeOfUsageForUnlockableItem(gesture.id, gesture.productUrl)
                }
                gestureRowAdapter.setSelected(type, gesture)
                notifyTarget(type, gesture)
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        FragmentUtils.findCallback(this, OnDialogFragmentDismissListener::class.java)?.onDialogFragmentDismissed(this, tag)
    }

    /**
     * Sends RESULT_OK on each selection change, with the type as its enum name and the source
     * fixed as "gestures".
     */
    private fun notifyTarget(type: GestureType, gesture: GestureProduct?) {
        val result = Intent()
            .putExtra("extra_selected_product_id", gesture?.id)
            .putExtra("extra_source", "gestures")
            .putExtra("extra_type", type.name)
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, result)
    }

    private fun <T> LiveData<T>.observe(block: (T) -> Unit) {
        observe(this@GesturesDialogFragment.viewLifecycleOwner, { block(it) })
    }
}
