package com.brideno.refactor.exoPlayer;

/**
 * Told by CastButtonPlayerView when its controls show or hide and when playback ends.
 */
public interface ICallbackPlayer {
    void onVisibilityChange(int visibility);

    void onCompletedPlayer();
}
