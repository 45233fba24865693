/*
 * Keeps a single app-wide player for one audio at a time. play() releases any earlier player,
 * builds a fresh ExoPlayer for the audio's URL, registers this instance as its listener and starts
 * it. Every change of play-when-ready, whether from the user or from headphones being pulled, is
 * passed to the main activity to play or pause its notification. isPlaying and getAudio read this
 * shared state, and release() drops the player so that a later play() starts clean.
 */
package com.brideno.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays one audio at a time. Pausing and resuming (also when headphones are pulled) reach the
 * main screen's mini player notification.
 */
public class AudioPlayerImpl implements Player.Listener {
    /**
     * Created eagerly with the class, so every caller shares one player and one current audio.
     */
    private static final AudioPlayerImpl instance = new AudioPlayerImpl();
    private SimpleExoPlayer player;
    private Audio audio;

    public static AudioPlayerImpl getInstance() {
        return instance;
    }

    public void play(Audio audio) {
        // Releasing first keeps at most one player alive, so a second play() stops the first audio
        // instead of mixing the two.
        release();
        this.audio = audio;
        player = new SimpleExoPlayer.Builder(LVATabUtilities.context).build();
        // With this set, the player pauses itself when output becomes noisy, and that pause
        // reaches onPlayWhenReadyChanged with false.
        player.setHandleAudioBecomingNoisy(true);
        player.addListener(this);
        player.setMediaItem(MediaItem.fromUri(audio.getUrl()));
        player.prepare();
        player.play();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (playWhenReady) {
            LVATabUtilities.mainActivity.playNotification();
        } else {
            LVATabUtilities.mainActivity.pauseNotification();
        }
    }

    public Audio getAudio() {
        return audio;
    }

    public boolean isPlaying() {
        // Gives false both before any play() and after release(), since player is null then.
        return player != null && player.getPlayWhenReady();
    }

    public Bitmap getBitmapToShowInNotifition() {
        return BitmapFactory.decodeResource(LVATabUtilities.context.getResources(), R.drawable.ic_audio_artwork);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
