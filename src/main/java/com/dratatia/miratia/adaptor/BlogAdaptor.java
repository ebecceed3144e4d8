/*
 * Binds a list of blog posts to list rows and handles taps on them. getView inflates or reuses a
 * row, then setHeader, setContent and setFooter fill the author strip, the body and the
 * like/delete footer from the same BlogMessage. Tap handlers start other screens with Intents,
 * show an upgrade prompt when the "IsSupporter" preference is false, delete posts through the
 * caller's BlogItemActionInterface, or toggle likes on screen before sending them through the
 * injected ApiRepository. A non-null list passed in is used directly, and it and its BlogMessage
 * objects are changed in place on delete and like.
 */
package com.dratatia.miratia.adaptor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.droidfu.activities.BetterActivityHelper;
import com.miratia.api.data.BlogMessage;
import com.miratia.api.data.Status;
import com.dratatia.miratia.ApiRepository;
import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.di.ApiModule;
import com.dratatia.miratia.di.DaggerApiComponent;
import com.dratatia.miratia.manager.FirebaseEventsManager;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.LikersActivity;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.ui.SupporterActivity;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.util.ProfileHelper;
import com.dratatia.miratia.widget.ThumbnailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Adapter whose rows are recycled, so every bind must set each view property in both branches or
 * stale state from an earlier post shows through.
 */
