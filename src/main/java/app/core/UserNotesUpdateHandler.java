/*
 * Callback for the user notes screen, selected by the action code given at construction. Case 1
 * replaces the adapter's notes with a loaded response, toggles the empty view and hides the
 * loading overlay. Cases 0 and 2 show a network error, and case 2 also hides the empty view and
 * the overlay. Any other code treats the value as a Status: on OK it sends a note-update broadcast
 * and calls d on the adapter, and otherwise it shows the status message. Each case casts the value
 * to its own type and returns Unit.
 */
package app.core;

import com.miratia.api.data.Status;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.miratia.ui.user.UserNotesActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UserNotesUpdateHandler implements Function1 {
    public final int action;
    public final UserNotesActivity activity;

    public UserNotesUpdateHandler(UserNotesActivity userNotesActivity, int i) {
        this.action = i;
        this.activity = userNotesActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        UserNotesActivity userNotesActivity = this.activity;
        switch (i) {
            case 0:
                // Unlike case 2, this error leaves the empty view and the loading overlay as they
                // are.
                Throwable it = (Throwable) obj;
                int i2 = UserNotesActivity.DEFAULT_USER_ID;
                userNotesActivity.showNetworkError();
                return unit;
            case 1:
                NotesResponse response = (NotesResponse) obj;
                int i3 = UserNotesActivity.DEFAULT_USER_ID;
                List notes = response.getNotes();
                UserNotesAdapter notesAdapter = userNotesActivity.notesAdapter;
                if (notesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userNotesAdapter");
                    throw null;
                }
                // The null check on notes runs only after the adapter check, so a missing adapter
                // is reported first.
                Intrinsics.checkNotNullParameter(notes, "notes");
                // The adapter's own list is cleared and refilled in place, so anything holding
                // that list sees the new notes.
                ArrayList arrayList = notesAdapter.notes;
                arrayList.clear();
                arrayList.addAll((Collection) notes);
                notesAdapter.d();
                EmojiMetadataHolder emojiMetadataHolder = userNotesActivity.binding;
                if (emojiMetadataHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The empty view is visible exactly when the response has no notes; zero notes
                // shows it, three notes hide it.
                ViewExtensions.setVisible((TextView) emojiMetadataHolder.emptyView, notes.isEmpty());
                EmojiMetadataHolder emojiMetadataHolder2 = userNotesActivity.binding;
                if (emojiMetadataHolder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewExtensions.setVisible((LinearLayout) ((LoadingBinding) emojiMetadataHolder2.loading).root, false);
                return unit;
            case 2:
                Throwable it2 = (Throwable) obj;
                int i4 = UserNotesActivity.DEFAULT_USER_ID;
                userNotesActivity.showNetworkError();
                EmojiMetadataHolder emojiMetadataHolder3 = userNotesActivity.binding;
                if (emojiMetadataHolder3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView empty = (TextView) emojiMetadataHolder3.emptyView;
                Intrinsics.checkNotNullExpressionValue(empty, "empty");
                // On failure neither the empty text nor the overlay stays visible, which leaves
                // only the network error.
                ViewExtensions.setVisible(empty, false);
                EmojiMetadataHolder emojiMetadataHolder4 = userNotesActivity.binding;
                if (emojiMetadataHolder4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout linearLayout2 = (LinearLayout) ((LoadingBinding) emojiMetadataHolder4.loading).root;
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
                ViewExtensions.setVisible(linearLayout2, false);
                return unit;
            default:
                Status status = (Status) obj;
                int i5 = UserNotesActivity.DEFAULT_USER_ID;
                Intrinsics.checkNotNullParameter(status, "status");
                // Only the exact string OK counts as success; a null status string compares
                // unequal and goes to the else branch.
                if (Intrinsics.areEqual(status.getStatus(), "OK")) {
                    Intent intent = new Intent("com.dratatia.miratia.action.NOTEUPDATE");
                    // setPackage limits delivery of the broadcast to receivers in the named
                    // package.
                    intent.setPackage("com.dratatia.miratia");
                    userNotesActivity.sendBroadcast(intent);
                    androidx.recyclerview.widget.f adapter = userNotesActivity.notesAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userNotesAdapter");
                        throw null;
                    }
                    adapter.d();
                } else {
                    // A non-OK status is passed to showResultMessage with a null second argument.
                    userNotesActivity.showResultMessage(status, null);
                }
                return unit;
        }
    }
}
