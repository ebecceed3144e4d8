/*
 * Sends a tap on one of the empty chat's buttons down one of two paths, chosen by the kind fixed
 * at construction: either the activity's normal send path with a preset greeting, or the growl
 * picker.
 */
package app.core;

import android.view.View;
import android.widget.Button;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.ChatActivity;

/**
 * The empty chat's buttons: kind 2 ("say hi") sends the greeting as the pending message, kind 3
 * ("send growl") opens the growls to pick one.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final int kind;

    public ChatClickListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            // onSendFinished re-enables the button and hides the empty view once it is sent.
            activity.pendingMessage = activity.getString(R.string.say_hi_message_content);
            // The message and the button are stored on the activity before onSendClick runs, so
            // the send path already sees the greeting and knows which button to re-enable.
            activity.pendingButton = (Button) v;
            v.setEnabled(false);
            activity.onSendClick(v);
        } else {
            // Every kind other than 2 lands here, not only 3.
            activity.openGrowls();
        }
    }
}
