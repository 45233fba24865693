package com.brideno.refactor.download.video;

import com.brideno.core.Video;

public class VideoHelper {

    public static boolean isLiveVideo(Video video) {
        return "live".equalsIgnoreCase(video.getType());
    }
}
