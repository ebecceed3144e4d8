/*
 * Lists the growls fetched from the api and sends the tapped one as a chat message to the member
 * given by EXTRA_WITHID. onCreate reads the extras, shows the loading view and fetches the list.
 * Only the success callback builds growlsHolder and wires the click listener, so a tap cannot
 * reach sendGrowl before the holder exists. sendGrowl posts the growl's Message and closes the
 * screen on success.
 */
package com.dratatia.miratia.ui

import android.os.Bundle
import android.view.View
import app.core.GrowlsHolder
import app.core.applyInsetsNoToolbar
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityGrowlsBinding
import com.dratatia.miratia.util.Logger
import com.miratia.api.data.Growl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GrowlsActivity : BaseActivity() {

    companion object {
        lateinit var chatActivity: ChatActivity
    }

    private lateinit var binding : ActivityGrowlsBinding

    private var withId = 0
    private var growlName: String? = null

    private lateinit var growlsHolder : GrowlsHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGrowlsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyInsetsNoToolbar()
        setupToolbar(getString(R.string.growls))

        intent.extras?.apply {
            // Without extras, withId stays 0 and growlName stays null, and a send then still goes
            // to id 0.
            withId = getInt("EXTRA_WITHID")
            growlName = getString("EXTRA_NAME")
        }

        // Show loading
        showLoadingView()

        storeOwner.api.getGrowls().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ openGrowls ->
                Logger.debug("growls", openGrowls.Growls.toString())
                growlsHolder = GrowlsHolder(
                    this,
                    R.layout.listitem_growl,
                    ArrayList(openGrowls.Growls)
                )
                binding.list.adapter = growlsHolder
                binding.list.setOnItemClickListener { _, _, position, _ -> sendGrowl(growlsHolder.getItem(position)!!) }
                binding.list.requestFocus()
                hideLoadingView()

                // A null or empty list shows the empty view; a failed fetch below shows it too.
                if (openGrowls.Growls.isNullOrEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                } else {
                    binding.empty.visibility = View.GONE
                }

            }, {
                hideLoadingView()
                Logger.error("Growls", "Error", it)
                binding.empty.visibility = View.VISIBLE
            }).let {
                disposables.add(it)
            }
    }

    /**
     * Sends the tapped growl to the member (EXTRA_WITHID) as a chat message, stores it as sent the
     * way the chat stores its own, and goes back to the screen that opened the growls.
     */
    fun sendGrowl(growl: Growl) {
        showLoadingView()
        // On success the loading view is left up because finish closes the screen. Only the
        // failure path hides it, and it does so before handleFailure runs.
        disposables.add(storeOwner.api.sendMessage(withId, growl.Message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                insertMessage(message, withId, growl.Message, null, null, growlName)
                analyticsTracker.logMessageSent("growl")
                finish()
            }, {
                hideLoadingView()
                handleFailure(it)
            }))
    }
}
