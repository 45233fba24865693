/*
 * Checks that ConditionUsingFeature's switches follow the app properties, the stored one-time
 * flags and the signed-in customer. Each test starts from an empty property map, and the context
 * is set so the stored values have somewhere to live.
 */
package com.brideno.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brideno.core.LVATabUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConditionUsingFeatureTest {

    @Before
    public void setUp() {
        LVATabUtilities.context = RuntimeEnvironment.getApplication();
        LVATabUtilities.appProperties.clear();
    }

    @Test
    public void gatesFollowPropertiesAndDataSource() {
        // With no properties at all, the sidebar's downloads are shown.
        assertTrue(ConditionUsingFeature.isShowSidebarDownloads());
        LVATabUtilities.appProperties.put("HideSidebarDownloads", "1");
        assertFalse(ConditionUsingFeature.isShowSidebarDownloads());
        LVATabUtilities.appProperties.put("RNMigration", "RN");
        LVATabUtilities.appProperties.put("FavouritesIcon", "Heart");
        assertTrue(ConditionUsingFeature.isRNMigrationContentScreens());
        assertTrue(ConditionUsingFeature.checkFavouritesIconIsHeart());
        assertFalse(ConditionUsingFeature.isVideosCanOnlyBeCompletedOnce());

        // DataSource is compared case-sensitively: lowercase pivotshare turns Mux off, while
        // Pivotshare turns it on.
        LVATabUtilities.appProperties.put("DataSource", "pivotshare");
        assertFalse(ConditionUsingFeature.isShowProfileIcon());
        assertFalse(ConditionUsingFeature.isSetupMux());
        LVATabUtilities.appProperties.put("DataSource", "Pivotshare");
        assertTrue(ConditionUsingFeature.isSetupMux());
    }

    @Test
    public void storedFlagsAllowOnce() {
        // Asking is what records the flag, so only the first call in a test returns true.
        assertTrue(ConditionUsingFeature.allowOnBoardScreen());
        assertFalse(ConditionUsingFeature.allowOnBoardScreen());
        assertTrue(ConditionUsingFeature.showNotificationAlertFirstTime());
        assertFalse(ConditionUsingFeature.showNotificationAlertFirstTime());
    }

    @Test
    public void loginDecidesTermsAndPassport() {
        LVATabUtilities.appProperties.put("ShowTermsBeforePurchase", "1");
        LVATabUtilities.appProperties.put("PasswordRequiredForLogin", "1");
        assertTrue(ConditionUsingFeature.allowUseTermsScreen());
        assertFalse(ConditionUsingFeature.requirePassportInHeaderForAllAPI());
        // This is the helper package's SharedPreferences, not Android's. Storing a customer id
        // counts as signed in, which drops the terms screen and requires the passport header.
        SharedPreferences.setExternalCustomerId("cust1");
        assertFalse(ConditionUsingFeature.allowUseTermsScreen());
        assertTrue(ConditionUsingFeature.requirePassportInHeaderForAllAPI());
    }
}