public class BlogAdaptor extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private Context mContext;
	private List<BlogMessage> mBlogs;
	/**
	 * Target on-screen width for post images: 90% of the display width, fixed at construction.
	 */
	private float mMaxWidth;
	private String mProfileRoot;
	private String mBlogRoot;
    /**
     * When false, the author header shows no arrow and ignores taps; the owning screen switches it
     * with setViewProfile.
     */
    private boolean mViewProfile;

	/**
	 * Receives the blog id on confirmed delete; may be null, in which case only the local list
	 * changes.
	 */
	private BlogItemActionInterface mInterface;

	/**
	 * Filled by the Dagger component built at the end of the constructor; onLikeClick needs it
	 * set.
	 */
	@Inject
	ApiRepository mApiRepository;

	/**
	 * Reads the image root paths and screen width once here, so later changes to either are not
	 * picked up by this adapter.
	 */
	public BlogAdaptor(Context context, List<BlogMessage> blogs, BlogItemActionInterface in) {
        this.mInterface = in;

        mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both roots stay null if the preferences are missing; they are then joined to the file
		// names as the text "null".
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		mProfileRoot = pref.getString("ProfilePicRoot", null);
		mBlogRoot = pref.getString("BlogPicRoot", null);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

		// Example: a 1080 px wide display gives 972.0.
		mMaxWidth = (float)(display.getWidth() * 0.9);

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (blogs != null) {
			mBlogs = blogs;
		} else {
			mBlogs = new ArrayList<>();
        }

        mViewProfile = false;
        // Injection runs last and inside the constructor, so mApiRepository is set before any row
        // can be tapped.
        DaggerApiComponent.builder()
                .application(MiratiaApplication.get(mContext))
                .apiModule(new ApiModule())
                .build()
                .inject(this);
	}

	@Override
	public int getCount() {
		return mBlogs.size();
	}

	@Override
	public Object getItem(int position) {
		return mBlogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the view holder only for a freshly inflated row and caches it in the row's tag;
	 * reused rows fetch it back and skip the findViewById lookups.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final BlogMessage blog = (BlogMessage)getItem(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_blog, null);
			holder = new ViewHolder();

			holder.header = (LinearLayout)convertView.findViewById(R.id.blog_header);
			holder.footer = (LinearLayout)convertView.findViewById(R.id.blog_footer);
			holder.thumbnail = (ThumbnailView)convertView.findViewById(R.id.blog_thumbnail);
			holder.name = (TextView)convertView.findViewById(R.id.blog_name);
			holder.timestamp = (TextView)convertView.findViewById(R.id.blog_timestamp);
			holder.link = (TextView)convertView.findViewById(R.id.blog_link);
			holder.image = (ThumbnailView)convertView.findViewById(R.id.blog_image);
			holder.message = (TextView)convertView.findViewById(R.id.blog_message);
			holder.likes = (TextView)convertView.findViewById(R.id.blog_likes);
			holder.delete = (ImageButton)convertView.findViewById(R.id.blog_delete);
			holder.like = (ImageButton)convertView.findViewById(R.id.blog_like);
			holder.arrow = (ImageView)convertView.findViewById(R.id.blog_arrow);
			holder.watermark = (TextView)convertView.findViewById(R.id.blog_watermark);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Order matters: setFooter's final check for blog id 0 hides the footer after everything
		// else has been bound.
		setHeader(holder, blog);
		setContent(holder, blog);
		setFooter(holder, blog, position);

		return convertView;
	}

	/**
	 * The author thumbnail URL is the profile root plus the post's thumbnail name.
	 */
	private void setHeader(ViewHolder holder, final BlogMessage blog) {
		holder.thumbnail.setImageUrl(mProfileRoot + blog.getThumbnail());
		holder.thumbnail.loadImage(mProfileRoot + blog.getThumbnail());
		holder.name.setText(blog.getName());
		// The stored timestamp is multiplied by 1000 and truncated to long before formatting, e.g.
		// 12.5 becomes 12500.
		holder.timestamp.setText(InternationalHelper.getTimeDifference((long)(blog.getTimestamp() * 1000)));

        // The listener is set on every bind, and setOnClickListener makes a view clickable, so the
        // setClickable call below must come after it for mViewProfile to take effect.
        holder.header.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { onHeaderClick(blog); }
        });
        
        if (mViewProfile) {
        	holder.arrow.setVisibility(View.VISIBLE);
        	holder.header.setClickable(true);
		} else {
        	holder.arrow.setVisibility(View.INVISIBLE);
        	holder.header.setClickable(false);
        }
	}
	
	/**
	 * Link, image and message are each shown or hidden independently, so a post may display any
	 * mix of the three.
	 */
	private void setContent(ViewHolder holder, final BlogMessage blog) {

		if (blog.getLink() != null) {
            holder.link.setVisibility(View.VISIBLE);
            holder.link.setText(blog.getLink());
        } else {
            holder.link.setVisibility(View.GONE);
        }
        
        // Reset first; it is turned back on only for a blurred image below.
        holder.watermark.setVisibility(View.GONE);
        
        if (blog.getImage() != null) {
            holder.image.setVisibility(View.VISIBLE);
            // Scales the image so its width equals mMaxWidth and the height keeps the aspect
            // ratio. Example: mMaxWidth 972 and a 600x400 image give ratio 1.62 and a 972x648
            // view.
            float ratio = mMaxWidth / blog.getImageWidth();

            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.width = (int)(blog.getImageWidth() * ratio);
            lp.height = (int)(blog.getImageHeight() * ratio);
            
            holder.image.setLayoutParams(lp);
            holder.image.loadImage(mBlogRoot + blog.getImage());

            // An image file name containing "_blur" marks locked content and shows the watermark
            // over it.
            if (blog.getImage().contains("_blur")) {
            	holder.watermark.setVisibility(View.VISIBLE);
            }
            
            holder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { onPicClick(blog); }
            });
        } else {
            holder.image.setVisibility(View.GONE);
        }

        if (blog.getMessage() != null) {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(blog.getMessage());
        } else {
            holder.message.setVisibility(View.GONE);
        }
	}
	
	/**
	 * The footer is made visible up front because a recycled row may have had it hidden by a post
	 * with blog id 0.
	 */
	private void setFooter(ViewHolder holder, final BlogMessage blog, int position) {
		String text;

		holder.footer.setVisibility(View.VISIBLE);

		// Example: count 1 gives "1 Like", 3 gives "3 Likes", 0 or less shows nothing.
		if (blog.getLikeCount() > 0) {
			text = String.format(Locale.getDefault(), "%d Like", blog.getLikeCount());

			if (blog.getLikeCount() > 1) {
				text = text + "s";
			}

			holder.likes.setText(text);
		} else {
			holder.likes.setText("");
		}

		holder.likes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { onLikersClick(blog); }
		});

		// The like button's selected state shows whether the current user liked the post.
		holder.like.setSelected(blog.getLike());

		// The viewer's own posts get a delete button and no like button; other posts get the
		// reverse.
		if (ProfileHelper.getUserId(mContext) == blog.getUserId()) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.like.setVisibility(View.GONE);

			holder.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { onDeleteClick(blog); }
			});
		} else {
			holder.delete.setVisibility(View.GONE);

			// Like is hidden on images whose name contains "_blur" or "LockedContent"; posts
			// without an image always show it.
			if (blog.getImage() != null) {
				if (blog.getImage().contains("_blur") || blog.getImage().contains("LockedContent")) {
					holder.like.setVisibility(View.GONE);
				} else {
					holder.like.setVisibility(View.VISIBLE);
				}
			} else {
				holder.like.setVisibility(View.VISIBLE);
			}

			holder.like.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { onLikeClick(blog); }
			});
		}

		// A post with blog id 0 gets no footer at all, so none of its like or delete buttons are
		// shown.
		if (blog.getBlogId() == 0) {
			holder.footer.setVisibility(View.GONE);
		}
	}

	/**
	 * Only reachable while mViewProfile is true, since the header is otherwise not clickable.
	 */
	protected void onHeaderClick(BlogMessage blog) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		Boolean isSupporter = pref.getBoolean("IsSupporter", false);

		// Supporters open the author's profile; others get a dialog whose Upgrade button opens
		// SupporterActivity.
		if (isSupporter) {
        	Intent intent = new Intent(mContext, UserActivity.class);
        	intent.putExtra("EXTRA_USER_ID", blog.getUserId());
        	intent.putExtra("EXTRA_THUMBNAIL", blog.getThumbnail());
        	intent.putExtra("EXTRA_NAME", blog.getName());

        	mContext.startActivity(intent);

			// Casts the context to BaseActivity, so the adapter must be created with a
			// BaseActivity as its context.
			FirebaseEventsManager analytics = new FirebaseEventsManager(((BaseActivity) mContext).getFirebaseAnalytics());
			analytics.logViewProfileEvent(mContext, blog.getUserId(), "blog_screen");
        } else {
        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        	builder.setTitle("MiraTia");
        	builder.setMessage("Upgrade to MiraTia PRO to follow this link.");

        	builder.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        	        Intent intent = new Intent(mContext, SupporterActivity.class);
        	        mContext.startActivity(intent);
        	        
        			dialog.dismiss();
        		}
        	});

        	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			dialog.dismiss();
        		}
        	});
        
        	builder.create().show();
        }
	}

    /**
     * Blurred images need the supporter flag; unblurred images open for everyone in the photo
     * viewer as a single-photo list.
     */
    protected void onPicClick(BlogMessage blog) {
        boolean canView = true;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        Boolean isSupporter = pref.getBoolean("IsSupporter", false);
        
        // Called only from the image listener, which setContent sets only when getImage is
        // non-null.
        if (!isSupporter && blog.getImage().contains("_blur")) {
        	canView = false;
        }
        
        if (canView) {
			String url = mBlogRoot + blog.getImage();
        	String[] photos = { url };
        	
        	Intent intent = new Intent(mContext, PhotoViewerActivity.class);
        	intent.putExtra("EXTRA_LOCAL", false);
        	intent.putExtra("EXTRA_PHOTOS", photos);
        	intent.putExtra("EXTRA_SELECTEDPHOTO", url);
        	
        	mContext.startActivity(intent);
        } else {
        	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        	builder.setTitle("MiraTia");
        	builder.setMessage("Upgrade to MiraTia PRO to see this photo.");
        	
        	builder.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        	        Intent intent = new Intent(mContext, SupporterActivity.class);
        	        mContext.startActivity(intent);
        	        
        			dialog.dismiss();
        		}
        	});
        	
        	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			dialog.dismiss();
        		}
        	});
        
        	builder.create().show();
        }
    }

    /**
     * On Yes, notifies the interface, removes the post from the shared list and redraws; No only
     * closes the dialog.
     */
    protected void onDeleteClick(final BlogMessage blog) {
    	AlertDialog del = BetterActivityHelper.newYesNoDialog(mContext, "MiraTia", "Are you sure you want to delete this post?", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
		            	if (mInterface != null) {
		            		mInterface.blogDelete(blog.getBlogId());
		            	}

		            	// Removes by object identity or equals, so the captured BlogMessage must
		            	// still be the instance held in mBlogs.
		            	mBlogs.remove(blog);
		            	notifyDataSetChanged();

		                break;

		            case DialogInterface.BUTTON_NEGATIVE:
		                break;
	        	}

	        	dialog.dismiss();
	        }
    	});

    	del.show();
    }

	/**
	 * Updates the like flag and count on the post object first so the row redraws at once, e.g. an
	 * unliked post with 4 likes becomes liked with 5.
	 */
	protected void onLikeClick(BlogMessage blog) {
		blog.setLike(!blog.getLike());

		if (blog.getLike()) {
			blog.setLikeCount(blog.getLikeCount() + 1);
		} else {
			blog.setLikeCount(blog.getLikeCount() - 1);
		}

		// Redraw happens before the network call, so the screen does not wait on the server.
		notifyDataSetChanged();

        // Runs the request on the io scheduler, turns any error into a placeholder Status so the
        // stream completes without an error, and subscribes with no consumer; the local change is
        // kept whatever the server returns.
        mApiRepository.setLike(blog.getBlogId(), !blog.getLike())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(new Status("", "", true, null, "ERROR", null))
            .subscribe();
	}

	/**
	 * Opens the list of likers only when the count is positive; taps on an empty count do nothing.
	 */
	protected void onLikersClick(final BlogMessage blog) {
        if (blog.getLikeCount() > 0) {
        	Intent intent = new Intent(mContext, LikersActivity.class);
        	intent.putExtra("EXTRA_BLOGID", blog.getBlogId());

        	mContext.startActivity(intent);
        }
	}

    public boolean isViewProfile() {
        return mViewProfile;
    }

    /**
     * Takes effect on the next bind; callers need notifyDataSetChanged for rows already on screen.
     */
    public void setViewProfile(boolean viewProfile) {
        mViewProfile = viewProfile;
    }

	/**
	 * Views of one row, found once per inflated row and kept in its tag.
	 */
	private static final class ViewHolder {
		private LinearLayout header;
		private LinearLayout footer;
		private ThumbnailView thumbnail;
		private TextView name;
		private TextView timestamp;
		private TextView link;
		private ThumbnailView image;
		private TextView message;
		private TextView likes;
		private ImageButton delete;
		private ImageButton like;
		private ImageView arrow;
		private TextView watermark;
	}

	/**
	 * Callback the owning screen implements to delete a post on the server side.
	 */
	public interface BlogItemActionInterface {
		void blogDelete(int blogId);
	}
}
