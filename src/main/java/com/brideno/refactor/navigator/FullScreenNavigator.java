/*
 * Pushes full-screen fragments over the main activity's content view, and reads or pops that
 * stack, always through the main activity's support fragment manager. Each open adds the fragment
 * on top with its own back-stack entry. back() removes the latest one, and an empty back stack
 * means only the main screen is showing.
 */
package com.brideno.refactor.navigator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;

/**
 * Screens opened over the whole main screen, on the main activity's back stack.
 */
public class FullScreenNavigator {

    /**
     * LVATabUtilities.mainActivity must already be set, and must be a FragmentActivity, before any
     * method here runs.
     */
    private static FragmentManager manager() {
        return ((FragmentActivity) LVATabUtilities.mainActivity).getSupportFragmentManager();
    }

    public static void open(Fragment fragment) {
        open(fragment, null);
    }

    public static void open(Fragment fragment, String tag) {
        manager().beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commit();
    }

    public static boolean isRootFragmentVisible() {
        return manager().getBackStackEntryCount() == 0;
    }

    public static LVAFragment getCurrentFragment() {
        return (LVAFragment) manager().findFragmentById(android.R.id.content);
    }

    public static void back() {
        manager().popBackStack();
    }

    public static Fragment findFragmentByTag(String tag) {
        return manager().findFragmentByTag(tag);
    }
}
