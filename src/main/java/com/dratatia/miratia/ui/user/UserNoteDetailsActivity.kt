/*
 * Edits a note on a user. The intent supplies the note id, user id and existing text, and the text
 * fills the editor. Saving trims the text and, within the 2000-character limit, does one of three
 * things: adds a note when the note id is 0, updates a note whose text changed, or simply closes
 * when there is nothing to send. A successful request goes through onNoteSaved, which broadcasts
 * the update and finishes; a failure shows the error and re-enables the save item.
 */
package com.dratatia.miratia.ui.user

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityUserNoteDetailsBinding
import com.dratatia.miratia.ui.BaseActivity
import app.core.AppUiUtils.createMessageDialog
import io.reactivex.functions.Consumer
import app.core.LambdaObserver

class UserNoteDetailsActivity : BaseActivity() {

    private var userId = 0
    private var noteId = 0
    /**
     * The text the editor opened with; an existing note is updated only when the trimmed text
     * differs from it.
     */
    private var originalText: String? = null
    private lateinit var binding: ActivityUserNoteDetailsBinding
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val inflate = ActivityUserNoteDetailsBinding.inflate(
            layoutInflater, null, false)
        binding = inflate
        setContentView(inflate.root)
        val bundleExtra = intent.extras
        // Missing extras give 0 for both ids, so the editor then treats the note as new.
        noteId = bundleExtra?.getInt("EXTRA_NOTEID") ?: 0
        userId = bundleExtra?.getInt("EXTRA_USERID") ?: 0
        val string = bundleExtra?.getString("EXTRA_TEXT")
        originalText = string
        binding.note.setText(string)
        binding.note.requestFocus()
        setupToolbar(getString(R.string.note))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        item.isEnabled = true
        if (itemId == R.id.save) {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before any dialog appears or the screen finishes.
            inputMethodManager.hideSoftInputFromWindow(binding.note.windowToken, 0)
            // Removes leading and trailing characters at or below space, control characters
            // included; both the limit check and the request use this trimmed text.
            val trim = binding.note.text.toString().trim { it <= ' ' }
            val contentValues = ContentValues()
            contentValues.put("text",
                binding.note.text.toString())
            contentValues.put("timestamp",
                System.currentTimeMillis())
            // At over 2000 characters after trimming, e.g. 2001, only the message dialog shows and
            // nothing is sent.
            if (trim.length > 2000) {
                createMessageDialog(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.note_msg)).show()
                return true
            } else {
                showTitleMessage(getString(R.string.saving))
                // A failed save shows the error and enables the save item again for a retry.
                val onSaveError = Consumer<Throwable> { error ->
                    error.printStackTrace()
                    item.isEnabled = true
                    createMessageDialog(
                        this,
                        getString(R.string.dialog_title),
                        error.localizedMessage ?: error.toString()).show()
                }
                // A new note that is empty after trimming closes the editor without a request.
                if (noteId == 0) {
                    if (trim.length > 0) {
                        val observer = LambdaObserver(
                            Consumer<Any> { _ -> onNoteSaved() },
                            onSaveError,
                            Functions.EMPTY_ACTION)
                        storeOwner.api.addNote(userId, trim)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer)
                        disposables.add(observer)
                    } else {
                        finish()
                    }
                } else if (originalText == null || trim.compareTo(originalText!!) != 0) {
                    val observer = LambdaObserver(
                        Consumer<Any> { _ -> onNoteSaved() },
                        onSaveError,
                        Functions.EMPTY_ACTION)
                    storeOwner.api.updateNote(noteId, trim)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer)
                    disposables.add(observer)
                } else {
                    finish()
                }
            }
            // The save item stays disabled while the request runs, so another tap cannot start a
            // second request; onSaveError turns it back on.
            item.isEnabled = false
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** A saved note: the open notes list reloads on the note update broadcast, and the editor closes. */
    private fun onNoteSaved() {
        // setPackage limits delivery of the broadcast to this app's package.
        sendBroadcast(Intent("com.dratatia.miratia.action.NOTEUPDATE").setPackage("com.dratatia.miratia"))
        finish()
    }
}
