/*
 * Holds every view of the edit-profile layout in a final field so the screen looks each one up
 * only once. inflate builds the layout and hands its root to bind, which passes it to the private
 * constructor, where all the findViewById lookups run against that root. The root must be a
 * LinearLayout because bind casts it. A plain view whose id is missing from the layout is left
 * null rather than failing here, so the problem shows only when that field is used.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.LoadingBinding;
import com.dratatia.miratia.widget.ThumbnailView;

/**
 * View binding over R.layout.activity_edit_profile: the root and the views EditProfileActivity reads, by id.
 */
public final class EditProfileBinding {

    /**
     * This field is private and reached only through getRoot, which returns the view a caller puts
     * on screen or adds to a parent.
     */
    private final LinearLayout rootView;
    public final LoadingBinding loadingView;
    public final NestedScrollView scrollView;
    public final ConstraintLayout contentView;
    public final ImageView userImageView;
    public final Button editPublicPhotoButton;
    public final ImageView settings;
    public final ThumbnailView privateVideoView;
    public final ImageView videoPlayButton;
    public final LinearLayout progressLayout;
    public final RecyclerView privateMedia;
    public final ImageView addPhoto;
    public final TextView privatePhotosSlots;
    /**
     * From here to work, each text field is followed by an image view named for it, the
     * field-and-button pair that FieldUtils.updateClearButton and FieldFocusListenerRest work on.
     */
    public final EditText displayName;
    public final ImageView nameClear;
    public final EditText email;
    public final ImageView emailClear;
    public final EditText password;
    public final ImageView passwordClear;
    public final EditText location;
    public final ImageView locationClear;
    public final EditText work;
    public final ImageView workClear;
    public final SwitchCompat showDistanceSwitch;
    public final TextView birthday;
    public final TextView raceLabel;
    public final TextView race;
    public final TextView status;
    public final TextView iAm;
    public final TextView lookingFor;
    public final TextView height;
    public final TextView weight;
    public final EditText aboutMe;

    /**
     * The constructor is private, so every instance comes through bind, where the cast to
     * LinearLayout happens.
     */
    private EditProfileBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The view with id loadingView goes to LoadingBinding.bind, so its inner views arrive as a
        // nested binding rather than as one field.
        this.loadingView = LoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        this.scrollView = rootView.findViewById(R.id.scrollView);
        this.contentView = rootView.findViewById(R.id.contentView);
        this.userImageView = rootView.findViewById(R.id.userImageView);
        this.editPublicPhotoButton = rootView.findViewById(R.id.editPublicPhotoButton);
        this.settings = rootView.findViewById(R.id.settings);
        this.privateVideoView = rootView.findViewById(R.id.privateVideoView);
        this.videoPlayButton = rootView.findViewById(R.id.videoPlayButton);
        this.progressLayout = rootView.findViewById(R.id.progressLayout);
        this.privateMedia = rootView.findViewById(R.id.privateMedia);
        this.addPhoto = rootView.findViewById(R.id.addPhoto);
        this.privatePhotosSlots = rootView.findViewById(R.id.privatePhotosSlots);
        this.displayName = rootView.findViewById(R.id.displayName);
        this.nameClear = rootView.findViewById(R.id.nameClear);
        this.email = rootView.findViewById(R.id.email);
        this.emailClear = rootView.findViewById(R.id.emailClear);
        this.password = rootView.findViewById(R.id.password);
        this.passwordClear = rootView.findViewById(R.id.passwordClear);
        this.location = rootView.findViewById(R.id.location);
        this.locationClear = rootView.findViewById(R.id.locationClear);
        this.work = rootView.findViewById(R.id.work);
        this.workClear = rootView.findViewById(R.id.workClear);
        this.showDistanceSwitch = rootView.findViewById(R.id.showDistanceSwitch);
        this.birthday = rootView.findViewById(R.id.birthday);
        this.raceLabel = rootView.findViewById(R.id.raceLabel);
        this.race = rootView.findViewById(R.id.race);
        this.status = rootView.findViewById(R.id.status);
        this.iAm = rootView.findViewById(R.id.iAm);
        this.lookingFor = rootView.findViewById(R.id.lookingFor);
        this.height = rootView.findViewById(R.id.height);
        this.weight = rootView.findViewById(R.id.weight);
        this.aboutMe = rootView.findViewById(R.id.aboutMe);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not resolved against any container, and
     * the caller attaches the root itself.
     */
    public static EditProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, because inflate with
        // attach set to true would return the parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
        // Passing attachToParent as true with a null parent throws a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This throws ClassCastException when rootView is not a LinearLayout, such as a root taken
     * from a different layout.
     */
    public static EditProfileBinding bind(View rootView) {
        return new EditProfileBinding((LinearLayout) rootView);
    }
}
