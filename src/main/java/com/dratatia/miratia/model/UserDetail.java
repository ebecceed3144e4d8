/*
 * Holds the full profile of one user, adding location, body stats, profile text, relationship
 * flags and up to five private pictures to the summary fields of the parent. A profile is built
 * either from a JSON response or from a Parcel through CREATOR. In the JSON path, the parent
 * constructor parses the summary keys first, and each detail key is then read only when it is
 * present and non-null. In the Parcel path, read must consume exactly what write produced and in
 * the same order: the parent's fields, this class's values, the private picture array, and finally
 * one twelve-slot boolean array.
 */
package com.dratatia.miratia.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the Android lint warning about creating a SimpleDateFormat without an explicit locale,
 * as the birthday parsing does, so that pattern follows the device default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class UserDetail extends UserSummary {
    /**
     * Lets Android recreate a UserDetail from a Parcel. It hides the parent's CREATOR, so a
     * parcelled profile comes back as this type and its extra fields are read back as well.
     */
    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        // Delegates to the Parcel constructor below.
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        // Used when unmarshalling arrays of profiles; every slot starts out null.
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
    /**
     * Indicates anonymous viewing is enabled.
     */
    protected boolean mAnonymousViewing;
    /**
     * Indicates the public picture has been recently updated.
     */
    protected boolean mPicModified;
    /**
     * Indicates the private pic one has been recently updated.
     */
    protected boolean mPrivate1PicModified;
    /**
     * Indicates the private pic two has been recently updated.
     */
    protected boolean mPrivate2PicModified;
    /**
     * Indicates the private pic three has been recently updated.
     */
    protected boolean mPrivate3PicModified;
    /**
     * Indicates the private pic four has been recently updated.
     */
    protected boolean mPrivate4PicModified;
    /**
     * Indicates the private pic five has been recently updated.
     */
    protected boolean mPrivate5PicModified;
    /**
     * List of private pics.
     */
    protected ArrayList<PrivatePic> mPrivatePics;
    /**
     * Indicates this user's location.
     */
    protected Double mLatitude, mLongitude;
    /**
     * Indicates this user's last activity.
     */
    protected Long mLastActive;
    /**
     * Indicates this user's image url.
     */
    protected String mImageUrl;
    /**
     * Indicates this user's facebook id.
     */
    protected String mFacebookId;
    /**
     * Indicates this user's about the user.
     */
    protected String mAbout;
    /**
     * Indicates this user's race.
     */
    protected String mRace;
    /**
     * Indicates this user's height and weight.
     */
    protected Integer mHeight, mWeight;
    /**
     * Indicates this user's birthday.
     */
    protected Long mBirthday;
    /**
     * Indicates this user's relationship status.
     */
    protected String mRelStatus;
    /**
     * Indicates this user's location.
     */
    protected String mLocation;
    /**
     * Indicates this user's work.
     */
    protected String mWork;
    /**
     * Indicates what this user i am.
     */
    protected String mIAm;
    /**
     * Indicates what this user is looking for.
     */
    protected String mLookingFor;
    /**
     * Indicates this user is favorite.
     */
    protected boolean mFavorite;
    /**
     * Indicates this user is blocked
     */
    protected boolean mBlock;
    /**
     * Indicates this user's private pic one url.
     */
    protected String mPrivate1ImageUrl;
    /**
     * Indicates this user's private pic two url.
     */
    protected String mPrivate2ImageUrl;
    /**
     * Indicates this user's private pic three url.
     */
    protected String mPrivate3ImageUrl;
    /**
     * Indicates this user's private pic four url.
     */
    protected String mPrivate4ImageUrl;
    /**
     * Indicates this user's private pic five url.
     */
    protected String mPrivate5ImageUrl;
    /**
     * Indicates this user's private pic one thumbnail.
     */
    protected String mPrivate1Thumbnail;
    /**
     * Indicates this user's private pic two thumbnail.
     */
    protected String mPrivate2Thumbnail;
    /**
     * Indicates this user's private pic three thumbnail.
     */
    protected String mPrivate3Thumbnail;
    /**
     * Indicates this user's private pic four thumbnail.
     */
    protected String mPrivate4Thumbnail;
    /**
     * Indicates this user's private pic five thumbnail.
     */
    protected String mPrivate5Thumbnail;
    /**
     * Indicates this user's private pic count.
     */
    protected Integer mPrivateCount;
    /**
     * Indicates this user i follow.
     */
    protected boolean mFollow;
    /**
     * Indicates I have unlocked my private pics for this user.
     */
    protected boolean mUnlockedByMe;
    /**
     * Indicates this user has unlocked private pics for me.
     */
    protected boolean mUnlockedForMe;
    /**
     * Indicates this user's email.
     */
    protected String mEmail;
    /**
     * Indicates this user's password.
     */
    protected String mPassword;
    /**
     * Indicates this user's blog count.
     */
    protected Integer mBlogCount;

    /**
     * Creates an empty profile: boxed numbers, strings and the picture list are null and every
     * flag is false, for callers that fill it through setters.
     */
    public UserDetail() {
        super();
    }

    /**
     * @param context Android context object.
     * @param object  Response object.
     */
    public UserDetail(Context context, JSONObject object) {
        // Parses the summary keys (id, online flag, name, check-in, thumbnail) before any of the
        // detail keys below.
        super(context, object);

        // One try covers every key. A JSONException on any key, such as a value of the wrong type,
        // skips all later keys while fields already assigned keep their values, so the order of
        // these blocks decides what survives a bad response.
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field at its default: null for boxed numbers and strings, false for
            // flags.
            if (!object.isNull("Latitude"))
                mLatitude = object.getDouble("Latitude");

            if (!object.isNull("Longitude"))
                mLongitude = object.getDouble("Longitude");

            // The cast binds to the double before the multiplication, so seconds are truncated
            // first and then scaled to milliseconds; for example 1700000000.9 becomes 1700000000
            // and then 1700000000000.
            if (!object.isNull("LastActive"))
                mLastActive = (long) object.getDouble("LastActive") * 1000;

            if (!object.isNull("ImageUrl"))
                mImageUrl = object.getString("ImageUrl");

            if (!object.isNull("FacebookId"))
                mFacebookId = object.getString("FacebookId");

            if (!object.isNull("About"))
                mAbout = object.getString("About");

            if (!object.isNull("Race"))
                mRace = object.getString("Race");

            if (!object.isNull("Height"))
                mHeight = object.getInt("Height");

            if (!object.isNull("Weight"))
                mWeight = object.getInt("Weight");

            // The birthday arrives as month/day/year text and is stored as epoch milliseconds for
            // midnight of that date in the device time zone; for example 07/04/1990 becomes
            // midnight on 4 July 1990, local time.
            if (!object.isNull("Birthday")) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range value such as
                    // 13/01/1990 rolls over into January 1991 instead of failing.
                    Date timestamp = sdf.parse(object.getString("Birthday"));
                    mBirthday = timestamp.getTime();
                } catch (ParseException e) {
                    // A malformed date only leaves mBirthday unset. This inner catch keeps the
                    // remaining keys parsing, unlike a JSONException, which ends the whole block.
                    e.printStackTrace();
                }
            }

            if (!object.isNull("RelStatus"))
                mRelStatus = object.getString("RelStatus");

            if (!object.isNull("Location"))
                mLocation = object.getString("Location");

            if (!object.isNull("Work"))
                mWork = object.getString("Work");

            if (!object.isNull("IAm"))
                mIAm = object.getString("IAm");

            if (!object.isNull("LookingFor"))
                mLookingFor = object.getString("LookingFor");

            // Flags are primitive booleans, so a missing key and an explicit false give the same
            // result.
            if (!object.isNull("Favorite"))
                mFavorite = object.getBoolean("Favorite");

            if (!object.isNull("Block"))
                mBlock = object.getBoolean("Block");

            if (!object.isNull("Private1ImageUrl"))
                mPrivate1ImageUrl = object.getString("Private1ImageUrl");

            if (!object.isNull("Private2ImageUrl"))
                mPrivate2ImageUrl = object.getString("Private2ImageUrl");

            if (!object.isNull("Private3ImageUrl"))
                mPrivate3ImageUrl = object.getString("Private3ImageUrl");

            if (!object.isNull("Private4ImageUrl"))
                mPrivate4ImageUrl = object.getString("Private4ImageUrl");

            if (!object.isNull("Private5ImageUrl"))
                mPrivate5ImageUrl = object.getString("Private5ImageUrl");

            if (!object.isNull("Private1Thumbnail"))
                mPrivate1Thumbnail = object.getString("Private1Thumbnail");

            if (!object.isNull("Private2Thumbnail"))
                mPrivate2Thumbnail = object.getString("Private2Thumbnail");

            if (!object.isNull("Private3Thumbnail"))
                mPrivate3Thumbnail = object.getString("Private3Thumbnail");

            if (!object.isNull("Private4Thumbnail"))
                mPrivate4Thumbnail = object.getString("Private4Thumbnail");

            if (!object.isNull("Private5Thumbnail"))
                mPrivate5Thumbnail = object.getString("Private5Thumbnail");

            // The count comes from its own key and is not derived from the Privates array below,
            // so the two can disagree.
            if (!object.isNull("PrivateCount"))
                mPrivateCount = object.getInt("PrivateCount");

            if (!object.isNull("Follow"))
                mFollow = object.getBoolean("Follow");

            if (!object.isNull("UnlockedByMe"))
                mUnlockedByMe = object.getBoolean("UnlockedByMe");

            if (!object.isNull("UnlockedForMe"))
                mUnlockedForMe = object.getBoolean("UnlockedForMe");

            if (!object.isNull("Email"))
                mEmail = object.getString("Email");

            if (!object.isNull("Password"))
                mPassword = object.getString("Password");

            if (!object.isNull("BlogCount"))
                mBlogCount = object.getInt("BlogCount");

            // A fresh list is created only when Privates is present. Without that key mPrivatePics
            // stays null, so code reading getPrivatePics on a JSON-built profile must handle null.
            if (!object.isNull("Privates")) {
                setPrivatePics(new ArrayList<PrivatePic>());
                JSONArray privatePicArray = object.getJSONArray("Privates");
                for (int i = 0; i < privatePicArray.length(); i++) {
                    // Each entry is passed to PrivatePic's JSON constructor in array order. An
                    // entry that is not an object throws, leaving the list with only the entries
                    // before it.
                    PrivatePic privatePic = new PrivatePic(privatePicArray.getJSONObject(i));
                    getPrivatePics().add(privatePic);
                }
            }
        } catch (JSONException e) {
            // Parse failures are only printed, and the constructor still returns a partly filled
            // profile.
            e.printStackTrace();
        }
    }

    /**
     * Passes the parcel to the parent's Parcel constructor and adds no handling of its own.
     */
    public UserDetail(Parcel in) {
        super(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void read(Parcel in) {
        // The parent's fields are first in the stream, so this call must come before every read
        // below, mirroring the order in write.
        super.read(in);

        // Coordinates have no zero-to-null mapping, so a profile written with a null position
        // reads back as 0.0, 0.0 rather than null.
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mLastActive = in.readLong();
        // Zero is the marker write uses for null, so it is turned back into null. A real value of
        // zero is read as null too; the same rule applies to height, weight, birthday, blog count
        // and private count.
        mLastActive = mLastActive == 0 ? null : mLastActive;
        mImageUrl = in.readString();
        mFacebookId = in.readString();
        mAbout = in.readString();
        mHeight = in.readInt();
        mHeight = mHeight == 0 ? null : mHeight;
        mWeight = in.readInt();
        mWeight = mWeight == 0 ? null : mWeight;
        mRace = in.readString();
        mBirthday = in.readLong();
        // A birthday of exactly 0 ms, which is midnight on 1 January 1970 UTC, comes back as null
        // because of the zero marker.
        mBirthday = mBirthday == 0 ? null : mBirthday;
        mRelStatus = in.readString();
        mLocation = in.readString();
        mWork = in.readString();
        mIAm = in.readString();
        mLookingFor = in.readString();
        mEmail = in.readString();
        mPassword = in.readString();
        mBlogCount = in.readInt();
        mBlogCount = mBlogCount == 0 ? null : mBlogCount;
        mPrivate1ImageUrl = in.readString();
        mPrivate2ImageUrl = in.readString();
        mPrivate3ImageUrl = in.readString();
        mPrivate4ImageUrl = in.readString();
        mPrivate5ImageUrl = in.readString();
        mPrivate1Thumbnail = in.readString();
        mPrivate2Thumbnail = in.readString();
        mPrivate3Thumbnail = in.readString();
        mPrivate4Thumbnail = in.readString();
        mPrivate5Thumbnail = in.readString();
        mPrivateCount = in.readInt();
        mPrivateCount = mPrivateCount == 0 ? null : mPrivateCount;
        // PrivatePic's class loader lets the platform instantiate each element. write always
        // stores an array, which is empty when the list was null, so after this loop mPrivatePics
        // is a non-null list even where the JSON path left it null.
        Parcelable[] privatePics = in.readParcelableArray(PrivatePic.class.getClassLoader());
        setPrivatePics(new ArrayList<PrivatePic>());
        for (Parcelable privatePic : privatePics) {
            getPrivatePics().add((PrivatePic) privatePic);
        }

        // The length must equal the twelve flags write stored, because readBooleanArray fails on a
        // length mismatch. Each index must also map to the same flag in both methods, so adding a
        // flag means growing both arrays in step.
        boolean[] booleans = new boolean[12];
        in.readBooleanArray(booleans);
        mFavorite = booleans[0];
        mBlock = booleans[1];
        // The picture-modified flags and mAnonymousViewing are never read from JSON in this class;
        // a new object gets them only through setters or this parcel round trip.
        mPicModified = booleans[2];
        mPrivate1PicModified = booleans[3];
        mPrivate2PicModified = booleans[4];
        mPrivate3PicModified = booleans[5];
        mPrivate4PicModified = booleans[6];
        mPrivate5PicModified = booleans[7];
        mUnlockedByMe = booleans[8];
        mUnlockedForMe = booleans[9];
        mAnonymousViewing = booleans[10];
        mFollow = booleans[11];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void write(Parcel dest, int flags) {
        // The parent's fields go first. Every write below must match read exactly, because the
        // Parcel stores values by position and not by name.
        super.write(dest, flags);

        // Boxed numbers cannot be written as null here, so null becomes zero. read maps zero back
        // to null for every one of them except latitude and longitude.
        dest.writeDouble(mLatitude == null ? 0 : mLatitude);
        dest.writeDouble(mLongitude == null ? 0 : mLongitude);
        dest.writeLong(mLastActive == null ? 0 : mLastActive);
        // writeString accepts null and readString returns null for it, so string fields need no
        // marker.
        dest.writeString(mImageUrl);
        dest.writeString(mFacebookId);
        dest.writeString(mAbout);
        dest.writeInt(mHeight == null ? 0 : mHeight);
        dest.writeInt(mWeight == null ? 0 : mWeight);
        dest.writeString(mRace);
        dest.writeLong(mBirthday == null ? 0 : mBirthday);
        dest.writeString(mRelStatus);
        dest.writeString(mLocation);
        dest.writeString(mWork);
        dest.writeString(mIAm);
        dest.writeString(mLookingFor);
        dest.writeString(mEmail);
        dest.writeString(mPassword);
        dest.writeInt(mBlogCount == null ? 0 : mBlogCount);
        dest.writeString(mPrivate1ImageUrl);
        dest.writeString(mPrivate2ImageUrl);
        dest.writeString(mPrivate3ImageUrl);
        dest.writeString(mPrivate4ImageUrl);
        dest.writeString(mPrivate5ImageUrl);
        dest.writeString(mPrivate1Thumbnail);
        dest.writeString(mPrivate2Thumbnail);
        dest.writeString(mPrivate3Thumbnail);
        dest.writeString(mPrivate4Thumbnail);
        dest.writeString(mPrivate5Thumbnail);
        dest.writeInt(mPrivateCount == null ? 0 : mPrivateCount);
        // A null list is written as an empty array so read always finds an array. The typed array
        // is sized to the list, so toArray fills it in place.
        PrivatePic[] privatePics = getPrivatePics() == null ? new PrivatePic[0]
                : getPrivatePics().toArray(new PrivatePic[getPrivatePics().size()]);
        // Each element is written together with its class name, which read needs, and flags are
        // passed on to every PrivatePic.
        dest.writeParcelableArray(privatePics, flags);

        // Packs all twelve flags into one array, in the same slot order read uses.
        boolean[] booleans = new boolean[12];
        booleans[0] = mFavorite;
        booleans[1] = mBlock;
        booleans[2] = mPicModified;
        booleans[3] = mPrivate1PicModified;
        booleans[4] = mPrivate2PicModified;
        booleans[5] = mPrivate3PicModified;
        booleans[6] = mPrivate4PicModified;
        booleans[7] = mPrivate5PicModified;
        booleans[8] = mUnlockedByMe;
        booleans[9] = mUnlockedForMe;
        booleans[10] = mAnonymousViewing;
        booleans[11] = mFollow;
        dest.writeBooleanArray(booleans);
    }

    /**
     * Null when the response had no Latitude, but 0.0 after a parcel round trip of a null value;
     * the same applies to longitude.
     */
    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        this.mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        this.mLongitude = longitude;
    }

    /**
     * Epoch milliseconds, scaled from seconds by the JSON constructor; null when unknown or when
     * zero came through a parcel.
     */
    public Long getLastActive() {
        return mLastActive;
    }

    /**
     * Expects milliseconds, matching what the JSON constructor stores.
     */
    public void setLastActive(Long lastActive) {
        this.mLastActive = lastActive;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public void setFacebookId(String facebookId) {
        this.mFacebookId = facebookId;
    }

    public String getAbout() {
        return mAbout;
    }

    public void setAbout(String about) {
        this.mAbout = about;
    }

    /**
     * Null when unknown; a height of zero also reads back as null after a parcel round trip, and
     * weight behaves the same way.
     */
    public Integer getHeight() {
        return mHeight;
    }

    public void setHeight(Integer height) {
        this.mHeight = height;
    }

    public Integer getWeight() {
        return mWeight;
    }

    public void setWeight(Integer weight) {
        this.mWeight = weight;
    }

    public String getRace() {
        return mRace;
    }

    public void setRace(String race) {
        this.mRace = race;
    }

    /**
     * Epoch milliseconds for local midnight on the birth date; null when the key was absent or
     * could not be parsed.
     */
    public Long getBirthday() {
        return mBirthday;
    }

    /**
     * Expects epoch milliseconds, the same unit the JSON constructor produces from month/day/year
     * text.
     */
    public void setBirthday(Long birthday) {
        this.mBirthday = birthday;
    }

    public String getRelStatus() {
        return mRelStatus;
    }

    public void setRelStatus(String relStatus) {
        this.mRelStatus = relStatus;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getWork() {
        return mWork;
    }

    public void setWork(String work) {
        this.mWork = work;
    }

    public String getIAm() {
        return mIAm;
    }

    public void setIAm(String i_am) {
        this.mIAm = i_am;
    }

    public String getLookingFor() {
        return mLookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.mLookingFor = lookingFor;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.mFavorite = favorite;
    }

    public boolean isBlock() {
        return mBlock;
    }

    public void setBlock(boolean block) {
        mBlock = block;
    }

    public boolean isFollow() {
        return mFollow;
    }

    public void setFollow(boolean follow) {
        this.mFollow = follow;
    }

    /**
     * Only setters and the parcel round trip change this flag; the JSON constructor never reads
     * it.
     */
    public boolean isPicModified() {
        return mPicModified;
    }

    public void setPicModified(boolean picModified) {
        this.mPicModified = picModified;
    }

    public String getPrivate1ImageUrl() {
        return mPrivate1ImageUrl;
    }

    public void setPrivate1ImageUrl(String private1ImageUrl) {
        this.mPrivate1ImageUrl = private1ImageUrl;
    }

    public String getPrivate2ImageUrl() {
        return mPrivate2ImageUrl;
    }

    public void setPrivate2ImageUrl(String private2ImageUrl) {
        this.mPrivate2ImageUrl = private2ImageUrl;
    }

    public String getPrivate1Thumbnail() {
        return mPrivate1Thumbnail;
    }

    public void setPrivate1Thumbnail(String private1Thumbnail) {
        this.mPrivate1Thumbnail = private1Thumbnail;
    }

    public String getPrivate2Thumbnail() {
        return mPrivate2Thumbnail;
    }

    public void setPrivate2Thumbnail(String private2Thumbnail) {
        this.mPrivate2Thumbnail = private2Thumbnail;
    }

    public boolean isPrivate1PicModified() {
        return mPrivate1PicModified;
    }

    public void setPrivate1PicModified(boolean private1PicModified) {
        this.mPrivate1PicModified = private1PicModified;
    }

    public boolean isPrivate2PicModified() {
        return mPrivate2PicModified;
    }

    public void setPrivate2PicModified(boolean private2PicModified) {
        this.mPrivate2PicModified = private2PicModified;
    }

    public boolean isUnlockedByMe() {
        return mUnlockedByMe;
    }

    public void setUnlockedByMe(boolean unlockedByMe) {
        this.mUnlockedByMe = unlockedByMe;
    }

    public boolean isUnlockedForMe() {
        return mUnlockedForMe;
    }

    public void setUnlockedForMe(boolean unlockedForMe) {
        this.mUnlockedForMe = unlockedForMe;
    }

    /**
     * Taken from PrivateCount as sent, independent of the size of getPrivatePics; a zero count
     * reads back as null after a parcel round trip.
     */
    public Integer getPrivateCount() {
        return mPrivateCount;
    }

    public void setPrivateCount(Integer privateCount) {
        this.mPrivateCount = privateCount;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * Null when unknown; zero also becomes null after a parcel round trip.
     */
    public Integer getBlogCount() {
        return mBlogCount;
    }

    public void setBlogCount(Integer blogCount) {
        this.mBlogCount = blogCount;
    }

    /**
     * Like the modified flags, this is never read from JSON and is set only by the setter or by a
     * parcel.
     */
    public boolean getAnonymousViewing() {
        return mAnonymousViewing;
    }

    public void setAnonymousViewing(boolean anonymous_viewing) {
        this.mAnonymousViewing = anonymous_viewing;
    }

    public String getPrivate3ImageUrl() {
        return mPrivate3ImageUrl;
    }

    public void setPrivate3ImageUrl(String private3ImageUrl) {
        this.mPrivate3ImageUrl = private3ImageUrl;
    }

    public String getPrivate4ImageUrl() {
        return mPrivate4ImageUrl;
    }

    public void setPrivate4ImageUrl(String private4ImageUrl) {
        this.mPrivate4ImageUrl = private4ImageUrl;
    }

    public String getPrivate5ImageUrl() {
        return mPrivate5ImageUrl;
    }

    public void setPrivate5ImageUrl(String private5ImageUrl) {
        this.mPrivate5ImageUrl = private5ImageUrl;
    }

    public String getPrivate3Thumbnail() {
        return mPrivate3Thumbnail;
    }

    public void setPrivate3Thumbnail(String private3Thumbnail) {
        this.mPrivate3Thumbnail = private3Thumbnail;
    }

    public String getPrivate4Thumbnail() {
        return mPrivate4Thumbnail;
    }

    public void setPrivate4Thumbnail(String private4Thumbnail) {
        this.mPrivate4Thumbnail = private4Thumbnail;
    }

    public String getPrivate5Thumbnail() {
        return mPrivate5Thumbnail;
    }

    public void setPrivate5Thumbnail(String private5Thumbnail) {
        this.mPrivate5Thumbnail = private5Thumbnail;
    }

    public boolean isPrivate3PicModified() {
        return mPrivate3PicModified;
    }

    public void setPrivate3PicModified(boolean private3PicModified) {
        this.mPrivate3PicModified = private3PicModified;
    }

    public boolean isPrivate4PicModified() {
        return mPrivate4PicModified;
    }

    public void setPrivate4PicModified(boolean private4PicModified) {
        this.mPrivate4PicModified = private4PicModified;
    }

    public boolean isPrivate5PicModified() {
        return mPrivate5PicModified;
    }

    public void setPrivate5PicModified(boolean private5PicModified) {
        this.mPrivate5PicModified = private5PicModified;
    }

    /**
     * Returns the stored list itself, so changes made by callers affect this profile. It is null
     * for a JSON-built profile without Privates, but never null after a parcel round trip.
     */
    public ArrayList<PrivatePic> getPrivatePics() {
        return mPrivatePics;
    }

    /**
     * Stores the given list reference as is; null is allowed and is written to a parcel as an
     * empty array.
     */
    public void setPrivatePics(ArrayList<PrivatePic> mPrivatePics) {
        this.mPrivatePics = mPrivatePics;
    }
}
