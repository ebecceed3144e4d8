/*
 * Gives the chat screen typed access to its views: inflate builds R.layout.activity_chat, and bind
 * looks up the title bar, the list, the input box and the send button by id and stores them with
 * the root in final fields.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.activity_chat: the root and the views the screen reads, by id.
 */
public final class ActivityChatBinding {

    private final LinearLayout rootView;
    /**
     * Kept as a plain View, so callers get only View methods for it.
     */
    public final View layoutRoot;
    public final ImageView titleBarArrow;
    public final TextView titleBarUserName;
    public final ImageView videoCall;
    public final ListView list;
    public final EditText chatEdit;
    public final Button chatSend;

    private ActivityChatBinding(LinearLayout rootView, View layoutRoot, ImageView titleBarArrow, TextView titleBarUserName, ImageView videoCall, ListView list, EditText chatEdit, Button chatSend) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.titleBarArrow = titleBarArrow;
        this.titleBarUserName = titleBarUserName;
        this.videoCall = videoCall;
        this.list = list;
        this.chatEdit = chatEdit;
        this.chatSend = chatSend;
    }

    /**
     * Returns the same view bind received, already cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to resolve the root's layout_ attributes
        // against.
        return inflate(inflater, null, false);
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs;
        // attaching follows by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChatBinding bind(View rootView) {
        View layoutRoot = rootView.findViewById(R.id.layout_root);
        ImageView titleBarArrow = rootView.findViewById(R.id.title_bar_arrow);
        TextView titleBarUserName = rootView.findViewById(R.id.title_bar_user_name);
        ImageView videoCall = rootView.findViewById(R.id.video_call);
        ListView list = rootView.findViewById(R.id.list);
        EditText chatEdit = rootView.findViewById(R.id.chat_edit);
        Button chatSend = rootView.findViewById(R.id.chat_send);
        // The cast requires a LinearLayout root and throws otherwise; any id not found leaves its
        // field null.
        return new ActivityChatBinding((LinearLayout) rootView, layoutRoot, titleBarArrow, titleBarUserName, videoCall, list, chatEdit, chatSend);
    }
}
