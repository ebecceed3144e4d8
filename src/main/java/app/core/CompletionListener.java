/*
 * The media player calls this when a voice message ends, and it resets the chat adapter's playback
 * state for the row that was playing.
 */
package app.core;

import android.media.MediaPlayer;

/**
 * Ends a chat voice message's playback: the adapter's player is released and the row's voice
 * button shows stopped again.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChatAdapter adapter;
    public final ChatViewHolder holder;

    public CompletionListener(ChatAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        adapter.playing = false;
        // Clearing the selected state gives the voice button its stopped look again.
        holder.voice.setSelected(false);
        adapter.releasePlayer();
    }
}
