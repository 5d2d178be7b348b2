/*
 * A video from the device's media store, built by VideoCursorMapper. The list shows
 * getTitleValue (the file name) and getSubtitleValue (the duration in seconds).
 */
package info.ixrilio.transfer.data.media.file;

import android.net.Uri;

import java.util.Date;

/**
 * Instances are made only through Builder, because the constructor is private.
 */
public class VideoFile extends MediaFile {

    private final String path;
    private final String title;
    private final int duration;
    private final Uri thumbnailUri;
    private final int width;
    private final int height;

    /**
     * The builder's current values are copied, and dateAdded becomes the MediaFile date that
     * getDate and getCreatedAt return.
     */
    private VideoFile(Builder builder) {
        super(builder.id, builder.uri, builder.name, builder.mimeType, builder.size, builder.dateAdded);
        this.path = builder.path;
        this.title = builder.title;
        this.duration = builder.duration;
        this.thumbnailUri = builder.thumbnailUri;
        this.width = builder.width;
        this.height = builder.height;
    }

    /**
     * Builder's constructor is package-private, so code outside this package must start here. Each
     * call returns a fresh, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the display name passed to name(), not the value given to title().
     */
    public String getTitleValue() {
        return getFilename();
    }

    public int getSubtitleValue() {
        return duration;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    /**
     * Each setter stores its value and returns this for chaining. Fields that are never set keep 0
     * or null, because build checks nothing.
     */
    public static final class Builder {
        private long id;
        private Uri uri;
        private String path;
        private String title;
        private int duration;
        private String mimeType;
        private String name;
        private long size;
        private Date dateAdded;
        private Uri thumbnailUri;
        private int width;
        private int height;

        Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public Builder dateAdded(Date dateAdded) {
            this.dateAdded = dateAdded;
            return this;
        }

        public Builder thumbnailUri(Uri thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Each call creates a new VideoFile from the builder's values at that moment. Later setter
         * calls do not change files already built.
         */
        public VideoFile build() {
            return new VideoFile(this);
        }
    }
}
