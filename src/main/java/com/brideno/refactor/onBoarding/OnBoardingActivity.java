/*
 * Builds the onboarding screen in code: one text view per string of the OnboardingScreens
 * property, parsed as a JSON array in order. Below them sit a container for the login fragment and
 * a skip button that finishes the activity. Creating the activity clears isFirstLoad.
 */
package com.brideno.refactor.onBoarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.purchase_screen.FullScreenLoginFragment;
import com.google.gson.Gson;

/**
 * The first launch's onboarding screens (property OnboardingScreens, a JSON list of texts) with
 * the sign-in form; signing in or skipping goes back to the main screen.
 */
public class OnBoardingActivity extends AppCompatActivity {
    public static boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLoad = false;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String screen : new Gson().fromJson(LVATabUtilities.getAppProperty("OnboardingScreens"), String[].class)) {
            TextView text = new TextView(this);
            text.setText(screen);
            layout.addView(text);
        }
        FrameLayout login = new FrameLayout(this);
        login.setId(R.id.onboarding_login);
        // Height 0 with weight 1 lets the login container take whatever height the texts and the
        // skip button leave.
        layout.addView(login, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button skip = new Button(this);
        skip.setText(LVATabUtilities.getLocalizedString(R.string.skip));
        skip.setOnClickListener(v -> finish());
        layout.addView(skip);
        setContentView(layout);
        // After recreation the fragment manager restores the login fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.onboarding_login, FullScreenLoginFragment.newInstanceBackToScreenWhenSuccessAPI(null)).commit();
        }
    }
}
