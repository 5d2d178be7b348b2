/*
 * An audio file from the device's media store, as the audio tab lists it (grouped by album) and
 * the sender sends it. As a TransferRecord, getPeerId is the file name and getName the MIME type.
 */
package info.ixrilio.transfer.data.media.file;

import android.net.Uri;

import info.ixrilio.transfer.model2.TransferRecord;

import java.util.Date;

public class AudioFile extends TransferRecord {

    private final Uri uri;
    private final String name;
    private final String mimeType;
    private final long size;
    private final Date date;
    private final String title;
    private final String artist;
    private final int duration;
    private final long albumId;
    private final String album;

    public AudioFile(Uri uri, String name, String mimeType, long size, Date date,
                     String title, String artist, int duration, long albumId, String album) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.date = date;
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

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getName() {
        return mimeType;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public Date getCreatedAt() {
        return date;
    }

    @Override
    public String getPeerId() {
        return name;
    }
}
