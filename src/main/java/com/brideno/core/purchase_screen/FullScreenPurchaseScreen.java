/*
 * Shows the item that was stored beforehand with setItemToPurchase. The title comes from
 * vidAppVideos when that map has a video with the item's id, and the bare id is shown otherwise.
 * The buy button starts the store purchase and writes the outcome into a status line. onCreateView
 * reads the static item, so setItemToPurchase must be called before the view is built.
 */
package com.brideno.core.purchase_screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideno.core.ItemToPurchase;
import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Video;
import com.brideno.refactor.billing.BillingHandler;

/**
 * Offers the item set with setItemToPurchase; the purchase goes through the store (BillingHandler).
 */
public class FullScreenPurchaseScreen extends LVAFragment {
    /**
     * Static, so every instance shares it and the last value set wins. It is not kept in the
     * arguments either.
     */
    private static ItemToPurchase itemToPurchase;

    public static void setItemToPurchase(ItemToPurchase item) {
        itemToPurchase = item;
    }

    public static FullScreenPurchaseScreen newInstance(String source) {
        return withArguments(new FullScreenPurchaseScreen(), "source", source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        Video video = LVATabUtilities.vidAppVideos.get(itemToPurchase.getId());
        // Items that are not videos, or videos not yet loaded, show their raw id in place of a
        // title.
        title.setText(video != null ? video.getTitle() : itemToPurchase.getId());
        TextView status = new TextView(requireContext());
        status.setId(R.id.purchase_status);
        Button buy = new Button(requireContext());
        buy.setId(R.id.purchase_button);
        buy.setText(LVATabUtilities.getLocalizedString(R.string.buy));
        // The status line says purchased when the callback reports paid, and payment not completed
        // otherwise.
        buy.setOnClickListener(v -> BillingHandler.getInstance().purchase(requireActivity(), itemToPurchase.getId(),
                paid -> status.setText(LVATabUtilities.getLocalizedString(paid ? R.string.purchased : R.string.payment_not_completed))));
        layout.addView(title);
        layout.addView(buy);
        layout.addView(status);
        return layout;
    }
}
