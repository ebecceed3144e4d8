/*
 * Shows one user's notes in a list and lets the user add one. onCreate takes the user id from the
 * launch intent or, failing that, from saved state. It then builds the list around an empty
 * adapter and calls loadNotes, which fetches the notes off the main thread and hands them to the
 * adapter on it. A NoteUpdateReceiver is registered for the note-update action while the activity
 * lives and is unregistered in onDestroy. The add button opens UserNoteDetailsActivity for the
 * same user id.
 */
package com.dratatia.miratia.ui.user

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.core.DividerItemDecoration
import app.core.NoteUpdateReceiver
import app.core.NotesAdapter
import app.core.NotesListener
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.extensions.setVisible
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityUserNotesBinding
import com.dratatia.miratia.ui.BaseActivity
import java.util.ArrayList

class UserNotesActivity : BaseActivity(), NotesListener {
    private lateinit var binding: ActivityUserNotesBinding
    private var notesAdapter: NotesAdapter? = null
    /**
     * Stays 0 unless a positive id arrives, and loadNotes fetches nothing for 0 or below.
     */
    private var userId = DEFAULT_USER_ID
    private var noteUpdateReceiver: NoteUpdateReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any extras on the intent win. If they lack EXTRA_USERID, userId falls back to 0 and the
        // saved state is never read.
        if (intent.extras != null) {
            userId = intent.getIntExtra("EXTRA_USERID", DEFAULT_USER_ID)
        } else
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt("EXTRA_USERID", DEFAULT_USER_ID)
        }

        setupToolbar(getString(R.string.notes))

        binding.userNotesView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this)
        val drawable = getDrawable(R.drawable.user_item_divider)
        // Throws if the divider drawable cannot be loaded.
        dividerItemDecoration.dividerDrawable = drawable!!
        binding.userNotesView.addItemDecoration(dividerItemDecoration)

        // The adapter starts empty and receives the notes through setNotes in loadNotes; the
        // activity serves as its NotesListener.
        notesAdapter = NotesAdapter(ArrayList(), this, userId,this)
        binding.userNotesView.adapter = notesAdapter
        binding.userNotesView.emptyView = binding.empty


        loadNotes()

        // The null check keeps this instance from registering a second receiver; onDestroy clears
        // the field after unregistering, so the two steps stay paired.
        if (noteUpdateReceiver == null) {
            val intentFilter = IntentFilter("com.dratatia.miratia.action.NOTEUPDATE")
            // 4: receiver is not exported to other apps
            ContextCompat.registerReceiver(
                this,
                NoteUpdateReceiver(14, this).also { noteUpdateReceiver = it },
                intentFilter,
                null,
                null,
                4
            )
        }

        showTooltip(5, getString(R.string.notes_msg), "UserNote_Tip1")

        binding.addNoteButton.setOnClickListener {
            startActivity(Intent(this, UserNoteDetailsActivity::class.java).putExtra("EXTRA_USERID", userId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        noteUpdateReceiver?.let {
            unregisterReceiver(it)
            noteUpdateReceiver = null
        }
    }

    /**
     * Shows the loading view, then subscribes on the io scheduler and handles the result on the
     * main thread, adding the subscription to disposables. Either outcome hides the loading view
     * before doing anything else.
     */
    fun loadNotes() {
        if (userId > 0) {
            binding.loading.root.setVisible(true)
            disposables.apply {
                add(
                    storeOwner.api.getNotes(userId)
                        .map { response -> Result.success(response.notes) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ response ->
                            binding.loading.root.setVisible(false)
                            if (response.isSuccess()) {
                                response.data?.let { resp ->
                                    binding.userNotesView.postDelayed({
                                        // The notes are set 250 ms after the loading view is
                                        // hidden, and only if the activity still holds an adapter.
                                        notesAdapter?.setNotes(resp)
                                    }, 250)
                                }
                            } else {
                                // An error response with no error object shows no dialog; stream
                                // failures hide the loading indicator and show a dialog.
                                response.error?.let { error ->
                                    error.printStackTrace()
                                    showErrorDialog("Error", error.message)
                                }
                            }
                        }, { throwable ->
                            binding.loading.root.setVisible(false)
                            throwable.printStackTrace()
                            // Stream errors are logged and shown in a dialog; nothing is retried.
                            showErrorDialog("Error", throwable.message)
                        })
                )
            }
        }
    }
    companion object {

        const val DEFAULT_USER_ID = 0
    }

}
