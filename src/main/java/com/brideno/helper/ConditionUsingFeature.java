/*
 * Static feature gates consulted by UI code. Most read string flags from the LVATabUtilities app
 * properties; some key off the data source name, some read SharedPreferences, and several return a
 * constant. The sidebar checks share one pattern: a Pivotshare data source hides the item, a
 * missing or empty property shows it, and only "1" hides it. allowOnBoardScreen and
 * showNotificationAlertFirstTime change state, so calling either just to test it uses up its one
 * true result.
 */
package com.brideno.helper;

import android.text.TextUtils;

import com.brideno.config.LoginConfig;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.Video;
import com.brideno.refactor.download.video.VideoHelper;

import java.net.HttpURLConnection;

public class ConditionUsingFeature {


    /**
     * Shown only when ShowTermsBeforePurchase is "1", the user is logged out and custom terms
     * haven't yet been accepted.
     */
    public static boolean allowUseTermsScreen() {
        String showTermScreen = LVATabUtilities.getAppProperty("ShowTermsBeforePurchase");
        if (!TextUtils.isEmpty(showTermScreen) && showTermScreen.equals("1") && !CheckoutApp.loggedIn()) {
            return !SharedPreferences.isCustomTermsAccepted();
        } else {
            return false;
        }
    }

    public static boolean allowUseDrip() {
        return true;
    }

    public static boolean allowUseLocalTerms() {
        return true;
    }

    /**
     * Returns true once and records that in SharedPreferences; every later call returns false, so
     * call it only where the screen will actually be shown.
     */
    public static boolean allowOnBoardScreen() {
        if (SharedPreferences.isShowedOnBoardScreenFirstTime()) {
            return false;
        }
        SharedPreferences.setShowedOnBoardScreenFirstTime(true);
        return true;
    }

    public static boolean isUsingFontFromAPI() {
        return true;
    }

    /**
     * Same one-shot pattern as allowOnBoardScreen, using its own stored flag.
     */
    public static boolean showNotificationAlertFirstTime() {
        if (SharedPreferences.isShowedNotifcationAlertFirstTime()) {
            return false;
        } else {
            SharedPreferences.setShowedNotificationFirstTime(true);
            return true;
        }
    }

    public static boolean isCreaseNumberMainTabUp8WithTablet() {
        return true;
    }

    public static boolean checkFavouritesIconIsHeart() {
        // Reads the map directly, so a missing key gives null and therefore false. The value is
        // lowercased first, so "Heart" also matches.
        String favouritesIcon = LVATabUtilities.appProperties.get("FavouritesIcon");
        if (favouritesIcon != null) {
            return favouritesIcon.toLowerCase().equals("heart");
        }

        return false;
    }

