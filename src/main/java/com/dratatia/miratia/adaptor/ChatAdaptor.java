/*
 * Binds chat messages to list rows, each showing one of a text bubble, a picture thumbnail or a
 * voice button, aligned right for the user's own messages and left otherwise. The adapter keeps
 * its own copy of the messages, replaced wholesale by loadMessages. getView resets the row,
 * decides whether to show a timestamp by comparing with the previous message, then picks one
 * content kind. Voice playback uses one shared MediaPlayer and isPlaying flag for the whole list,
 * and picture taps query the content provider for every picture in the same conversation to open
 * in the photo viewer.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratia.api.data.ChatMessage;
import com.dratatia.miratia.R;
import com.dratatia.miratia.provider.MiratiaContract;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.util.AuthenticationManager;
import com.dratatia.miratia.util.InternationalHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatAdaptor extends BaseAdapter {

	/**
	 * 900000: fifteen minutes counted in milliseconds, the gap that makes a timestamp reappear.
	 */
	private static final long FIFTEEN_MINUTES = 15 * 60 * 1000;

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<ChatMessage> mMessages;
	private AuthenticationManager mSharedPrefsHelper;
	/**
	 * Maximum text bubble width: 66% of the display width truncated to int, e.g. 1080 px gives
	 * 712.
	 */
	private int mMaxWidth;
	/**
	 * Single player shared by every row; created per tap and released by stopMediaPlayer.
	 */
	private MediaPlayer mMediaPlayer;
	private boolean isPlaying = false;

	/**
	 * Copies the given messages instead of keeping the caller's list, so later changes to that
	 * list are not seen until loadMessages is called.
	 */
	public ChatAdaptor(Context context, ArrayList<ChatMessage> messages) {
		mSharedPrefsHelper = new AuthenticationManager(context);
		mMessages = new ArrayList<>();

		mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    mMaxWidth = (int)(display.getWidth() * 0.66);

	    if (messages != null) {
            mMessages.addAll(messages);
		}
	}

    /**
     * Replaces all messages and redraws; a null argument makes addAll throw.
     */
    public void loadMessages(ArrayList<ChatMessage> messages) {
        mMessages.clear();
        mMessages.addAll(messages);

        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * All three content views are hidden first, then at most one is shown, chosen in the order
	 * text, thumbnail, voice; a message with none of them shows only its timestamp.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ChatMessage message = (ChatMessage)getItem(position);

        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.listrow_chat, parent, false);

        	holder = new ViewHolder();
    		holder.container = (LinearLayout)convertView.findViewById(R.id.chat_container);
    		holder.timestamp = (TextView)convertView.findViewById(R.id.chat_timestamp);
    		holder.message = (TextView)convertView.findViewById(R.id.chat_message);
    		holder.picButton = (ImageButton)convertView.findViewById(R.id.chat_pic);
    		holder.voiceButton = (ImageButton)convertView.findViewById(R.id.chat_voice);

    		convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.message.setMaxWidth(mMaxWidth);
        holder.message.setVisibility(View.GONE);
        holder.picButton.setVisibility(View.GONE);
		holder.voiceButton.setVisibility(View.GONE);
        setTimestamp(holder, message, position);

        if (message.getMessage() != null) {
        	setMessage(holder, message);
        } else if (message.getThumbnail() != null) {
            setPicture(holder, message);
        } else if (message.getVoice() != null) {
            setVoice(holder, message);
        }

		return convertView;
	}

    /**
     * The click listener captures this row's holder so the button's selected state can be cleared
     * when playback ends.
     */
    private void setVoice(final ViewHolder holder, final ChatMessage message) {
		holder.voiceButton.setVisibility(View.VISIBLE);
        holder.voiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { onVoiceClick(message.getVoice(), holder); }
        });

		if (message.getFromMe()) {
			holder.voiceButton.setBackgroundResource(R.drawable.chat_from);
			holder.container.setGravity(Gravity.RIGHT);
		} else {
			holder.voiceButton.setBackgroundResource(R.drawable.chat_to);
			holder.container.setGravity(Gravity.LEFT);
		}
    }

    /**
     * Taps toggle through the adapter-wide isPlaying flag: when nothing plays, the old player is
     * released and a new one streams from the sound root plus the voice name; when something
     * plays, any voice button tap stops it.
     */
    private void onVoiceClick(final String voice, final ViewHolder holder) {

        if (!isPlaying) {
            isPlaying = true;
			stopMediaPlayer();
			mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(mSharedPrefsHelper.getSoundRoot() + voice));
            mMediaPlayer.start();

			mMediaPlayer.setOnCompletionListener((mp) -> {
				isPlaying = false;
				holder.voiceButton.setSelected(false);
			});

            holder.voiceButton.setSelected(true);
        } else {
            holder.voiceButton.setSelected(false);
            isPlaying = false;
            mMediaPlayer.stop();
        }
    }

	/**
	 * Stops and releases the current player and clears the field; does nothing when there is none.
	 * Called before each new playback so only one player exists at a time.
	 */
	public void stopMediaPlayer() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}

			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

    /**
     * The thumbnail is a file name relative to the app's private files directory; if decoding
     * fails the bitmap is null and the button shows no image.
     */
    private void setPicture(ViewHolder holder, final ChatMessage message) {
        holder.picButton.setVisibility(View.VISIBLE);

        File appDir = mContext.getFilesDir();
        String absolutePath = appDir.getAbsolutePath();
        String imgPath = String.format("%s/%s", appDir, message.getThumbnail());

        Bitmap b = BitmapFactory.decodeFile(imgPath);
        holder.picButton.setImageBitmap(b);

        holder.picButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { onPicClick(message.getWithId(), message.getPicture()); }
        });

        if (message.getFromMe()) {
            holder.picButton.setBackgroundResource(R.drawable.chat_from);
            holder.container.setGravity(Gravity.RIGHT);
        } else {
            holder.picButton.setBackgroundResource(R.drawable.chat_to);
            holder.container.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Opens the viewer on every picture of the conversation with the tapped one selected;
     * EXTRA_LOCAL is true here, unlike the blog viewer call, which passes false.
     */
    private void onPicClick(int withId, String picture) {
		String[] photos = loadPhotos(withId);

        Intent intent = new Intent(mContext, PhotoViewerActivity.class);
        intent.putExtra("EXTRA_LOCAL", true);
        intent.putExtra("EXTRA_PHOTOS", photos);
        intent.putExtra("EXTRA_SELECTEDPHOTO", picture);

        mContext.startActivity(intent);
    }

    private void setMessage(ViewHolder holder, ChatMessage message) {
        holder.message.setVisibility(View.VISIBLE);
        holder.message.setText(message.getMessage());

        if (message.getFromMe()) {
            holder.message.setBackgroundResource(R.drawable.chat_from);
            holder.container.setGravity(Gravity.RIGHT);
        } else {
            holder.message.setBackgroundResource(R.drawable.chat_to);
            holder.container.setGravity(Gravity.LEFT);
        }
    }

    /**
     * The first row always shows its time; later rows show it only when more than FIFTEEN_MINUTES
     * passed since the previous message. Example: previous 1000000 and current 2000000 differ by
     * 1000000 and show; a gap of exactly 900000 hides it.
     */
    private void setTimestamp(ViewHolder holder, ChatMessage curr, int position) {
        holder.timestamp.setText(InternationalHelper.getTimestamp((long)(curr.getTimeStamp())));

        if (position == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
        } else {
            ChatMessage prev = (ChatMessage)getItem(position - 1);
            double diff = curr.getTimeStamp() - prev.getTimeStamp();

            if (diff > FIFTEEN_MINUTES) {
                holder.timestamp.setVisibility(View.VISIBLE);
            } else {
                holder.timestamp.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Returns the picture names of one conversation, oldest first, skipping rows whose picture is
	 * null; returns an empty array when the query returns a null cursor or no rows.
	 */
	public String[] loadPhotos(Integer withId) {
		String[] projection = new String[] { "picture" };
		String selection = "withId = ? AND picture IS NOT NULL";
		String[] selectionArgs = new String[] { withId.toString() };
		String sortOrder = "timestamp ASC";

		Cursor cursor = mContext.getContentResolver().query(MiratiaContract.ChatMessageTable.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		List<String> photos = new ArrayList<>();
		int index;

		if(cursor != null) {
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// below adds nothing.
			cursor.moveToFirst();
			index = cursor.getColumnIndex("picture");

			while (!cursor.isAfterLast()) {
				photos.add(cursor.getString(index));
				cursor.moveToNext();
			}

			cursor.close();
		}

		return photos.toArray(new String[photos.size()]);
	}

	/**
	 * Views of one chat row, found once per inflated row and kept in its tag.
	 */
	private static final class ViewHolder {
		private LinearLayout container;
		private TextView timestamp;
		private TextView message;
		private ImageButton picButton;
		private ImageButton voiceButton;
	}
}
