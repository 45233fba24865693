/*
 * A single shared repository, a CacheBrowseRepository created when the class loads; callers reach
 * it only through getInstance.
 */
package com.brideno.watchlistAndFavorites;

import com.brideno.refactor.download.usecase.GettingAllAudioDownloadItemUseCase.AudioTabItem;

import java.util.List;

/**
 * What My Library's pages show.
 */
public abstract class BrowseRepository {
    private static final BrowseRepository instance = new CacheBrowseRepository();

    public static BrowseRepository getInstance() {
        return instance;
    }

    public abstract List<AudioTabItem> getAudioItems();
}
