/*
 * Feeds a ViewPager with one page per path; each page is a FrameLayout holding a ThumbnailView and
 * a ProgressBar handed to that view. Remote paths load through setImageUrl and loadImage, while
 * local ones are decoded from the app's files directory. The adapter is also the client of its own
 * MediaScannerConnection. Once connected it scans pendingScanPath and disconnects when the scan
 * completes, so that path has to be set before a connection is made. Each photo gets a long-click
 * listener built with this adapter and its path.
 */
package app.core;

import androidx.viewpager.widget.PagerAdapter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.PhotoViewerActivity;
import com.dratatia.miratia.widget.ThumbnailView;

public final class PhotoPagerAdapter extends PagerAdapter implements MediaScannerConnection.MediaScannerConnectionClient {

	public final PhotoViewerActivity activity;
	public final String[]        paths;
	public final MediaScannerConnection scanner;
	public final Boolean         isLocalFile;
	public String                pendingScanPath;

	public PhotoPagerAdapter(PhotoViewerActivity activity, String[] paths, boolean isLocalFile) {
		this.activity = activity;
		this.isLocalFile = isLocalFile;
		// A null array becomes an empty one, so getCount returns 0 rather than failing.
		this.paths = paths != null ? paths : new String[0];
		this.scanner = new MediaScannerConnection(activity, this);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final String imagePath = paths[position];

		Drawable defaultDrawable = activity.getResources().getDrawable(R.drawable.camera_background);
		ThumbnailView photo = new ThumbnailView(activity, null, 0);
		photo.cornerRadius = 0.0F;
		photo.defaultDrawable = defaultDrawable;
		photo.imageRequest = null;
		photo.setImageDrawable(defaultDrawable);
		photo.setId(R.id.photo);
		photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleInverse);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(ProgressBar.GONE);
		// The spinner is 75 by 75 pixels with 75-pixel margins, pinned bottom-center and hidden
		// until something shows it.
		FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(75, 75, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		progressBarParams.setMargins(75, 75, 75, 75);
		progressBar.setLayoutParams(progressBarParams);
		photo.setProgressBar(progressBar);

		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		layout.addView(photo, 0);
		layout.addView(progressBar, 1);
		// The page key returned below is this layout itself, which is why isViewFromObject
		// compares by identity and destroyItem can remove it directly.
		container.addView(layout);

		if (!isLocalFile) {
			photo.setImageUrl(imagePath);
			photo.loadImage(imagePath);
		} else {
			// The file is the files directory plus "/" plus the path; BitmapFactory.decodeFile
			// returns null when it cannot decode the file.
			photo.setImageBitmap(BitmapFactory.decodeFile(activity.getFilesDir().getAbsolutePath() + "/" + imagePath));
		}

		photo.setOnLongClickListener(new PhotoLongClickListener(this, imagePath));

		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onMediaScannerConnected() {
		scanner.scanFile(pendingScanPath, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		scanner.disconnect();
	}
}
