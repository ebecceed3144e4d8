/*
 * Binds a list of blog posts to recycled list rows. Each row shows the author thumbnail, name and
 * timestamp, an optional link, image and message, a like label, and either a delete or a like
 * button, depending on whether the user id in AppPreferences matches the post's author. The
 * picture roots and the target image width are read once in the constructor and reused for every
 * row. Clicks go to PostItemClickListener objects, each built with this adapter, the post and an
 * action number: 0 header, 1 image, 2 likes, 3 delete, 4 like. toggleLike changes a post in memory
 * and asks the list to redraw.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;
import com.miratia.api.data.BlogMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BlogAdapter extends BaseAdapter {
    public final String blogPicRoot;
    public final Context context;
    /**
     * When true, rows show the arrow and their header accepts clicks; it starts false and is read
     * on every getView call.
     */
    public boolean editMode;
    public final List<BlogMessage> items;
    public final LayoutInflater inflater;
    public final StateListener listener;
    public final String profilePicRoot;
    /**
     * Every post image is scaled to this width, which is 90% of the default display width in
     * pixels.
     */
    public final float thumbnailWidth;

    /**
     * A null list is replaced by an empty ArrayList, so getCount returns 0 instead of throwing.
     * Either picture root may be null when that preference is unset.
     */
    public BlogAdapter(Context context, List<BlogMessage> list, StateListener stateListener) {
        this.listener = stateListener;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.profilePicRoot = defaultSharedPreferences.getString("ProfilePicRoot", null);
        this.blogPicRoot = defaultSharedPreferences.getString("BlogPicRoot", null);
        // For example, a display 1080 pixels wide gives 1080 × 0.9 = 972.0.
        this.thumbnailWidth = (float) (((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth() * 0.9d);
        List<BlogMessage> emptyList = new ArrayList<>();
        if (list != null) {
            this.items = list;
        } else {
            this.items = emptyList;
        }
        this.editMode = false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list rather than a particular post.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        BlogViewHolder holder;
        final BlogMessage blogPost = this.items.get(position);
        // A new row is inflated and its child views are cached in a BlogViewHolder stored as the
        // row's tag. A recycled row reuses that holder and still carries the previous post's
        // visibility and text, which is why every branch below sets each view explicitly.
        if (convertView == null) {
            holder = new BlogViewHolder();
            rowView = this.inflater.inflate(R.layout.listrow_blog, (ViewGroup) null);
            holder.header = (LinearLayout) rowView.findViewById(R.id.blog_header);
            holder.footer = (LinearLayout) rowView.findViewById(R.id.blog_footer);
            holder.thumbnail = (ThumbnailView) rowView.findViewById(R.id.blog_thumbnail);
            holder.name = (TextView) rowView.findViewById(R.id.blog_name);
            holder.timestamp = (TextView) rowView.findViewById(R.id.blog_timestamp);
            holder.link = (TextView) rowView.findViewById(R.id.blog_link);
            holder.image = (ThumbnailView) rowView.findViewById(R.id.blog_image);
            holder.message = (TextView) rowView.findViewById(R.id.blog_message);
            holder.likes = (TextView) rowView.findViewById(R.id.blog_likes);
            holder.deleteButton = (ImageButton) rowView.findViewById(R.id.blog_delete);
            holder.likeButton = (ImageButton) rowView.findViewById(R.id.blog_like);
            holder.arrow = (ImageView) rowView.findViewById(R.id.blog_arrow);
            holder.watermark = (TextView) rowView.findViewById(R.id.blog_watermark);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (BlogViewHolder) convertView.getTag();
        }
        // The thumbnail URL is profilePicRoot followed by the post's thumbnail path; it is set on
        // the view and then loaded.
        holder.thumbnail.setImageUrl(this.profilePicRoot + blogPost.getThumbnail());
        holder.thumbnail.loadImage(Bits.newBuilder(this.profilePicRoot).append(blogPost.getThumbnail()).toString());
        holder.name.setText(blogPost.getName());
        // The post timestamp is scaled by 1000 and truncated to a long before formatting, so 1.5f
        // becomes 1500.
        holder.timestamp.setText(UserFormatter.formatTimestamp((long) (blogPost.getTimestamp() * 1000.0f)));
        // Attaching a click listener makes a view clickable, so the edit-mode branch below must
        // come after this line to turn clickability off again outside edit mode.
        holder.header.setOnClickListener(new PostItemClickListener(this, blogPost, 0));
        // The arrow uses INVISIBLE so it keeps its space when hidden.
        if (this.editMode) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.header.setClickable(true);
        } else {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.header.setClickable(false);
        }
        // Link and message use GONE when absent, unlike the arrow, so the row shrinks instead of
        // leaving an empty gap.
        if (blogPost.getLink() != null) {
            holder.link.setVisibility(View.VISIBLE);
            holder.link.setText(blogPost.getLink());
        } else {
            holder.link.setVisibility(View.GONE);
        }
        // The watermark is reset to hidden on every row and is shown again only for images whose
        // name contains "_blur".
        holder.watermark.setVisibility(View.GONE);
        if (blogPost.getImage() != null) {
            holder.image.setVisibility(View.VISIBLE);
            // Scale factor that makes the image exactly thumbnailWidth wide while keeping its
            // aspect ratio: width 972 and a 486×300 image give scale = 2 and a 972×600 view.
            float scale = this.thumbnailWidth / blogPost.getImageWidth();
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = (int) (blogPost.getImageWidth() * scale);
            layoutParams.height = (int) (scale * blogPost.getImageHeight());
            holder.image.setLayoutParams(layoutParams);
            holder.image.loadImage(this.blogPicRoot + blogPost.getImage());
            if (blogPost.getImage().contains("_blur")) {
                holder.watermark.setVisibility(View.VISIBLE);
            }
            holder.image.setOnClickListener(new PostItemClickListener(this, blogPost, 1));
        } else {
            holder.image.setVisibility(View.GONE);
        }
        if (blogPost.getMessage() != null) {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(blogPost.getMessage());
        } else {
            holder.message.setVisibility(View.GONE);
        }
        holder.footer.setVisibility(View.VISIBLE);
        // Builds the like label: a count of 0 gives empty text, 1 gives "1 Like", and any count
        // above 1 appends "s", so 3 gives "3 Likes".
        if (blogPost.getLikeCount() > 0) {
            String likesText = String.format(Locale.getDefault(), "%d Like", Integer.valueOf(blogPost.getLikeCount()));
            if (blogPost.getLikeCount() > 1) {
                likesText = likesText + "s";
            }
            holder.likes.setText(likesText);
        } else {
            holder.likes.setText("");
        }
        holder.likes.setOnClickListener(new PostItemClickListener(this, blogPost, 2));
        // The like button's selected state mirrors the post's like flag, so a toggle shows up on
        // the next redraw.
        holder.likeButton.setSelected(blogPost.getLike());
        // A new AppPreferences is created for each row to read the stored user id. The author of a
        // post sees the delete button in place of the like button.
        if (new AppPreferences(this.context).getUserId() == blogPost.getUserId()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.likeButton.setVisibility(View.GONE);
            holder.deleteButton.setOnClickListener(new PostItemClickListener(this, blogPost, 3));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            // For other users' posts, the like button is hidden when the image name contains
            // "_blur" or "LockedContent"; posts without an image always show it.
            if (blogPost.getImage() != null) {
                if (blogPost.getImage().contains("_blur") || blogPost.getImage().contains("LockedContent")) {
                    holder.likeButton.setVisibility(View.GONE);
                } else {
                    holder.likeButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.likeButton.setVisibility(View.VISIBLE);
            }
            // The like listener is attached even when the button is hidden.
            holder.likeButton.setOnClickListener(new PostItemClickListener(this, blogPost, 4));
        }
        return rowView;
    }

    /**
     * Flips the like flag, then moves the count one step in the same direction: an unliked post
     * with count 4 becomes liked with 5. notifyDataSetChanged makes the list run getView again,
     * which refreshes the label and the button.
     */
    public final void toggleLike(BlogMessage blogPost) {
        blogPost.setLike(!blogPost.getLike());
        if (blogPost.getLike()) {
            blogPost.setLikeCount(blogPost.getLikeCount() + 1);
        } else {
            blogPost.setLikeCount(blogPost.getLikeCount() - 1);
        }
        notifyDataSetChanged();
    }
}
