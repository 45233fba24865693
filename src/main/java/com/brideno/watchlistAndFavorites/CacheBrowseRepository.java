package com.brideno.watchlistAndFavorites;

import com.brideno.refactor.download.usecase.GettingAllAudioDownloadItemUseCase;
import com.brideno.refactor.download.usecase.GettingAllAudioDownloadItemUseCase.AudioTabItem;

import java.util.List;

/**
 * Works the lists out once from the loaded data, until the cache is reset.
 */
public class CacheBrowseRepository extends BrowseRepository {
    private List<AudioTabItem> audioItems;

    @Override
    public List<AudioTabItem> getAudioItems() {
        if (audioItems == null) {
            audioItems = GettingAllAudioDownloadItemUseCase.getAll();
        }
        return audioItems;
    }

    public void resetCache() {
        audioItems = null;
    }
}
