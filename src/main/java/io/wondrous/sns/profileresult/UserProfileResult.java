/*
 * Carries a viewed profile's ids, first name, follow source, broadcaster flag and follow state
 * between screens. The public constructors fill it either from a mini profile, whose details
 * supply the ids, or from a streamer profile with ids given by the caller. Only the plain fields
 * travel through a Parcel, written and read in one fixed order.
 */
package io.wondrous.sns.profileresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meetme.util.OptionalBoolean;

import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

/**
 * What a profile screen hands back to its caller (extra "com.meetme.intent.extra.profileIntentResult"):
 * whose profile it was and whether the user was followed when the result was made.
 * The user details are kept in memory only; they do not survive parcelling.
 */
public class UserProfileResult implements Parcelable {

    public final String userId;

    public final String parseUserId;

    public final String networkUserId;

    public final String socialNetwork;

    public final String firstName;

    public final String followSource;

    public final OptionalBoolean isBroadcaster;

    /**
     * Not final, unlike the other fields, so toggleFollowing can flip it after construction.
     */
    public boolean following;

    @Nullable
    private transient SnsUserDetails mSnsUserDetails;

    public UserProfileResult(SnsMiniProfile miniProfile, String userId, OptionalBoolean isBroadcaster) {
        this(miniProfile, userId, isBroadcaster, null);
    }

    public UserProfileResult(SnsMiniProfile miniProfile, String userId, OptionalBoolean isBroadcaster, @Nullable String followSource) {
        // Following comes from the mini profile itself, while every id except userId comes from
        // its user details.
        this(miniProfile.getUserDetails(), userId, isBroadcaster, followSource, miniProfile.isFollowing());
    }

    public UserProfileResult(StreamerProfile profile, String userId, String networkUserId, String parseUserId,
                             String socialNetwork, @Nullable String followSource, OptionalBoolean isBroadcaster) {
        this.userId = userId;
        this.networkUserId = networkUserId;
        this.parseUserId = parseUserId;
        this.socialNetwork = socialNetwork;
        // A null profile is allowed: the name stays null and following false, while the ids still
        // come from the arguments.
        this.firstName = profile == null ? null : profile.getFirstName();
        this.followSource = followSource;
        this.isBroadcaster = isBroadcaster;
        this.following = profile != null && profile.isFollowing();
        // The streamer profile is kept as the user details, so getSnsUserDetails returns it.
        mSnsUserDetails = profile;
    }

    private UserProfileResult(@Nullable SnsUserDetails details, String userId, OptionalBoolean isBroadcaster,
                              @Nullable String followSource, boolean following) {
        this.userId = userId;
        // Every derived field is null when details is null; socialNetwork holds the enum
        // constant's name.
        this.parseUserId = details == null ? null : details.getUser().getObjectId();
        this.networkUserId = details == null ? null : details.getNetworkUserId();
        this.socialNetwork = details == null ? null : details.getSocialNetwork().name();
        this.firstName = details == null ? null : details.getFirstName();
        this.followSource = followSource;
        this.isBroadcaster = isBroadcaster;
        this.following = following;
        mSnsUserDetails = details;
    }

    protected UserProfileResult(Parcel in) {
        // Fields must be read in exactly the order writeToParcel wrote them; a swap would silently
        // mix up the strings.
        userId = in.readString();
        parseUserId = in.readString();
        networkUserId = in.readString();
        socialNetwork = in.readString();
        firstName = in.readString();
        followSource = in.readString();
        isBroadcaster = OptionalBoolean.from(in.readByte());
        // following was written as 1 or 0, so any nonzero byte reads back as true.
        following = in.readByte() != 0;
    }

    @Nullable
    public SnsUserDetails getSnsUserDetails() {
        return mSnsUserDetails;
    }

    public void toggleFollowing() {
        following = !following;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(parseUserId);
        dest.writeString(networkUserId);
        dest.writeString(socialNetwork);
        dest.writeString(firstName);
        dest.writeString(followSource);
        // isBroadcaster goes in as one byte via toByte and comes back through
        // OptionalBoolean.from.
        dest.writeByte(isBroadcaster.toByte());
        dest.writeByte((byte) (following ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR; createFromParcel always leaves the details
     * null.
     */
    public static final Creator<UserProfileResult> CREATOR = new Creator<UserProfileResult>() {
        @Override
        public UserProfileResult createFromParcel(Parcel in) {
            return new UserProfileResult(in);
        }

        @Override
        public UserProfileResult[] newArray(int size) {
            return new UserProfileResult[size];
        }
    };
}
