/*
 * Wires the drawer's menu items to one click listener and sets which items show. getInstance
 * builds a new handler on every call, replacing the stored one, and attaches the listener to each
 * id in ITEMS. It then shows or hides the profile, favourites, watchlist, downloads and audio
 * items from the feature conditions and applies the sign-in state. The sign-in text and the
 * subscription item follow CheckoutApp.loggedIn, and change only when setupSignInAndSignOutButton
 * or updateSubscriptionView is called again.
 */
package com.brideno.refactor.leftmenu;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.helper.CheckoutApp;
import com.brideno.helper.ConditionUsingFeature;

/**
 * The left menu (drawer): its items go to the main screen's click handler; which show depends on
 * sign-in and the app's properties.
 */
public class BaseLeftMenuHandler {
    /**
     * Every id here must exist in the drawer layout, because each one gets the listener without a
     * null check.
     */
    private static final int[] ITEMS = {R.id.tv_sign_in, R.id.sign_out, R.id.profile, R.id.about, R.id.faqs, R.id.support,
            R.id.favourites, R.id.watchlist, R.id.downloads, R.id.audio, R.id.subscription, R.id.library};
    private static BaseLeftMenuHandler instance;
    private final DrawerLayout drawerLayout;

    private BaseLeftMenuHandler(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public static BaseLeftMenuHandler getInstance(DrawerLayout drawerLayout, View.OnClickListener listener) {
        instance = new BaseLeftMenuHandler(drawerLayout);
        for (int id : ITEMS) {
            drawerLayout.findViewById(id).setOnClickListener(listener);
        }
        show(drawerLayout, R.id.profile, ConditionUsingFeature.isShowProfileIcon());
        show(drawerLayout, R.id.favourites, ConditionUsingFeature.isShowFavoriteIconInSideDetailVideoScreen());
        show(drawerLayout, R.id.watchlist, ConditionUsingFeature.isShowWatchListIconInSideDetailVideoScreen());
        show(drawerLayout, R.id.downloads, ConditionUsingFeature.isShowSidebarDownloads());
        show(drawerLayout, R.id.audio, ConditionUsingFeature.isDisplayAudioTabInsideBrowseFragment());
        instance.setupSignInAndSignOutButton();
        return instance;
    }

    private static void show(View root, int id, boolean isShown) {
        // GONE rather than INVISIBLE, so hidden items take no space in the menu.
        root.findViewById(id).setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    public void openDrawerLayout() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawerLayout() {
        drawerLayout.closeDrawers();
    }

    public void updateSubscriptionView() {
        // The subscription item shows only while signed in.
        show(drawerLayout, R.id.subscription, CheckoutApp.loggedIn());
    }

    /**
     * Signed in: "Sign out". Signed out: the sign-in header, and the item signs in instead.
     */
    public void setupSignInAndSignOutButton() {
        boolean loggedIn = CheckoutApp.loggedIn();
        // The sign-in header shows only when signed out.
        show(drawerLayout, R.id.tv_sign_in, !loggedIn);
        ((TextView) drawerLayout.findViewById(R.id.sign_out)).setText(
                LVATabUtilities.getLocalizedString(loggedIn ? R.string.sign_out : R.string.sign_in));
        // The subscription item depends on the same sign-in state, so it is refreshed here
        // together with the sign-in views.
        updateSubscriptionView();
    }
}
