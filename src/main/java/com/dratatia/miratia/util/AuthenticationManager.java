/*
 * Wraps the app's default SharedPreferences in typed getters and setters for login state, the
 * account email and access key, feature flags, privacy consent, the last known location and server
 * addresses. Every setter writes with apply(), so a later read on the same preferences sees the
 * new value at once while the disk write finishes in the background. Login status comes from two
 * keys together, the logged-out flag and a nonzero user id. Server roots are chosen from the
 * stored environment name, which defaults to production, unless a non-empty override is stored.
 * The access key is written encrypted through EncryptionHelper and is decrypted only by the static
 * getAccountAccessKey(Context).
 */
package com.dratatia.miratia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.miratia.api.data.AccountLogin;
import com.dratatia.miratia.ads.migration.AdsPrivacyManager;

import java.util.Locale;

public class AuthenticationManager
{
    /**
     * These three names map to fixed hosts. Any other stored environment name is treated as a test
     * environment and inserted into a URL template.
     */
    public static final String ENVIRONMENT_PRODUCTION="production";
    public static final String ENVIRONMENT_PRODUCTION_BETA="beta_production";
    public static final String ENVIRONMENT_STAGE="stage";

    protected static final String SETUP_PROFILE="SetupProfile";
    /**
     * Read by getPerimeterXAppID, getWebRoot and getBaseUrl, each of which falls back to
     * ENVIRONMENT_PRODUCTION when the key is unset.
     */
    private static final String ENVIRONMENT="Environment";
    private static final String CCPA_OPTED_OUT="ccpaOptedOut";
    private static final String IS_USER_IN_EU="isUserInEU";
    private static final String IS_SUPPORTER="IsSupporter";
    private static final String IS_LOGGED_OUT="isLoggedOut";
    private static final String USER_ID="UserId";
    public static final String ACCOUNT_EMAIL="AccountEmail";
    public static final String ACCOUNT_ACCESS_KEY="AccountAccessKey";
    private static final String AGREE_TO_LICENSE="AgreedToLicense";
    private static final String USER_LOCATION="UserLocation";
    private static final String SOUND_ROOT="SoundRoot";
    private static String TAG="AuthenticationManager";
    private static final String TMG_VIDEO_ENABLE = "TmgVideoEnabled";
    private static final String TMG_VIDEO_PARSE_TOKEN = "TmgVideoParseToken";
    public static final String TMG_VIDEO_ENVIRONMENT_NAME = "TmgVideoEnvironment";
    private static final String TMG_VIDEO_GIFT_BASE_URL="TmgVideoGiftBaseUrl";
    public static final String SERVICE_ROOT_OVERRIDE="ServiceRootOverride";
    public static final String GATEWAY_ROOT_OVERRIDE="GatewayRootOverride";
    public static final String OAUTH_ROOT_OVERRIDE="OAuthRootOverride";
    public static final String GATEWAY_SOCKET_OVERRIDE="GatewaySocketOverride";
    /**
     * The default preferences for the context. The static getAccountAccessKey opens the same file,
     * so both read and write the same keys.
     */
    protected SharedPreferences prefs;

