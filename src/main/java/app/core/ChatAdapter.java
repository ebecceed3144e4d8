/*
 * List adapter that renders chat messages as rows of a view-holder layout. Each row shows at most
 * one content kind, chosen in the order text, picture, voice. Sent messages align to the end and
 * received ones to the start, and a timestamp header appears only after a large gap. Picture rows
 * decode a file from the app's files directory and redraw it as a square with rounded corners and
 * a thin white border. The adapter also owns a MediaPlayer, which releasePlayer stops and frees
 * while resetting the playing flag.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.miratia.api.data.ChatMessage;

import java.util.ArrayList;

public final class ChatAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final int maxBubbleWidth;
    public final ArrayList messages;
    public MediaPlayer mediaPlayer;
    public boolean playing = false;
    public final AppPreferences appPreferences;

    /**
     * Copies the given messages into the adapter's own list, so later changes to the caller's list
     * are not seen; a null list yields an empty adapter.
     */
    public ChatAdapter(Context context, ArrayList messages) {
        this.appPreferences = new AppPreferences(context);
        this.messages = new ArrayList();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A bubble may take two thirds of the display width, truncated to whole pixels; a
        // 1080-pixel display gives 712.
        this.maxBubbleWidth = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.66d);
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    /**
     * Does nothing when no player exists; otherwise it stops the player if it is playing, releases
     * it and clears both fields so later calls see no player.
     */
    public final void releasePlayer() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playing = false;
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.messages.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Row ids are positions, so an id is not tied to a message once the list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder chatViewHolder;
        View rowView;
        ArrayList messages = this.messages;
        ChatMessage chatMessage = (ChatMessage) messages.get(position);
        // A fresh row is inflated once, and its child views are cached in a holder stored as the
        // row's tag; a recycled row reuses that holder.
        if (convertView == null) {
            View inflate = this.inflater.inflate(R.layout.listrow_chat, parent, false);
            ChatViewHolder newHolder = new ChatViewHolder();
            newHolder.container = (LinearLayout) inflate.findViewById(R.id.chat_container);
            newHolder.timestamp = (TextView) inflate.findViewById(R.id.chat_timestamp);
            newHolder.message = (TextView) inflate.findViewById(R.id.chat_message);
            newHolder.pic = (ImageButton) inflate.findViewById(R.id.chat_pic);
            newHolder.voice = (ImageButton) inflate.findViewById(R.id.chat_voice);
            inflate.setTag(newHolder);
            chatViewHolder = newHolder;
            rowView = inflate;
        } else {
            chatViewHolder = (ChatViewHolder) convertView.getTag();
            rowView = convertView;
        }
        chatViewHolder.message.setMaxWidth(this.maxBubbleWidth);
        // Every content view is hidden first because a recycled row may still show the previous
        // message's kind.
        chatViewHolder.message.setVisibility(View.GONE);
        chatViewHolder.pic.setVisibility(View.GONE);
        chatViewHolder.voice.setVisibility(View.GONE);
        if (chatMessage != null) {
            chatViewHolder.timestamp.setText(UserFormatter.formatTimestamp((long) chatMessage.getTimeStamp()));
            ChatMessage previousMessage = null;
            if (position > 0) {
                previousMessage = (ChatMessage) messages.get(position - 1);
            }
            // The timestamp shows on the first row, or when this message is more than 900000 newer
            // than the one before; stamps 1000000 and 50000 differ by 950000, so it shows.
            chatViewHolder.timestamp.setVisibility((previousMessage == null || chatMessage.getTimeStamp() - previousMessage.getTimeStamp() > 900000.0d) ? View.VISIBLE : View.GONE);
            // Text takes priority; picture and voice are considered only when there is no text.
            if (chatMessage.getMessage() != null) {
                chatViewHolder.message.setVisibility(View.VISIBLE);
                chatViewHolder.message.setText(chatMessage.getMessage());
                if (chatMessage.getFromMe()) {
                    chatViewHolder.message.setBackgroundResource(R.drawable.chat_send_bg);
                    chatViewHolder.message.setTextColor(this.context.getResources().getColor(android.R.color.white));
                    chatViewHolder.message.setLinkTextColor(this.context.getResources().getColor(android.R.color.white));
                    // Sent messages line up on the trailing side.
                    chatViewHolder.container.setGravity(Gravity.END);
                } else {
                    chatViewHolder.message.setBackgroundResource(R.drawable.chat_received_bg);
                    chatViewHolder.message.setTextColor(this.context.getResources().getColor(android.R.color.black));
                    chatViewHolder.message.setLinkTextColor(this.context.getResources().getColor(android.R.color.black));
                    chatViewHolder.container.setGravity(Gravity.START);
                }
            } else if (chatMessage.getPicture() != null) {
                chatViewHolder.pic.setVisibility(View.VISIBLE);
                // When the file cannot be decoded, the button is shown with a null bitmap.
                Bitmap picture = BitmapFactory.decodeFile(CollectionUtils2.concat(this.context.getFilesDir().getAbsolutePath(), "/", chatMessage.getPicture()));
                if (picture != null) {
                    Bitmap sourceBitmap = BitmapFactory.decodeFile(CollectionUtils2.concat(this.context.getFilesDir().getAbsolutePath(), "/", chatMessage.getPicture()));
                    // The output is a square whose side is the source width; the thumbnail below
                    // crops the source to the same square and recycles the decoded copy.
                    picture = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getWidth(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(picture);
                    Bitmap thumbnailRounded = ThumbnailUtils.extractThumbnail(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getWidth(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    BitmapShader bitmapShader = new BitmapShader(thumbnailRounded, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setShader(bitmapShader);
                    RectF rectF = new RectF(0.0f, 0.0f, thumbnailRounded.getWidth(), thumbnailRounded.getWidth());
                    // Fills a rectangle with an 8-pixel corner radius, using the image as the
                    // shader, then strokes the same outline with a white line one dp wide.
                    canvas.drawRoundRect(rectF, 8.0f, 8.0f, paint);
                    int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.context.getResources().getDisplayMetrics());
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(borderWidth);
                    canvas.drawRoundRect(rectF, 8.0f, 8.0f, paint);
                }
                chatViewHolder.pic.setImageBitmap(picture);
                // The click handler receives the adapter and this message.
                chatViewHolder.pic.setOnClickListener(new ClickDispatcher(this, 4, chatMessage));
                if (chatMessage.getFromMe()) {
                    chatViewHolder.pic.setBackgroundResource(R.drawable.chat_send_bg);
                    chatViewHolder.container.setGravity(Gravity.END);
                } else {
                    chatViewHolder.pic.setBackgroundResource(R.drawable.chat_received_bg);
                    chatViewHolder.container.setGravity(Gravity.START);
                }
            } else if (chatMessage.getVoice() != null) {
                chatViewHolder.voice.setVisibility(View.VISIBLE);
                // Clears a selected state left over from a recycled row before the click listener
                // is attached.
                chatViewHolder.voice.setSelected(false);
                chatViewHolder.voice.setOnClickListener(new ViewClickListener(this, chatMessage, chatViewHolder, 1));
                if (chatMessage.getFromMe()) {
                    chatViewHolder.container.setGravity(Gravity.END);
                } else {
                    chatViewHolder.container.setGravity(Gravity.START);
                }
            }
        }
        return rowView;
    }
}
