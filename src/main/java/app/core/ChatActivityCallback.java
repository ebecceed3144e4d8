/*
 * Routes the results of chat-screen requests back into a ChatActivity through one callback type
 * whose behaviour is fixed by the mode given at construction. Mode 0 and every mode outside 0 to 6
 * take a Status and report its outcome. Mode 2 takes a UserDetails, fills the screen header and
 * then starts a coroutine load. The remaining modes take a Throwable and show an error, and some
 * of them also end the send flow. The callback keeps no state of its own and writes straight into
 * the activity's fields.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.ActivityChatBinding;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.ChatActivity;
import com.miratia.api.data.Status;

public final class ChatActivityCallback implements Function1<Object, Object> {
    public final ChatActivity activity;
    /**
     * Selects the branch taken in invoke and never changes, so one instance handles exactly one
     * kind of result.
     */
    public final int mode;

    public ChatActivityCallback(ChatActivity chatActivity, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
    }

    @Override // app.core.AlertTransform
    public final Object invoke(Object obj) {
        // obj must match the mode: a Status for mode 0 and the default branch, a UserDetails for
        // mode 2, and a Throwable for modes 1 and 3 to 6. Anything else fails with
        // ClassCastException. Every branch returns Unit.
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        ChatActivity chatActivity = this.activity;
        switch (i) {
            case 0:
                Status accountStatus = (Status) obj;
                // A null status fails here with NullPointerException before anything is shown.
                Intrinsics.checkNotNullParameter(accountStatus, "status");
                // Only the exact string OK counts as success, so a null status string goes to the
                // else branch.
                if (TextUtils.equals(accountStatus.getStatus(), "OK")) {
                    Intent intent = new Intent("com.dratatia.miratia.FollowService.action.FOLLOWUPDATE");
                    // Restricts the broadcast to receivers inside the app's own package.
                    intent.setPackage("com.dratatia.miratia");
                    chatActivity.sendBroadcast(intent);
                    // The result message is shown in both branches; success only adds the
                    // broadcast before it and the long toast after it.
                    chatActivity.showResultMessage(accountStatus, null);
                    Toast.makeText(chatActivity, chatActivity.getString(R.string.you_can_view_this_user_blogs), Toast.LENGTH_LONG).show();
                } else {
                    chatActivity.showResultMessage(accountStatus, null);
                }
                return unit;
            case 1:
                Throwable error = (Throwable) obj;
                chatActivity.showNetworkError();
                return unit;
            case 2:
                com.miratia.api.data.user.UserDetails userDetails = (com.miratia.api.data.user.UserDetails) obj;
                Intrinsics.checkNotNullParameter(userDetails, "userDetails");
                ActivityChatBinding binding = chatActivity.binding;
                // binding must already be set when the details arrive; otherwise this throws
                // UninitializedPropertyAccessException naming binding.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.titleBarUserName.setText(userDetails.getName());
                // These fields are assigned before the coroutine below is launched.
                chatActivity.mediaUnlocked = userDetails.getUnlockedByMe();
                chatActivity.thumbnailUrl = userDetails.getThumbnail();
                // The photo URL is set only when an image URL exists and otherwise keeps its
                // earlier value.
                if (userDetails.getImageUrl() != null) {
                    chatActivity.userPhotoUrl = CollectionUtils2.concat(chatActivity.settingsManager.getProfilePicRoot(), userDetails.getImageUrl());
                }
                // The load runs in the activity's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                ChatSuspendLambda load = new ChatSuspendLambda(1, chatActivity, 0);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> load.invoke(scope, (Continuation) continuation));
                return unit;
            case 3:
                Throwable error2 = (Throwable) obj;
                // Unlike the other error modes, this one passes the throwable on to the activity
                // instead of showing a fixed network error.
                chatActivity.handleFailure(error2);
                return unit;
            case 4:
                Throwable error3 = (Throwable) obj;
                // Mode 4 is the only error mode that rejects a null throwable.
                Intrinsics.checkNotNullParameter(error3, "e");
                chatActivity.showNetworkError();
                // Modes 4 and 6 also call onSendFinished after showing the error; modes 1 and 5
                // only show it.
                chatActivity.onSendFinished();
                return unit;
            case 5:
                Throwable error4 = (Throwable) obj;
                chatActivity.showNetworkError();
                return unit;
            case 6:
                Throwable error5 = (Throwable) obj;
                chatActivity.showNetworkError();
                chatActivity.onSendFinished();
                return unit;
            default:
                Status unlockStatus = (Status) obj;
                Intrinsics.checkNotNullParameter(unlockStatus, "status");
                if (TextUtils.equals(unlockStatus.getStatus(), "OK")) {
                    // The unlock message is stored under whatever name the title bar currently
                    // shows, which mode 2 sets when the details arrive.
                    int userId = chatActivity.userId;
                    ActivityChatBinding binding2 = chatActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    chatActivity.insertUnlockedMediaMessage(userId, binding2.titleBarUserName.getText().toString(), unlockStatus.getUnlockMessage());
                    Toast.makeText(chatActivity, chatActivity.getString(R.string.user_can_see_your_private_media), Toast.LENGTH_LONG).show();
                    BaseActivity.analyticsTracker.logMessageSent("unlock");
                    // Success updates the in-memory flag and the persisted setting, then hides the
                    // pending view; a non-OK status only shows the result message.
                    chatActivity.mediaUnlocked = true;
                    chatActivity.settingsManager.setPrivateMediaUnlocked(true);
                    chatActivity.hidePendingView();
                } else {
                    chatActivity.showResultMessage(unlockStatus, null);
                }
                return unit;
        }
    }
}
