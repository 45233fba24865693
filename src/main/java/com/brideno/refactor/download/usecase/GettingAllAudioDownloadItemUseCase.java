package com.brideno.refactor.download.usecase;

/**
 * The audio resources of the loaded videos and tabs, for the audio page.
 */
public class GettingAllAudioDownloadItemUseCase {

    public static class AudioTabItem {
        private final String type;
        private final String childId;
        private final String urlPlay;
        private final String title;
        private final String idResourced;

        public AudioTabItem(String type, String childId, String urlPlay, String title, String idResourced) {
            this.type = type;
            this.childId = childId;
            this.urlPlay = urlPlay;
            this.title = title;
            this.idResourced = idResourced;
        }

        public String getType() {
            return type;
        }

        public String getChildId() {
            return childId;
        }

        public String getUrlPlay() {
            return urlPlay;
        }

        public String getTitle() {
            return title;
        }

        public String getIdResourced() {
            return idResourced;
        }
    }
}
