package com.brideno.react;

/**
 * My Library drawn by React Native, opened on a page (0 favourites, 1 watchlist, 2 downloads, 3 audio).
 */
public class RNMyVideosTab extends RNFragment {

    public static RNMyVideosTab newInstance(String tabId, int pageIndex) {
        RNMyVideosTab tab = withArguments(new RNMyVideosTab(), "tabId", tabId);
        tab.requireArguments().putInt("pageIndex", pageIndex);
        return tab;
    }

    @Override
    protected String getComponentName() {
        return "MyVideos";
    }
}
