/*
 * Gson fills the private fields straight from the JSON keys named in @SerializedName, so a field
 * can be renamed without affecting parsing, but changing a key breaks the mapping. The getters
 * only read, and no setters exist, so an instance reflects a single server answer. A key missing
 * from the JSON leaves a boolean false and a String or List null, so callers of
 * getBearsDefaultTab, getWarningRegions and getCcpaLocalities must handle null.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import com.miratia.api.data.login.Locality;

import java.util.List;

/**
 * The feature flags of the session data (its "Features" object), as
 * com.miratia.api.data.login.Features names them on the wire.
 */
public final class FeatureConfig {
    @SerializedName("EnableGalleries")
    private boolean galleriesEnabled;
    @SerializedName("EnableMyFeed")
    private boolean myFeedEnabled;
    @SerializedName("EnableShoutSection")
    private boolean shoutEnabled;
    @SerializedName("EnablePopupAnnouncements")
    private boolean announcementsEnabled;
    @SerializedName("EnableGlobalBearTab")
    private boolean globalBearsTabEnabled;
    /**
     * This is free text from the server and is not checked against any list of tabs here.
     */
    @SerializedName("BearsDefaultTab")
    private String bearsDefaultTab;
    /**
     * Both locality lists hold the entries as sent. An absent key gives null rather than an empty
     * list, so null and empty mean different things.
     */
    @SerializedName("BackgroundCheckWarningLocalities")
    private List<Locality> warningRegions;
    @SerializedName("CcpaLocalities")
    private List<Locality> ccpaLocalities;
    @SerializedName("EnableLicencesSection")
    private boolean licencesSectionEnabled;
    @SerializedName("ForceUpdate")
    private boolean forceUpdate;
    @SerializedName("ShowReceiveShouts")
    private boolean showReceiveShouts;
    @SerializedName("EnableGifting")
    private boolean giftsEnabled;

    public boolean areGalleriesEnabled() {
        return galleriesEnabled;
    }

    public boolean isMyFeedEnabled() {
        return myFeedEnabled;
    }

    public boolean isShoutEnabled() {
        return shoutEnabled;
    }

    public boolean areAnnouncementsEnabled() {
        return announcementsEnabled;
    }

    public boolean isGlobalBearsTabEnabled() {
        return globalBearsTabEnabled;
    }

    public String getBearsDefaultTab() {
        return bearsDefaultTab;
    }

    public List<Locality> getWarningRegions() {
        return warningRegions;
    }

    public List<Locality> getCcpaLocalities() {
        return ccpaLocalities;
    }

    public boolean isLicencesSectionEnabled() {
        return licencesSectionEnabled;
    }

    public boolean shouldForceUpdate() {
        return forceUpdate;
    }

    public boolean shouldShowReceiveShouts() {
        return showReceiveShouts;
    }

    public boolean areGiftsEnabled() {
        return giftsEnabled;
    }
}
