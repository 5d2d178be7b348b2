/*
 * An audio file from the device's media store, as the audio tab lists it (grouped by album) and
 * the sender sends it; the file members are MediaFile's.
 */
package info.ixrilio.transfer.data.media.file;

import android.net.Uri;

import java.util.Date;

public class AudioFile extends MediaFile {

    private final String title;
    private final String artist;
    private final int duration;
    private final long albumId;
    private final String album;

    public AudioFile(long id, Uri uri, String name, String mimeType, long size, Date date,
                     String title, String artist, int duration, long albumId, String album) {
        super(id, uri, name, mimeType, size, date);
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.albumId = albumId;
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    /** The duration in seconds. */
    public int getDuration() {
        return duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbum() {
        return album;
    }
}
