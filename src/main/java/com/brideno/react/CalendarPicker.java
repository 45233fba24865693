/*
 * Shows a date picker that stops at today and an OK button. On OK it formats the chosen day at
 * noon and finds the mark-complete button in the fragment tagged DetailsScreen. It then goes back
 * and passes the item id from the arguments, the video's title from vidAppVideos and the date to
 * that button's onCompletePreviously. The details screen must still have its view, and the item
 * must be in vidAppVideos.
 */
package com.brideno.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.refactor.customView.v2.V2FullActionCompleteImageView;
import com.brideno.refactor.navigator.FullScreenNavigator;

import java.util.Locale;

/**
 * Picks the day a video was completed and hands it to the details screen's mark-complete button.
 */
public class CalendarPicker extends LVAFragment {

    public static CalendarPicker newInstance(String itemId) {
        return withArguments(new CalendarPicker(), "itemId", itemId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(getContext());
        datePicker.setId(R.id.calendar_date);
        // Capping the picker at the current time keeps future days from being chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
        Button done = new Button(getContext());
        done.setId(R.id.calendar_done);
        done.setText(LVATabUtilities.getLocalizedString(R.string.ok));
        done.setOnClickListener(v -> {
            // DatePicker months are zero-based, hence the +1, so a month index of 2 is written as
            // "03". Locale.US keeps the digits ASCII whatever the device's language.
            String date = String.format(Locale.US, "%04d-%02d-%02d 12:00:00",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            String itemId = requireArguments().getString("itemId");
            // The button is looked up before back() runs, while the details fragment's view can
            // still be reached through the navigator.
            V2FullActionCompleteImageView button = FullScreenNavigator.findFragmentByTag("DetailsScreen")
                    .requireView().findViewById(R.id.mark_complete_button);
            FullScreenNavigator.back();
            button.onCompletePreviously(itemId, LVATabUtilities.vidAppVideos.get(itemId).getTitle(), date);
        });
        layout.addView(datePicker);
        layout.addView(done);
        return layout;
    }
}
