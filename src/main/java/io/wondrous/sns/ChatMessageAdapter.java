/*
 * Keeps the broadcast's chat messages in one list, in display order, and binds each one to a
 * ChatHolder. ChatViewHolderFactory picks both the view type and the holder, and the holder gets
 * the callback and image loader given to the constructor. add and clear change the list without
 * notifying the RecyclerView, so the caller sends the matching notify call. checkParticipantLevel
 * and banParticipant instead edit messages in place and call notifyItemChanged for each row they
 * touch. onDestroy drops the callback and loader, so holders created after it receive null for
 * both.
 */
package io.wondrous.sns;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.livechat.ChatHolder;
import io.wondrous.sns.livechat.ChatViewHolderFactory;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

/**
 * The messages of a broadcast's chat, each shown with the row that
 * {@link ChatViewHolderFactory} picks for its type.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatHolder> {

    /**
     * This is the same list that getItems hands out, so whatever a caller does to it reaches the
     * adapter without any notify call.
     */
    private final List<ChatMessage> mItems = new ArrayList<>();

    @Nullable
    private IAdapterCallback mCallback;

    @Nullable
    private SnsImageLoader mImageLoader;

    @Nullable
    private String mChatName;

    public ChatMessageAdapter(@NonNull IAdapterCallback callback, @NonNull SnsImageLoader imageLoader) {
        mCallback = callback;
        mImageLoader = imageLoader;
    }

    /**
     * The name of the chat the messages belong to.
     */
    public void setChatName(@Nullable String chatName) {
        mChatName = chatName;
    }

    @Nullable
    public String getChatName() {
        return mChatName;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the message itself, so RecyclerView recycles rows of different
        // message types in separate pools.
        return ChatViewHolderFactory.getItemViewType(mItems.get(position));
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ChatViewHolderFactory.create(viewType, parent, mCallback, mImageLoader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        // The unchecked warning is silenced because the holder's message type isn't known here;
        // this relies on the holder built for this position's view type accepting that message.
        holder.renderChatMessage(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public ChatMessage getItem(int position) {
        return mItems.get(position);
    }

    public List<ChatMessage> getItems() {
        return mItems;
    }

    public void add(int position, ChatMessage message) {
        // position must lie in 0..size, or ArrayList throws IndexOutOfBoundsException.
        mItems.add(position, message);
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * Keeps the participant's level the same on all their messages: a message without a level
     * takes the one already shown for the participant, and a message with a level brings the
     * earlier messages up to it.
     */
    public void checkParticipantLevel(ParticipantChatMessage message) {
        // A message with no participant, or a participant without an object id, changes nothing.
        String participantId = participantId(message);
        if (participantId == null) {
            return;
        }
        Level level = message.viewerLevel();
        // Example: shown messages A and B of participant p have level 3. A new message M of p with
        // no level takes 3 from A, and the loop stops. A new M with level 4 sets A and B to 4 and
        // redraws both rows. If no earlier message of p has a level, M keeps none.
        for (int i = 0; i < mItems.size(); i++) {
            ChatMessage item = mItems.get(i);
            // Skips other participants' messages, and skips M itself in case it was already added
            // to the list.
            if (!(item instanceof ParticipantChatMessage) || item == message
                    || !participantId.equals(participantId((ParticipantChatMessage) item))) {
                continue;
            }
            ParticipantChatMessage other = (ParticipantChatMessage) item;
            if (level == null) {
                // The messages already shown share one level, so the first one found will do.
                if (other.viewerLevel() != null) {
                    message.setViewerLevel(other.viewerLevel());
                    return;
                }
            } else if (!level.equals(other.viewerLevel())) {
                other.setViewerLevel(level);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Marks every message of the participant as banned.
     */
    public void banParticipant(String participantObjectId) {
        // A null id matches nothing. Messages that are already banned are set again and still
        // redrawn.
        for (int i = 0; i < mItems.size(); i++) {
            ChatMessage item = mItems.get(i);
            if (item instanceof ParticipantChatMessage) {
                SnsChatParticipant participant = ((ParticipantChatMessage) item).getParticipant();
                if (participant != null && participantObjectId != null && participantObjectId.equals(participant.getObjectId())) {
                    ((ParticipantChatMessage) item).setBanned(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void onDestroy() {
        mCallback = null;
        mImageLoader = null;
    }

    @Nullable
    private static String participantId(ParticipantChatMessage message) {
        SnsChatParticipant participant = message.getParticipant();
        return participant != null ? participant.getObjectId() : null;
    }
}
