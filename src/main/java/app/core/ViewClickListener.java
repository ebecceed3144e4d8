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

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.ConfigActivity;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.ui.VideoCallActivity;

/**
 * One click handler for several views; kind selects the action and how target, extra and owner are
 * cast, so each constructor call must pass them in the matching order.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;

    /**
     * Builds the kind 2 handler, storing the config activity as extra, the text field as target
     * and the dialog view as owner.
     */
    public ViewClickListener(ConfigActivity extra, EditText target, View owner) {
        this.kind = 2;
        this.extra = extra;
        this.target = target;
        this.owner = owner;
    }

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
                // Kind 0 clears the field and hides the clear icon; the label is optional.
                editText.getText().clear();
                imageView.setVisibility(View.GONE);
                if (textView != null)
                    textView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ChatAdapter adapter = (ChatAdapter) target;
                ChatMessage chatMessage = (ChatMessage) extra;
                ChatViewHolder chatViewHolder = (ChatViewHolder) owner;
                String audioPath = chatMessage.getAudioPath();
                Context context = adapter.context;
                // Kind 1 toggles playback: a tap while playing stops and releases the player.
                if (!adapter.playing) {
                    try {
                       String soundRoot = adapter.imageCache.prefs.getString("SoundRoot", null);
                        // The stored SoundRoot prefix is joined to the message path; a missing
                        // prefix yields a "null" string prefix.
                        adapter.mediaPlayer = MediaPlayer.create(context, Uri.parse(soundRoot + audioPath));
                        // MediaPlayer.create returns null when the source cannot be prepared, so
                        // this shows a toast instead of starting.
                        if (adapter.mediaPlayer == null) {
                            Toast.makeText(context, R.string.unable_to_play_audio_message, 0).show();
                        } else {
                            adapter.playing = true;
                            adapter.mediaPlayer.start();
                            // The completion listener resets the adapter and indicator once
                            // playback ends.
                            adapter.mediaPlayer.setOnCompletionListener(new CompletionListener(adapter, chatViewHolder));
                            chatViewHolder.indicator.setSelected(true);
                        }
                    } catch (IllegalStateException | IllegalArgumentException | SecurityException ignored) {
                        Toast.makeText(context, R.string.unable_to_play_audio_message, 0).show();
                        adapter.playing = false;
                        chatViewHolder.indicator.setSelected(false);
                        adapter.releasePlayer();
                    }
                } else {
                    chatViewHolder.indicator.setSelected(false);
                    adapter.playing = false;
                    adapter.releasePlayer();
                }
                break;
            case 2:
                ConfigActivity configActivity = (ConfigActivity) extra;
                EditText editText2 = (EditText) target;
                View view2 = (View) owner;
                int i2 = ConfigActivity.NO_REQUEST_CODE;
                // Kind 2 requires a non-empty environment name before saving.
                if (editText2.getText().toString().isEmpty()) {
                    editText2.setError("Required field");
                } else {
                    AppPreferences appPreferences = configActivity.environments;
                    String environment = editText2.getText().toString();
                    appPreferences.prefs.edit().putString("Environment", environment).apply();
                    String.format("https://site.%s.use1.test.example/", editText2.getText());
                    // Changing environment logs out before the dialog is dismissed and the label
                    // refreshed.
                    configActivity.logout();
                    view2.findViewById(R.id.environment_sandbox_container).setVisibility(View.VISIBLE);
                    configActivity.helper.dismiss();
                    configActivity.environmentLabel.setText(configActivity.environments.getEnvironment());
                }
                break;
            case 3:
                BearPageFragment callFragment = (BearPageFragment) target;
                MaterialButton button = (MaterialButton) extra;
                UserDetails userDetails = (UserDetails) owner;
                String[] permissions = VideoCallActivity.REQUIRED_PERMISSIONS;
                Context buttonContext = button.getContext();
                Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
                // Kind 3 starts a video call with the user's id as a string.
                callFragment.startActivity(VideoCallIntents.newIntent(buttonContext, String.valueOf(userDetails.getUserId()), null));
                break;

            default:
                AppCompatImageView appCompatImageView = (AppCompatImageView) target;
                BearPageFragment fragment = (BearPageFragment) extra;
                String photo = (String) owner;
                Intent intent = new Intent(appCompatImageView.getContext(), PhotoViewerActivity.class);
                User user = fragment.user;
                // Default kind opens the photo viewer; user must be set, otherwise the
                // uninitialised-property error is thrown.
                if (user != null) {
                    intent.putExtra("EXTRA_USERNAME", user.getUsername());
                    intent.putExtra("EXTRA_LOCAL", false);
                    intent.putExtra("EXTRA_IS_PRIVATE_ENABLED", fragment.hasPendingUpdate);
                    // With no photo list, the clicked photo becomes a one-element list so the
                    // viewer has something to show.
                    if (fragment.options.length == 0) {
                        fragment.options = new String[1];
                        fragment.options[0] = photo;
                    }
                    intent.putExtra("EXTRA_PHOTOS", fragment.options);
                    intent.putExtra("EXTRA_SELECTEDPHOTO", photo);
                    fragment.startActivity(intent);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    throw null;
                }
        }
    }
}