    public static boolean isShowWatchListIconInSideDetailVideoScreen() {
        // The Pivotshare check ignores case. Any property value other than "1", such as "0" or
        // "yes", still shows the icon.
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            return false;
        }
        String typeCustomization = LVATabUtilities.getAppProperty("HideSidebarWatchlist");
        if (TextUtils.isEmpty(typeCustomization)) {
            return true;
        }
        return !typeCustomization.equals("1");
    }

    public static boolean isShowFavoriteIconInSideDetailVideoScreen() {
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            return false;
        }

        String typeCustomization = LVATabUtilities.getAppProperty("HideSidebarFavourites");
        if (TextUtils.isEmpty(typeCustomization)) {
            return true;
        }
        return !typeCustomization.equals("1");
    }

    public static boolean isShowSidebarDownloads() {
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            return false;
        }

        String typeCustomization = LVATabUtilities.getAppProperty("HideSidebarDownloads");
        if (TextUtils.isEmpty(typeCustomization)) {
            return true;
        }
        return !typeCustomization.equals("1");
    }

    public static boolean isShowProfileIcon() {
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            return false;
        }

        String typeCustomization = LVATabUtilities.getAppProperty("HideSidebarProfile");
        if (TextUtils.isEmpty(typeCustomization)) {
            return true;
        }
        return !typeCustomization.equals("1");
    }

    public static boolean isShowScheduleIconInSideDetailVideoScreen() {
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            return false;
        }

        String typeCustomization = LVATabUtilities.getAppProperty("HideVideoSchedulingButton");
        if (TextUtils.isEmpty(typeCustomization)) {
            return true;
        }
        return !typeCustomization.equals("1");
    }

    public static boolean isDisplayAudioTabInsideBrowseFragment() {
        if (LVATabUtilities.getDataSource().equalsIgnoreCase("Pivotshare")) {
            return false;
        }

        String typeCustomization = LVATabUtilities.getAppProperty("HideSidebarAudioDownloads");
        if (TextUtils.isEmpty(typeCustomization)) {
            return true;
        }
        return !typeCustomization.equals("1");
    }

    public static boolean isSetupMux() {
        // Uses case-sensitive equals, unlike the sidebar checks, so only the exact spelling
        // "Pivotshare" enables Mux.
        if (LVATabUtilities.getDataSource().equals("Pivotshare")) {
            return true;
        }

        return false;
    }

    public static boolean isTrackingProgressVideo() {
        return false;
    }

    public static boolean isDownloadableCollection() {
        return true;
    }

    public static boolean isDisplayButtonsBellowImage(){
        // Two ItemDetailsDesign values select buttons below the image;
        // allowKajabiVideoDetailScreen checks a third value, ButtonsBelowPlayerResources.
        String itemDetailsDesignString = LVATabUtilities.getAppProperty("ItemDetailsDesign");

        if(itemDetailsDesignString.equals("ButtonsBelowPlayerDropdown") ||
                itemDetailsDesignString.equals("ButtonsBelowPlayerSegment")){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isEnablePurchaseLoginFromRN(){
        return false;
    }

    public static boolean allowPlayVideoOnThumbnailDetailVideo(){
        return true;
    }

    public static boolean allowResetPassword(){
        // Any non-empty ResetPasswordURL enables password reset; the URL itself isn't checked
        // here.
        String resetPasswordUrl = LVATabUtilities.getAppProperty("ResetPasswordURL");
        if(TextUtils.isEmpty(resetPasswordUrl)){
            return false;
        }
        return true;
    }

    public static boolean isOpenSupportOrFAQViaBrowser(){
        return true;
    }

    public static boolean allowFilterMatchAllTagsSelected() {
        return LVATabUtilities.getAppProperty("FilterMatchAllTagsSelected").equals("1");
    }

    public static boolean isEnableMarketingCommunicationInPurchaseScreen(){
        // Exact, case-sensitive matches on the two data source names.
        return LVATabUtilities.getDataSource().equals("Kajabi") || LVATabUtilities.getDataSource().equals("VHX");
    }

    public static boolean allowInputUserNameOrEmailIntoEmailBoxForLogInScreen(){
        if(LVATabUtilities.getDataSource().equalsIgnoreCase("MemberPress")){
            return true;
        }
        return false;
    }

    public static boolean isV1AppContentApi() {
        return LVATabUtilities.getAppProperty("ContentAPI").equals("V1");
    }

    public static boolean allowSendCompletedVideoRequest() {
        // True if either scheduling and tracking or custom My Library playlists is on.
        return GetPropertiesApp.supportsSchedulingAndTracking() || GetPropertiesApp.isShowMyLibraryCustomPlaylists();
    }


    public static boolean authenticatePassportRequest() {

        // Needed when login requires a password and the stored passport status is anything other
        // than HTTP 202 Accepted.
        return LoginConfig.passwordRequiredForLogin() && SharedPreferences.getPassportStatus() != HttpURLConnection.HTTP_ACCEPTED;
    }


    public static boolean requirePassportInHeaderForAllAPI() {
       // Adds the logged-in condition on top of authenticatePassportRequest.
       return  CheckoutApp.loggedIn() && authenticatePassportRequest();
    }

    public static boolean isVideosCanOnlyBeCompletedOnce() {
        if (LVATabUtilities.getAppProperty("VideosCanOnlyBeCompletedOnce").equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean allowKajabiVideoDetailScreen() {
      return LVATabUtilities.getAppProperty("ItemDetailsDesign").equals("ButtonsBelowPlayerResources");
    }

    public static boolean isRNMigrationContentScreens() {
        return LVATabUtilities.getAppProperty("RNMigration").equals("RN");
    }


    /**
     * Requires the sidebar favourites gate and a video that isn't live. A null video is treated as
     * not live, so the icon shows.
     */
    public static boolean displayFavoriteVideoDetail(Video video) {
        if (isShowFavoriteIconInSideDetailVideoScreen()) {
            if (video != null) {
                return !VideoHelper.isLiveVideo(video);
            }else {
                return true;
            }
        }else {
            return false;
        }
    }

    public static boolean displayFavoriteVideoDetail(String videoId) {
        // Looks up the id in vidAppVideos; when the lookup returns null, the Video overload shows
        // the icon if the gate allows.
        return displayFavoriteVideoDetail(LVATabUtilities.vidAppVideos.get(videoId));
    }

    /**
     * Same rule as displayFavoriteVideoDetail, gated by the watchlist property instead.
     */
    public static boolean displayWatchListOnVideoDetail(Video video) {
        if (isShowWatchListIconInSideDetailVideoScreen()) {
            if (video != null) {
                return !VideoHelper.isLiveVideo(video);
        }else {
                return true;
            }
        }else {
            return false;
        }
    }

    public static boolean displayWatchListOnVideoDetail(String videoId) {
        return displayWatchListOnVideoDetail(LVATabUtilities.vidAppVideos.get(videoId));
    }

    /**
     * Gated by supportsSchedulingAndTracking rather than a sidebar property. Live videos are still
     * excluded, and a null video counts as not live.
     */
    public static boolean displayMarkAsCompleteOnVideoDetail(Video video) {
        if (GetPropertiesApp.supportsSchedulingAndTracking()) {
            if (video != null) {
                return !VideoHelper.isLiveVideo(video);
            }else {
                return true;
            }
        }else {
            return false;
        }
    }

    public static boolean displayMarkAsCompleteOnVideoDetail(String videoId) {
        return displayMarkAsCompleteOnVideoDetail(LVATabUtilities.vidAppVideos.get(videoId));
    }

    public static boolean isShowVideoSpeed() {
        // Only the exact value "1" enables the speed control; the audio check below follows the
        // same rule.
        return LVATabUtilities.getAppProperty("ShowVideoSpeed").equals("1");
    }

    public static boolean isShowAudioSpeed() {
        return LVATabUtilities.getAppProperty("ShowAudioSpeed").equals("1");
    }
}
