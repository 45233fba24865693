/*
 * Builds the sign-in form in code, with the email filled in from the last saved one, and hands
 * both fields to LoginHandler.signIn when the button is tapped. On failure a localized error
 * appears under the button and the form stays open. On success the main activity's sign-in buttons
 * are refreshed and its API data is reloaded. The form then closes through the back action, and
 * only after that is the screen given to the factory opened.
 */
package com.brideno.core.purchase_screen;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.helper.AutoLoginCredential;
import com.brideno.helper.LoginHandler;
import com.brideno.refactor.navigator.FullScreenNavigator;

/**
 * The sign-in form. On success it goes back (and opens the given screen, if any) and the app
 * reloads for the signed-in customer.
 */
public class FullScreenLoginFragment extends LVAFragment {
    /**
     * Set only by the factory and not stored in the arguments. A fragment that the system
     * re-creates therefore has it null and reopens nothing.
     */
    private Fragment backToScreen;

    public static FullScreenLoginFragment newInstanceBackToScreenWhenSuccessAPI(Fragment backToScreen) {
        FullScreenLoginFragment fragment = new FullScreenLoginFragment();
        fragment.backToScreen = backToScreen;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(requireContext());
        // Android saves a view's state only when it has an id, so the ids let typed text survive
        // re-creation.
        email.setId(R.id.login_email);
        email.setHint(LVATabUtilities.getLocalizedString(R.string.email));
        email.setText(AutoLoginCredential.getSavedEmail());
        EditText password = new EditText(requireContext());
        password.setId(R.id.login_password);
        password.setHint(LVATabUtilities.getLocalizedString(R.string.password));
        // This variation masks the characters as they are typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TextView error = new TextView(requireContext());
        Button signIn = new Button(requireContext());
        signIn.setId(R.id.login_button);
        signIn.setText(LVATabUtilities.getLocalizedString(R.string.sign_in));
        // signIn delivers its result through ApiRequest.enqueue, so this lambda runs on the main
        // thread and can update the views.
        signIn.setOnClickListener(v -> LoginHandler.signIn(email.getText().toString(), password.getText().toString(), success -> {
            if (!success) {
                error.setText(LVATabUtilities.getLocalizedString(R.string.wrong_email_or_password));
                return;
            }
            // Buttons and data are refreshed before going back, so the screen underneath already
            // shows the signed-in state.
            LVATabUtilities.mainActivity.setupSignInAndSignOutButton();
            LVATabUtilities.mainActivity.reloadAPIs();
            // The back action removes this form first; the target screen is then opened on top of
            // what remains.
            requireActivity().onBackPressed();
            if (backToScreen != null) {
                FullScreenNavigator.open(backToScreen);
            }
        }));
        form.addView(email);
        form.addView(password);
        form.addView(signIn);
        form.addView(error);
        return form;
    }
}