    public AuthenticationManager(Context context)
    {
        prefs=PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isLoggedIn()
    {
        // Both conditions must hold. After setProfileDeleted, for example, the logged-out flag
        // reads false but the user id reads 0, so the result is still false.
        return !isLoggedOut()&&getUserId()!=0;
    }

    public boolean isLoggedOut()
    {
        return prefs.getBoolean(IS_LOGGED_OUT,false);
    }

    public boolean shouldShowWarning()
    {
        return prefs.getBoolean("shouldShowWarning",false);
    }

    public void setLoggedOut(boolean loggedOut)
    {
        prefs.edit().putBoolean(IS_LOGGED_OUT,loggedOut).apply();
    }

    public void setProfileDeleted()
    {
        // Only these five keys are removed. The access key, the environment and the feature flags
        // stay stored.
        prefs.edit().remove(IS_SUPPORTER).remove(IS_LOGGED_OUT).remove(SETUP_PROFILE).remove(USER_ID).remove(ACCOUNT_EMAIL).apply();
    }

    public void setAuth(AccountLogin account)
    {
        // A single editor is shared, and each non-null field is applied on its own. A null email
        // or key leaves the previously stored value in place rather than clearing it.
        SharedPreferences.Editor editor=prefs.edit();
        String email=account.getEmail();
        if(email!=null)
            editor.putString(ACCOUNT_EMAIL,email).apply();

        String accessKey=account.getAccessKey();
        if(accessKey!=null)
            editor.putString(ACCOUNT_ACCESS_KEY, EncryptionHelper.encryptString(accessKey)).apply();
    }

    public String getAccountEmail()
    {
        return prefs.getString(ACCOUNT_EMAIL,null);
    }

    public String getAccountAccessKey()
    {
        // Returns the stored string unchanged, so after setAuth this is the encrypted form. Use
        // getAccountAccessKey(Context) to get the decrypted value.
        return prefs.getString(ACCOUNT_ACCESS_KEY,null);
    }

    public void setSetupProfile(boolean setupProfile)
    {
        prefs.edit().putBoolean(SETUP_PROFILE,setupProfile).apply();
    }

    public int getUserId()
    {
        // 0 is both the default and the value isLoggedIn treats as having no user.
        return prefs.getInt(USER_ID,0);
    }

    public void setUserId(int userId)
    {
        prefs.edit().putInt(USER_ID,userId).apply();
    }

    public void clearUserId()
    {
        prefs.edit().remove(USER_ID).apply();
    }

    public boolean isSupporter()
    {
        return prefs.getBoolean(IS_SUPPORTER,false);
    }

    public void setUsesMetricSystem(boolean shouldUse)
    {
        prefs.edit().putBoolean("UsesMetricSystem",shouldUse).apply();
    }

    public void setPlaySounds(boolean playSounds)
    {
        prefs.edit().putBoolean("PlaySounds",playSounds).apply();
    }

    /**
     * PlaySounds, UsesMetricSystem and ShowTooltips default to true when they were never written.
     * Every other boolean getter in this class defaults to false.
     */
    public boolean shouldPlaySounds()
    {
        return prefs.getBoolean("PlaySounds",true);
    }

    public boolean shoulShowUsesMetricSystem()
    {
        return prefs.getBoolean("UsesMetricSystem",true);
    }


    public boolean shouldShowTooltips()
    {
        return prefs.getBoolean("ShowTooltips",true);
    }

    public boolean shouldLetAnonymousViewing()
    {
        return prefs.getBoolean("AnonymousViewing",false);
    }

    /**
     * This and the other content-root getters return null until something stores a value under
     * their key.
     */
    public String getProfilePicRoot()
    {
        return prefs.getString("ProfilePicRoot",null);
    }

    public String getPrivatePicRoot(){
        return prefs.getString("PrivatePicRoot", null);
    }

    public String getVideoRoot(){
        return prefs.getString("VideoRoot", null);
    }

    public void setShouldShowTooltips(boolean shouldShowTooltips)
    {
        prefs.edit().putBoolean("ShowTooltips",shouldShowTooltips).apply();
    }

    public boolean getTmgVideoEnabled(){
        return prefs.getBoolean(TMG_VIDEO_ENABLE, false);
    }


    public void setTmgVideoEnabled(boolean enabled){
        prefs.edit().putBoolean(TMG_VIDEO_ENABLE, enabled).apply();
    }

    public String getTmgVideoParseToken() {
        return prefs.getString(TMG_VIDEO_PARSE_TOKEN, null);
    }

    public void setTmgVideoParseToken(String token){
        prefs.edit().putString(TMG_VIDEO_PARSE_TOKEN, token).apply();
    }

    public void setEnvironmentName(String environmentName)
    {
        prefs.edit().putString(TMG_VIDEO_ENVIRONMENT_NAME, environmentName).apply();
    }

    public String getEnvironmentName(){
        // Uses the TMG environment key, which is separate from the ENVIRONMENT key used to pick
        // servers. It returns a fixed default name when unset.
        return prefs.getString(TMG_VIDEO_ENVIRONMENT_NAME, "growlrapp");
    }

    public void saveLocation(Location location)
    {
        // Stored as "lat:lon:accuracy" using Locale.US, so the decimal separator is always '.'
        // whatever the device locale, which keeps the ':' split and the parse working. For
        // example, 51.5, -0.12 and 20 become "51.500000:-0.120000:20.000000".
        prefs.edit().putString(USER_LOCATION,String.format(Locale.US,"%f:%f:%f",location.getLatitude(),location.getLongitude(),location.getAccuracy())).apply();
    }

    public Location getLocation()
    {
        Location location=null;

        if(prefs.getString(USER_LOCATION,null)!=null)
        {
            String loc=prefs.getString(USER_LOCATION,null);
            if(loc!=null)
            {
                // A value written by saveLocation splits into exactly three parts: latitude,
                // longitude and accuracy.
                String[] arr=loc.split(":");
                Location newLoc;
                // Built with an empty provider name, since it is rebuilt from preferences rather
                // than coming from a provider.
                newLoc=new Location("");
                newLoc.setLatitude(Float.parseFloat(arr[0]));
                newLoc.setLongitude(Float.parseFloat(arr[1]));
                newLoc.setAccuracy(Float.parseFloat(arr[2]));
                location=newLoc;
            }
        }

        return location;
    }

    public  String getPerimeterXAppID(){
        // An unset environment counts as production. A name other than the three known ones
        // returns null here, unlike the URL getters.
        String environment = prefs.getString(ENVIRONMENT, ENVIRONMENT_PRODUCTION);
        if(ENVIRONMENT_PRODUCTION.equals(environment)){
            return "PX_APP_ID_PLACEHOLDER";
        }else if(ENVIRONMENT_PRODUCTION_BETA.equals(environment)){
            return "PX_APP_ID_PLACEHOLDER";
        }else if(ENVIRONMENT_STAGE.equals(environment)){
            return "PX_STAGE_APP_ID_PLACEHOLDER";
        } else {
            return null;
        }
    }
    public String getWebRoot()
    {
        String environment = prefs.getString(ENVIRONMENT, ENVIRONMENT_PRODUCTION);
        String webRoot;
        if(ENVIRONMENT_PRODUCTION.equals(environment)){
            webRoot = "https://www.site.example";
        } else if(ENVIRONMENT_PRODUCTION_BETA.equals(environment)){
            webRoot = "https://www.site.example";
        } else if(ENVIRONMENT_STAGE.equals(environment)){
            webRoot = "https://www.site-stage.example";
        } else {
            webRoot = String.format("https://site.%s.test-env.example/",environment);
        }

        return webRoot;
    }

    public String getBaseUrl() {

        final String environment = prefs.getString(ENVIRONMENT, ENVIRONMENT_PRODUCTION);
        final String serviceRootOverride = prefs.getString(SERVICE_ROOT_OVERRIDE, null);
        if(serviceRootOverride != null && !serviceRootOverride.isEmpty()) {
            if (!serviceRootOverride.endsWith("/")) {
                return  serviceRootOverride + "/";
            } else {
                return serviceRootOverride;
            }
        }

        String baseUrl;
        if(ENVIRONMENT_PRODUCTION.equals(environment)){
            baseUrl = "https://api.service.example/App/Service.svc/";
        } else if(ENVIRONMENT_PRODUCTION_BETA.equals(environment)){
                baseUrl = "https://api-beta.service.example/app/service.svc/";
        } else if(ENVIRONMENT_STAGE.equals(environment)){
            baseUrl = "https://api.service-stage.example/app/service.svc/";
        } else {
            baseUrl = String.format("https://api.%s.test-env.example/App/Service.svc/",environment);
        }

        return  baseUrl;
    }

    /** A URL that a setting points at another server (e.g. a stand-in on this machine), or null when unset. */
    public String getUrlOverride(String setting)
    {
        String url=prefs.getString(setting,null);
        // An empty string is treated the same as unset, so blanking the setting turns the override
        // off.
        return url==null||url.isEmpty()?null:url;
    }

    public void setEnvironment(String environment)
    {
        prefs.edit().putString(ENVIRONMENT,environment).apply();
    }

    public void setShouldShowCcpaWarning(boolean shouldShow)
    {
        prefs.edit().putBoolean("shouldShowCcpaWarning",shouldShow).apply();
    }
    public void setIsUserInAdRegulatedArea(boolean show){
        prefs.edit().putBoolean("isUserInAdRegulatedArea",show).apply();
    }

    public boolean ShouldShowCcpaWarning()
    {
        // Reads the key written by setShouldShowCcpaWarning.
        return prefs.getBoolean("shouldShowCcpaWarning",false);
    }

    public void setCcpaOptedOut(boolean optedOut)
    {
        prefs.edit().putBoolean(CCPA_OPTED_OUT,optedOut).apply();
        // The new choice is passed to AdsPrivacyManager straight after it is stored, so that class
        // follows the saved flag.
        AdsPrivacyManager.updateCCPA(true,true,optedOut);
    }

    public boolean getCcpaOptedOut()
    {
        return prefs.getBoolean(CCPA_OPTED_OUT,false);
    }

    public void setShowCreditPage(boolean enabled){
        // Stored under the key "EnableVirtualCurrency", which getShowCreditPage reads back.
        prefs.edit().putBoolean("EnableVirtualCurrency",enabled).apply();
    }

    public boolean getShowCreditPage(){
        return prefs.getBoolean("EnableVirtualCurrency",false);
    }

    public String getSoundRoot() { return prefs.getString(SOUND_ROOT, null); }


    public void setIsUserInEu(boolean isUserInEu)
    {
        prefs.edit().putBoolean(IS_USER_IN_EU,isUserInEu).apply();
    }

    public boolean isUserInEu()
    {
        return prefs.getBoolean(IS_USER_IN_EU,false);
    }

    public void setAgreeToLicense (boolean rules)
    {
        prefs.edit().putBoolean(AGREE_TO_LICENSE,rules).apply();
    }

    public String getTmgVideoGiftBaseUrl(String defaultValue){
        // The caller supplies the fallback, which is returned when the key was never written.
        return prefs.getString(TMG_VIDEO_GIFT_BASE_URL, defaultValue);
    }

    public void setTmgVideoGiftBaseUrl(String baseUrl){
        prefs.edit().putString(TMG_VIDEO_GIFT_BASE_URL,baseUrl).apply();
    }

    public static String getAccountAccessKey(Context context)
    {
        // Static, so it can be called without an instance. It opens the same default preferences
        // as the constructor.
        String key=PreferenceManager.getDefaultSharedPreferences(context).getString(ACCOUNT_ACCESS_KEY,null);

        if(key!=null&&key.length()==10)
        {
            // A 10-character key is stored unencrypted, so encrypt it and save it back to preferences
            String encryptedKey= EncryptionHelper.encryptString(key);
            // In this branch the plain key is returned as read, and only the encrypted copy is
            // saved back.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ACCOUNT_ACCESS_KEY,encryptedKey).apply();
        }
        else if(key!=null)
        {
            // Any other non-null value is taken as encrypted and decrypted. A missing key returns
            // null.
            key=EncryptionHelper.decryptString(key);
        }

        return key;
    }

    public void setShowFavoritesPage(boolean enabled){
        // The key name differs from the method name, and getShowFavoritesPage reads the same key.
        prefs.edit().putBoolean("EnableFavoritesSectionInMenu",enabled).apply();
    }

    public boolean getShowFavoritesPage(){
        return prefs.getBoolean("EnableFavoritesSectionInMenu",false);
    }

    public void setCashoutEnabled(boolean enabled){
        prefs.edit().putBoolean("CashoutEnabled",enabled).apply();
    }

    public boolean isCashoutEnabled(){
        return prefs.getBoolean("CashoutEnabled",false);
    }

    public void setGiftsEnabled (boolean enabled){
        prefs.edit().putBoolean("EnableGifting",enabled).apply();
    }

    public boolean areGiftsEnabled(){
        return prefs.getBoolean("EnableGifting",false);
    }

    public void setFreeGiftsEnabled (boolean enabled){
        prefs.edit().putBoolean("FreeGiftsEnabled",enabled).apply();
    }

    public boolean areFreeGiftsEnabled(){
        return prefs.getBoolean("FreeGiftsEnabled",false);
    }
}
