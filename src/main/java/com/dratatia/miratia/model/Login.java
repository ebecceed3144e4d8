/*
 * Parses a login response into the user id, a service-access flag, announcements, a set of root
 * strings, ad-view settings, and the anonymous-viewing and TOSVer values, then passes them through
 * a Parcel. The JSON constructor fills fields through the class's own setters, as read does, so
 * both paths assign state the same way. Announcements are built by handing each array element's
 * text to Announcement's string constructor, and in the Parcel they travel as a Parcelable array
 * ahead of the scalar fields. read must consume values in exactly the order write emits them, and
 * that order differs from the JSON key order.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseModel {

    /**
     * Null when the JSON has no Announcements key or the Parcel carried a null array; empty only
     * when the array itself was empty.
     */
    private ArrayList<Announcement> mAnnouncements;
    private int mUserId;
    /**
     * The JSON constructor assigns this in both branches, so it is non-null whenever parsing gets
     * past UserID. It stays null only if the text fails to parse or UserID cannot be read as an
     * int.
     */
    private Boolean mCanUseService;
    private String mProfilePicRoot;
    private String mEventPicRoot;
    private String mBarPicRoot;
    private String mSoundRoot;
    private String mBlogRoot;
    private String mServiceRoot;
    private String mPrivatePicRoot;
    private Boolean mIsSupporter;
    private int mMaxAdViews;
    private int mAdViewInterval;
    private Boolean mAnonymousViewing;
    private int mTOSVer;

    /**
     * Any JSONException is printed and stops parsing at that key, leaving later fields at their
     * defaults: 0 for ints and null for the rest.
     */
    public Login(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("UserID")) {
                setUserId(jsonObject.getInt("UserID"));
            }
            if (!jsonObject.isNull("CanUseService")) {
                setCanUseService(jsonObject.getBoolean("CanUseService"));
            } else {
                setCanUseService(true); // If CanUseService wasn't specified then default to true.
            }
            if (!jsonObject.isNull("Announcements")) {
                // A fresh list replaces any earlier one, and elements are appended in array order.
                setAnnouncements(new ArrayList<Announcement>());
                JSONArray announcementArray = jsonObject.getJSONArray("Announcements");
                for (int i = 0; i < announcementArray.length(); i++) {
                    // Each element is turned back into JSON text so Announcement can use its
                    // string-parsing constructor. An element that is not an object throws and ends
                    // parsing here.
                    Announcement announcement = new Announcement(announcementArray.getJSONObject(i).toString());
                    getAnnouncements().add(announcement);
                }
            }
            if (!jsonObject.isNull("ProfilePicRoot")) {
                setProfilePicRoot(jsonObject.getString("ProfilePicRoot"));
            }
            if (!jsonObject.isNull("EventPicRoot")) {
                setEventPicRoot(jsonObject.getString("EventPicRoot"));
            }
            if (!jsonObject.isNull("BarPicRoot")) {
                setBarPicRoot(jsonObject.getString("BarPicRoot"));
            }
            if (!jsonObject.isNull("SoundRoot")) {
                setSoundRoot(jsonObject.getString("SoundRoot"));
            }
            // The JSON key is BlogPicRoot, while the field and setter are named BlogRoot.
            if (!jsonObject.isNull("BlogPicRoot")) {
                setBlogRoot(jsonObject.getString("BlogPicRoot"));
            }
            if (!jsonObject.isNull("ServiceRoot")) {
                setServiceRoot(jsonObject.getString("ServiceRoot"));
            }
            if (!jsonObject.isNull("PrivatePicRoot")) {
                setPrivatePicRoot(jsonObject.getString("PrivatePicRoot"));
            }
            if (!jsonObject.isNull("IsSupporter")) {
                setIsSupporter(jsonObject.getBoolean("IsSupporter"));
            }
            // MaxAdViews and AdViewInterval are plain ints, so they stay 0 when their keys are
            // absent.
            if (!jsonObject.isNull("MaxAdViews")) {
                setMaxAdViews(jsonObject.getInt("MaxAdViews"));
            }
            if (!jsonObject.isNull("AdViewInterval")) {
                setAdViewInterval(jsonObject.getInt("AdViewInterval"));
            }
            if (!jsonObject.isNull("AnonymousViewing")) {
                setAnonymousViewing(jsonObject.getBoolean("AnonymousViewing"));
            }
            if (!jsonObject.isNull("TOSVer")) {
                setTOSVer(jsonObject.getInt("TOSVer"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        // A null array written by write comes back null, so the list is created only when
        // announcements were present. Each element is cast back to Announcement.
        Parcelable[] announcementArray = in.readParcelableArray(Announcement.class.getClassLoader());
        if (announcementArray != null) {
            setAnnouncements(new ArrayList<Announcement>());
            for (Parcelable announcement : announcementArray) {
                getAnnouncements().add((Announcement) announcement);
            }
        }
        setUserId(in.readInt());
        setProfilePicRoot(in.readString());
        setEventPicRoot(in.readString());
        setBarPicRoot(in.readString());
        setSoundRoot(in.readString());
        setBlogRoot(in.readString());
        setServiceRoot(in.readString());
        setPrivatePicRoot(in.readString());
        // These two flags use readValue and so keep null, whereas CanUseService at the end is read
        // from a boolean array.
        setIsSupporter((Boolean) in.readValue(Boolean.class.getClassLoader()));
        setAnonymousViewing((Boolean) in.readValue(Boolean.class.getClassLoader()));
        setMaxAdViews(in.readInt());
        setAdViewInterval(in.readInt());
        setTOSVer(in.readInt());
        // This is the last Parcel value; write emits it after TOSVer, so it must be read last.
        boolean[] boolArray = new boolean[1];
        in.readBooleanArray(boolArray);
        setCanUseService(boolArray[0]);
    }

    @Override
    protected void write(Parcel dest, int flags) {
        // Converts the list to an array because the Parcel call takes a Parcelable array. A null
        // list is written as null rather than as an empty array.
        Announcement[] announcementArray = this.getAnnouncements() == null ? null : this.getAnnouncements().toArray(new Announcement[0]);
        dest.writeParcelableArray(announcementArray, flags);
        dest.writeInt(this.getUserId());
        dest.writeString(this.getProfilePicRoot());
        dest.writeString(this.getEventPicRoot());
        dest.writeString(this.getBarPicRoot());
        dest.writeString(this.getSoundRoot());
        dest.writeString(this.getBlogRoot());
        dest.writeString(this.getServiceRoot());
        dest.writeString(this.getPrivatePicRoot());
        // The order here sets the Parcel layout: announcements, user id, seven root strings, two
        // nullable flags, three ints, then CanUseService.
        dest.writeValue(this.getIsSupporter());
        dest.writeValue(this.getAnonymousViewing());
        dest.writeInt(this.getMaxAdViews());
        dest.writeInt(this.getAdViewInterval());
        dest.writeInt(this.getTOSVer());
        // Stored in a one-slot boolean array, matching the read at the end of read.
        dest.writeBooleanArray(new boolean[]{this.getCanUseService()});
    }

    public void setAnnouncements(ArrayList<Announcement> announcements) {
        mAnnouncements = announcements;
    }

    public ArrayList<Announcement> getAnnouncements() {
        return mAnnouncements;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setCanUseService(Boolean canUseService) {
        mCanUseService = canUseService;
    }

    public Boolean getCanUseService() {
        return mCanUseService;
    }

    public void setProfilePicRoot(String profilePicRoot) {
        mProfilePicRoot = profilePicRoot;
    }

    public String getProfilePicRoot() {
        return mProfilePicRoot;
    }

    public void setEventPicRoot(String eventPicRoot) {
        mEventPicRoot = eventPicRoot;
    }

    public String getEventPicRoot() {
        return mEventPicRoot;
    }

    public void setBarPicRoot(String barPicRoot) {
        mBarPicRoot = barPicRoot;
    }

    public String getBarPicRoot() {
        return mBarPicRoot;
    }

    public void setSoundRoot(String soundRoot) {
        mSoundRoot = soundRoot;
    }

    public String getSoundRoot() {
        return mSoundRoot;
    }

    public void setBlogRoot(String blogRoot) {
        mBlogRoot = blogRoot;
    }

    public String getBlogRoot() {
        return mBlogRoot;
    }

    public void setServiceRoot(String serviceRoot) {
        mServiceRoot = serviceRoot;
    }

    public String getServiceRoot() {
        return mServiceRoot;
    }

    public void setPrivatePicRoot(String privatePicRoot) {
        mPrivatePicRoot = privatePicRoot;
    }

    public String getPrivatePicRoot() {
        return mPrivatePicRoot;
    }

    public Boolean getIsSupporter() {
        return mIsSupporter;
    }

    public void setIsSupporter(Boolean isSupporter) {
        mIsSupporter = isSupporter;
    }

    public int getMaxAdViews() {
        return mMaxAdViews;
    }

    public void setMaxAdViews(int maxAdViews) {
        mMaxAdViews = maxAdViews;
    }

    public int getAdViewInterval() {
        return mAdViewInterval;
    }

    public void setAdViewInterval(int adViewInterval) {
        mAdViewInterval = adViewInterval;
    }

    public void setAnonymousViewing(Boolean anonymousViewing) {
        mAnonymousViewing = anonymousViewing;
    }

    public Boolean getAnonymousViewing() {
        return mAnonymousViewing;
    }

    public int getTOSVer() {
        return mTOSVer;
    }

    public void setTOSVer(int tOSVer) {
        mTOSVer = tOSVer;
    }
}
