/*
 * Small video helpers: a case-insensitive check for the live type, and queueing a video's HLS URL
 * with the system download manager under the video's title.
 */
package com.brideno.refactor.download.video;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.Video;

public class VideoHelper {

    public static boolean isLiveVideo(Video video) {
        return "live".equalsIgnoreCase(video.getType());
    }

    /**
     * Downloads the video's stream over any network.
     */
    public static void downloadIgnoreCheckWifi(Video video) {
        // The request sets no network restriction, so it may run on any connection.
        DownloadManager manager = (DownloadManager) LVATabUtilities.context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(video.getHlsFileUrl())).setTitle(video.getTitle()));
    }
}
