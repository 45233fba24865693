package com.brideno.refactor.exoPlayer;

/**
 * A player view that shows the cast button.
 */
public interface IPlayerView {
    void setCastButtonAction(boolean isVisible, boolean isConnected);
}
