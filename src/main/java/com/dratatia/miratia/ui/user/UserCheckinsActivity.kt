/*
 * Lists a user's check-ins. onCreate takes the user id from the intent or a saved bundle, then
 * sets up the recycler view with a divider, the adapter and an empty view. It fetches the
 * check-ins only when the id is positive. The response replaces the adapter's data and hides the
 * loading view, while a failure hides it and closes the screen.
 */
package com.dratatia.miratia.ui.user

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.os.PersistableBundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityUserCheckinsBinding
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.util.views.EmptyRecyclerView
import app.core.ProfileDetailsAdapter
import app.core.DividerItemDecoration
import app.core.LambdaObserver
import io.wondrous.sns.util.extensions.setVisible
import com.miratia.api.data.UserCheckins
import io.reactivex.functions.Consumer
import java.util.ArrayList

class UserCheckinsActivity : BaseActivity() {
    /**
     * Built in init with an empty list before onCreate runs, so the recycler always gets an
     * adapter, even when nothing is fetched.
     */
    private val checkinsAdapter: ProfileDetailsAdapter
    private var userId = 0
    private lateinit var binding: ActivityUserCheckinsBinding
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityUserCheckinsBinding.inflate(
            layoutInflater, null,
            false
        )
        setContentView(binding.root)
        if (intent.extras != null) {
            userId = intent.getIntExtra("EXTRA_USER_ID", 0)
        } else if (bundle != null) {
            userId = bundle.getInt("EXTRA_USER_ID", 0)
        }
        setupToolbar(getString(R.string.checkins))
        val recyclerView: EmptyRecyclerView = binding.userCheckinsView
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        val dividerItemDecoration = DividerItemDecoration(this)
        dividerItemDecoration.dividerDrawable = getDrawable(R.drawable.user_item_divider)!!
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.setAdapter(checkinsAdapter)
        recyclerView.setEmptyView(binding.empty)
        // With a zero or negative id nothing is requested, and the list stays empty.
        if (userId > 0) {
            binding.loadingView.root.setVisible(true)
            val observer = LambdaObserver(
                Consumer<UserCheckins> { response ->
                    checkinsAdapter.setData(response.checkIns)
                    binding.loadingView.root.setVisible(false)
                },
                Consumer<Throwable> { error ->
                    error.printStackTrace()
                    binding.loadingView.root.setVisible(false)
                    finish()
                },
                Functions.EMPTY_ACTION
            )
            // The request runs on the io scheduler and its result is delivered on the main thread;
            // the observer is kept in disposables.
            storeOwner.api.getUserCheckins(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        // Saves the id under the same key that the restore path in onCreate reads.
        outState.putInt("EXTRA_USER_ID", userId)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    init {
        val userCheckinsAdapter = ProfileDetailsAdapter(ArrayList<Any?>(), this, 1)
        checkinsAdapter = userCheckinsAdapter
    }
}
