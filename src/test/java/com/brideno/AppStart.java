package com.brideno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brideno.refactor.navigator.MainActivity;
import com.brideno.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The program's start (README: mvn -q test -Dtest=AppStart): the API stand-in on the address the
 * bundled properties name, then the app from its manifest (LVAApplication, then MainActivity by
 * its launcher intent) until the main screen is up; prints the texts it shows on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(8089, new File("stubs/api-data.json"));
        try {
            MainActivity activity = AppTestSupport.launchMainScreen().get();
            System.out.println("Main screen of " + activity.getString(com.brideno.core.R.string.app_name) + ":");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
