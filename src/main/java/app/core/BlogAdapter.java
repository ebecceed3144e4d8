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

/**
 * ListView adapter for blog posts. Rows are recycled through a BlogViewHolder tag, so every bind
 * must set each view's state again.
 */
public final class BlogAdapter extends BaseAdapter {
    public final String blogPicRoot;
    public final Context context;
    public boolean editMode;
    public final List<BlogMessage> items;
    public final LayoutInflater inflater;
    public final StateListener listener;
    public final String profilePicRoot;
    public final float thumbnailWidth;

    public BlogAdapter(Context context, List<BlogMessage> list, StateListener stateListener) {
        this.listener = stateListener;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.profilePicRoot = defaultSharedPreferences.getString("ProfilePicRoot", null);
        this.blogPicRoot = defaultSharedPreferences.getString("BlogPicRoot", null);
        // Images are scaled to 90% of the display width; on a 1080 px wide display that is 972.
        this.thumbnailWidth = (float) (((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth() * 0.9d);
        List<BlogMessage> arrayList = new ArrayList<>();
        // A null list becomes an empty one. A given list is used directly, not copied, so the
        // caller's changes to it show after notifyDataSetChanged.
        if (list != null) {
            this.items = list;
        } else {
            this.items = arrayList;
        }
        this.editMode = false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        BlogViewHolder holder;
        final BlogMessage blogPost = this.items.get(i);
        // A recycled view must carry the BlogViewHolder set by setTag below.
        if (view == null) {
            holder = new BlogViewHolder();
            inflate = this.inflater.inflate(R.layout.listrow_blog, (ViewGroup) null);
            holder.header = (LinearLayout) inflate.findViewById(R.id.blog_header);
            holder.footer = (LinearLayout) inflate.findViewById(R.id.blog_footer);
            holder.thumbnail = (ThumbnailView) inflate.findViewById(R.id.blog_thumbnail);
            holder.name = (TextView) inflate.findViewById(R.id.blog_name);
            holder.timestamp = (TextView) inflate.findViewById(R.id.blog_timestamp);
            holder.link = (TextView) inflate.findViewById(R.id.blog_link);
            holder.image = (ThumbnailView) inflate.findViewById(R.id.blog_image);
            holder.message = (TextView) inflate.findViewById(R.id.blog_message);
            holder.likes = (TextView) inflate.findViewById(R.id.blog_likes);
            holder.deleteButton = (ImageButton) inflate.findViewById(R.id.blog_delete);
            holder.likeButton = (ImageButton) inflate.findViewById(R.id.blog_like);
            holder.arrow = (ImageView) inflate.findViewById(R.id.blog_arrow);
            holder.watermark = (TextView) inflate.findViewById(R.id.blog_watermark);
            inflate.setTag(holder);
        } else {
            inflate = view;
            holder = (BlogViewHolder) view.getTag();
        }
        holder.thumbnail.setImageUrl(this.profilePicRoot + blogPost.getThumbnail());
        holder.thumbnail.loadImage(Bits.newBuilder(this.profilePicRoot).append(blogPost.getThumbnail()).toString());
        holder.name.setText(blogPost.getName());
        holder.timestamp.setText(UserFormatter.formatTimestamp((long) (blogPost.getTimestamp() * 1000.0f)));
        holder.header.setOnClickListener(new PostItemClickListener(this, blogPost, 0));
        // Visibility 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; the arrow uses INVISIBLE so
        // it keeps its space when hidden.
        if (this.editMode) {
            holder.arrow.setVisibility(0);
            holder.header.setClickable(true);
        } else {
            holder.arrow.setVisibility(4);
            holder.header.setClickable(false);
        }
        if (blogPost.getLink() != null) {
            holder.link.setVisibility(0);
            holder.link.setText(blogPost.getLink());
        } else {
            holder.link.setVisibility(8);
        }
        // Reset before the image check so a recycled row never keeps the watermark from an earlier
        // "_blur" image.
        holder.watermark.setVisibility(8);
        if (blogPost.getImage() != null) {
            holder.image.setVisibility(0);
            // Scale factor that makes the image exactly thumbnailWidth wide while keeping its
            // aspect ratio: width 972 and a 486×300 image give d = 2 and a 972×600 view.
            float d = this.thumbnailWidth / blogPost.getImageWidth();
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = (int) (blogPost.getImageWidth() * d);
            layoutParams.height = (int) (d * blogPost.getImageHeight());
            holder.image.setLayoutParams(layoutParams);
            holder.image.loadImage(this.blogPicRoot + blogPost.getImage());
            if (blogPost.getImage().contains("_blur")) {
                holder.watermark.setVisibility(0);
            }
            holder.image.setOnClickListener(new PostItemClickListener(this, blogPost, 1));
        } else {
            holder.image.setVisibility(8);
        }
        if (blogPost.getMessage() != null) {
            holder.message.setVisibility(0);
            holder.message.setText(blogPost.getMessage());
        } else {
            holder.message.setVisibility(8);
        }
        holder.footer.setVisibility(0);
        // Zero likes shows nothing, one shows "1 Like", more add an "s", as in "3 Likes".
        if (blogPost.getLikeCount() > 0) {
            String format = String.format(Locale.getDefault(), "%d Like", Integer.valueOf(blogPost.getLikeCount()));
            if (blogPost.getLikeCount() > 1) {
                format = format + "s";
            }
            holder.likes.setText(format);
        } else {
            holder.likes.setText("");
        }
        holder.likes.setOnClickListener(new PostItemClickListener(this, blogPost, 2));
        holder.likeButton.setSelected(blogPost.getLike());
        // The post's own author gets the delete button in place of the like button.
        if (new AppPreferences(this.context).getUserId() == blogPost.getUserId()) {
            holder.deleteButton.setVisibility(0);
            holder.likeButton.setVisibility(8);
            holder.deleteButton.setOnClickListener(new PostItemClickListener(this, blogPost, 3));
        } else {
            holder.deleteButton.setVisibility(8);
            if (blogPost.getImage() != null) {
                // Images whose name contains "_blur" or "LockedContent" hide the like button.
                if (blogPost.getImage().contains("_blur") || blogPost.getImage().contains("LockedContent")) {
                    holder.likeButton.setVisibility(8);
                } else {
                    holder.likeButton.setVisibility(0);
                }
            } else {
                holder.likeButton.setVisibility(0);
            }
            holder.likeButton.setOnClickListener(new PostItemClickListener(this, blogPost, 4));
        }
        return inflate;
    }

    /**
     * Flips the liked flag, moves the count by one in the matching direction and redraws the list.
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
