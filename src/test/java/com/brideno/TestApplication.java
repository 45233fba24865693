package com.brideno;

import androidx.mediarouter.media.MediaRouter;

import com.brideno.core.LVAApplication;
import com.brideno.core.LVATabUtilities;
import com.bumptech.glide.Glide;
import com.facebook.soloader.SoLoader;
import com.google.firebase.FirebaseApp;

/**
 * The app as Robolectric hosts it. On a device Firebase's content provider runs before
 * Application.onCreate; Robolectric runs no provider first, so that part is done here. Between
 * tests the libraries' and the app's static state is reset.
 */
public class TestApplication extends LVAApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Glide.tearDown();
        SoLoader.deinitForTest();
        FirebaseApp.clearInstancesForTest();
        try {
            java.lang.reflect.Field global = MediaRouter.class.getDeclaredField("sGlobal");
            global.setAccessible(true);
            global.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LVATabUtilities.appProperties.clear();
        LVATabUtilities.vidAppVideos.clear();
        LVATabUtilities.vidAppTabs.clear();
        LVATabUtilities.setCurrentMonthEvents(null);
        LVATabUtilities.isDoneLoadData = false;
    }
}
