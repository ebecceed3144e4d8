/*
 * Reacts to RxJava results for a birthday gate; kind decides whether accept() checks a server
 * Status for an age suspension or passes an error to the owner's activity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.AccountDeletedActivity;
import com.miratia.api.data.Status;

import io.reactivex.functions.Consumer;

public final class AgeGateHandler implements Consumer<Object> {
    /**
     * 0 handles the server's Status. Any other value passes a Throwable to the owner's activity.
     */
    public final int kind;
    public final BirthdayGate owner;

    public AgeGateHandler(BirthdayGate owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                Status status = (Status) arg;
                Context context = owner.activity;
                // The null check runs first, so equalsIgnoreCase is never called on a missing
                // type. All three conditions must hold, so an age suspension that still allows use
                // of the service changes nothing.
                if (status.getSuspensionType() != null && status.getSuspensionType().equalsIgnoreCase("AGE") && !status.getCanUseService()) {
                    ((PreferencesStore) owner.preferences).setBirthday(null);
                    Intent intent = new Intent(context, AccountDeletedActivity.class);
                    // Both flags clear the back stack, so the deleted-account screen starts in a
                    // fresh task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                break;

            default:
                owner.activity.handleFailure((Throwable) arg);
                break;
        }
    }
}
