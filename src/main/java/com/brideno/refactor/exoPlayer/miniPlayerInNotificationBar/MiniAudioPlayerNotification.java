/*
 * Keeps one notification, under a fixed id, that mirrors the audio player's title, artwork and
 * play state. setup must come first: it stores the application context and the content, and on
 * Android O and later it creates the low-importance channel the notification is posted to. show
 * rebuilds and reposts the whole notification from the stored fields, so play, pause and image
 * only change fields and then call it; remove cancels it.
 */
package com.brideno.refactor.exoPlayer.miniPlayerInNotificationBar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

/**
 * The notification that stands for the audio player while the app is in the background.
 */
public class MiniAudioPlayerNotification {
    /**
     * A fixed id means each show replaces the previous notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "audio_player";
    private static final MiniAudioPlayerNotification instance = new MiniAudioPlayerNotification();
    private Context context;
    private String title;
    private Bitmap image;
    /**
     * Starts as playing, so the first show says playing and is ongoing, which the user cannot
     * swipe away.
     */
    private boolean isPlaying = true;

    public static MiniAudioPlayerNotification getInstance() {
        return instance;
    }

    public void setup(Context context, String title, Bitmap image) {
        this.context = context.getApplicationContext();
        this.title = title;
        this.image = image;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, LVATabUtilities.getLocalizedString(R.string.audio), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void show() {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_audio_artwork)
                .setLargeIcon(image)
                .setContentTitle(title)
                .setContentText(LVATabUtilities.getLocalizedString(isPlaying ? R.string.playing : R.string.paused))
                .setOngoing(isPlaying)
                .build());
    }

    public void play() {
        isPlaying = true;
        show();
    }

    public void pause() {
        // A paused notification is not ongoing, so the user can dismiss it.
        isPlaying = false;
        show();
    }

    public void image(Bitmap image, String title) {
        this.image = image;
        this.title = title;
        show();
    }

    public void remove() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
