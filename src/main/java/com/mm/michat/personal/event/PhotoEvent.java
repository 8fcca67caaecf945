package com.mm.michat.personal.event;

import java.util.List;

/**
 * Events about the user's photo album.
 */
public class PhotoEvent {

    /**
     * A photo was added.
     */
    public static class addPhotoEvent {
    }

    /**
     * Photos with these ids are being deleted.
     */
    public static class deletePhotoEvent {
        public List<String> ids;

        public deletePhotoEvent(List<String> ids) {
            this.ids = ids;
        }
    }

    /**
     * The cover flag of a photo changed.
     */
    public static class CoverPhotoEvent {
        private String photoid;
        private String iscover;

        public String getPhotoid() {
            return photoid;
        }

        public String getIscover() {
            return iscover;
        }
    }
}
