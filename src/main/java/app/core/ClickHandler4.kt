/*
 * Click listener whose kind picks the action: kinds 0 and 1 close the owner's viewer, kind 2 saves
 * the owner's current media, and any other kind dismisses the viewer. The save runs on the IO
 * scheduler and reports back on the main thread. Its subscription joins the owner's disposables.
 */
package app.core

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import com.dratatia.miratia.ui.BaseActivity

class ClickHandler4(@JvmField val owner: MediaFragment, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner.closeViewer()
            }
            1 -> {
                owner.closeViewer()
            }
            2 -> {
                val uri = owner.media?.imageUrl
                // A null media or an empty image URL skips saving and dismisses the viewer
                // instead.
                if (uri.isNullOrEmpty()) {
                    owner.dismissViewer()
                } else {
                    owner.showProgress()
                    val media = owner.media
                    if (media != null) {
                        val downloadObservable = owner.mediaSaver().save(media, (owner.hostActivity() as BaseActivity).filesDir, !owner.settings().isEnabled()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        val consumer = MediaFragmentCallback(owner, 3)
                        val consumer2 = MediaFragmentCallback(owner, 0)
                        val action = RxCallbacks.emptyAction
                        val consumerObserver = ConsumerAdapter(8, consumer)
                        val error = ConsumerAdapter(7, consumer2)
                        // Success goes to callback kind 3, errors go to callback kind 0, and
                        // completion is ignored.
                        val singleObserver = LambdaObserver(consumerObserver, error, action)
                        downloadObservable.subscribe(singleObserver)
                        owner.disposables.add(singleObserver)
                    }
                }
            }
            else -> owner.dismissViewer()
        }
    }
}
