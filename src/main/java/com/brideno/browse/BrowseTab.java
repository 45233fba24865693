/*
 * Builds the library screen as a vertical list inside a frame: a title row for the current page
 * and, on the audio page only, one row per audio item that starts it in the shared audio player
 * when tapped. On first creation the page index comes from the arguments. switchTab can change it
 * later, redrawing the list if the view exists or only storing the index for the next
 * onCreateView.
 */
package com.brideno.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brideno.audio.Audio;
import com.brideno.audio.AudioPlayerImpl;
import com.brideno.core.LVAFragment;
import com.brideno.core.R;
import com.brideno.refactor.download.usecase.GettingAllAudioDownloadItemUseCase.AudioTabItem;
import com.brideno.watchlistAndFavorites.BrowseRepository;

/**
 * My Library: pages 0 favourites, 1 watchlist, 2 downloads, 3 audio. Audio items play on a tap.
 */
public class BrowseTab extends LVAFragment {
    /**
     * Indexed by page number, so pageIndex must be 0 to 3; any other value throws in switchTab.
     */
    private static final int[] PAGE_NAMES = {R.string.favourites, R.string.watchlist, R.string.downloads, R.string.audio};
    private LinearLayout page;
    private int pageIndex;

    public static BrowseTab newInstance(String tabId, int pageIndex) {
        BrowseTab fragment = withArguments(new BrowseTab(), "tabId", tabId);
        fragment.requireArguments().putInt("pageIndex", pageIndex);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout root = new FrameLayout(requireContext());
        root.addView(page);
        // A non-zero index stored by switchTab before the view existed wins over the argument. An
        // index of 0 falls back to the argument, so an early switch to page 0 shows the argument's
        // page instead.
        switchTab(pageIndex == 0 ? requireArguments().getInt("pageIndex") : pageIndex);
        return root;
    }

    public void switchTab(int pageIndex) {
        this.pageIndex = pageIndex;
        // Before onCreateView the page view doesn't exist yet, so only the index is stored and the
        // view is later built with it.
        if (page == null) {
            return;
        }
        page.removeAllViews();
        TextView title = new TextView(requireContext());
        title.setId(R.id.browse_page_title);
        title.setText(PAGE_NAMES[pageIndex]);
        page.addView(title);
        if (pageIndex == 3) {
            for (AudioTabItem item : BrowseRepository.getInstance().getAudioItems()) {
                TextView row = new TextView(requireContext());
                row.setText(item.getTitle());
                row.setPadding(32, 32, 32, 32);
                // Each tap builds a new Audio from the item's title and play URL, and play()
                // replaces whatever was playing.
                row.setOnClickListener(v -> AudioPlayerImpl.getInstance().play(new Audio(item.getTitle(), item.getUrlPlay())));
                page.addView(row);
            }
        }
    }
}
