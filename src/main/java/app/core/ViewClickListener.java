/*
 * Click handler whose kind picks one of three actions: clearing a text field and hiding views tied
 * to it, starting or stopping voice-message playback in a chat list, or opening a video call
 * screen for a user. Any kind without a case below does nothing on click here.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.dratatia.miratia.R;
import com.miratia.api.data.ChatMessage;
import com.miratia.api.data.user.UserDetails;

/**
 * One click handler for several views (kinds 2 and the default are in ViewClickListenerRest); kind selects the action and how target, extra and owner are
 * cast, so each constructor call must pass them in the matching order.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * Kind 0 takes an EditText, an ImageView and a TextView that may be null. Kind 1 takes a
     * ChatAdapter, a ChatMessage and a ChatViewHolder. Kind 3 takes a BearPageFragment, a
     * MaterialButton and UserDetails.
     */
    public final Object target;
    public final Object extra;

    /**
     * Arguments arrive as target, extra, owner and kind, which is not the order the fields are
     * declared in.
     */
    public ViewClickListener(Object target, Object extra, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                EditText editText = (EditText) target;
                ImageView imageView = (ImageView) extra;
                TextView textView = (TextView) owner;
                editText.getText().clear();
                imageView.setVisibility(View.GONE);
                // Only the text view is null-checked. The edit text and the image view must be
                // present.
                if (textView != null)
                    textView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ChatAdapter adapter = (ChatAdapter) target;
                ChatMessage chatMessage = (ChatMessage) extra;
                ChatViewHolder chatViewHolder = (ChatViewHolder) owner;
                String audioPath = chatMessage.getVoice();
                Context context = adapter.context;
                // playing is a single flag on the adapter, so a click on any voice message while
                // one is playing takes the stop branch below.
                if (!adapter.playing) {
                    try {
                       // The playback location is the SoundRoot preference string followed by the
                       // message's voice path.
                       String soundRoot = adapter.appPreferences.prefs.getString("SoundRoot", null);
                        adapter.mediaPlayer = MediaPlayer.create(context, Uri.parse(soundRoot + audioPath));
                        // MediaPlayer.create returns null when it cannot prepare the media. This
                        // case shows a toast and leaves playing false.
                        if (adapter.mediaPlayer == null) {
                            Toast.makeText(context, R.string.unable_to_play_audio_message, Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.playing = true;
                            adapter.mediaPlayer.start();
                            adapter.mediaPlayer.setOnCompletionListener(new CompletionListener(adapter, chatViewHolder));
                            // The voice view's selected state shows that playback is running, and
                            // the completion listener gets the adapter and holder for when
                            // playback ends.
                            chatViewHolder.voice.setSelected(true);
                        }
                    } catch (IllegalStateException | IllegalArgumentException | SecurityException ignored) {
                        // On any of these exceptions, the flag, the selection and the player are
                        // all reset, so the next click tries again from scratch.
                        Toast.makeText(context, R.string.unable_to_play_audio_message, Toast.LENGTH_SHORT).show();
                        adapter.playing = false;
                        chatViewHolder.voice.setSelected(false);
                        adapter.releasePlayer();
                    }
                } else {
                    // A click while playing clears the selection and the flag, then releases the
                    // player.
                    chatViewHolder.voice.setSelected(false);
                    adapter.playing = false;
                    adapter.releasePlayer();
                }
                break;
            case 3:
                BearPageFragment callFragment = (BearPageFragment) target;
                MaterialButton button = (MaterialButton) extra;
                UserDetails userDetails = (UserDetails) owner;
                Context buttonContext = button.getContext();
                // Throws NullPointerException if the button has no context, before any intent is
                // built.
                Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
                // The user id is turned into a string, and the third intent argument is always
                // null here.
                callFragment.startActivity(VideoCallIntents.newIntent(buttonContext, String.valueOf(userDetails.getUserId()), null));
                break;
        }
    }
}
