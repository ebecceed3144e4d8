package com.dratatia.miratia.ui

import android.os.Bundle
import android.view.View
import app.core.GrowlsHolder
import app.core.applyInsetsNoToolbar
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityGrowlsBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class GrowlsActivity : BaseActivity() {

    companion object {
        private lateinit var chatActivity: ChatActivity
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
            withId = getInt("EXTRA_WITHID")
            growlName = getString("EXTRA_NAME")
        }

        // Show loading
        showLoadingView()

        // The adapter is created only inside this callback. growlsHolder stays uninitialised until
        // the request succeeds.
        storeOwner.api.openGrowls().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onSuccess = { openGrowls ->
                Logger.debug("growls", openGrowls.growls)
                growlsHolder = GrowlsHolder(
                    this,
                    R.layout.listitem_growl,
                    ArrayList(openGrowls.growls?.values ?: ArrayList())
                )
                binding.list.adapter = growlsHolder
                binding.list.requestFocus()
                dismissLoadingView()

                if (openGrowls.growls.isNullOrEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                } else {
                    binding.empty.visibility = View.GONE
                }

            }, onError = {
                dismissLoadingView()
                Logger.error("Growls", "Error", it)
                binding.empty.visibility = View.VISIBLE
            }).let {
                // Disposed with the activity through BaseActivity's disposables.
                disposables.add(it)
            }
    }
}
