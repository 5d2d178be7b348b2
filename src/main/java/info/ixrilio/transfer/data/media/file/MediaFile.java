/*
 * An image from the device's media store, as the photo tab lists it and the sender sends it.
 * VideoFile and AudioFile extend it.
 */
package info.ixrilio.transfer.data.media.file;

import android.net.Uri;

import info.ixrilio.transfer.model2.TransferRecord;

import java.util.Date;
import java.util.Locale;

/**
 * Immutable after construction. The TransferRecord overrides expose the URI, size, MIME type, date
 * and display name, and getDate and getCreatedAt return the same Date.
 */
public class MediaFile extends TransferRecord {

    private final long id;
    private final Uri uri;
    private final String name;
    private final String mimeType;
    private final long size;
    private final Date date;

    public MediaFile(long id, Uri uri, String name, String mimeType, long size, Date date) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long getSize() {
        return size;
    }

    /**
     * The size is scaled by 1000 per step, up to TB at most. 1234567 gives 1234.567 KB, then
     * 1.234567 MB, formatted as "1.2 MB"; 999 gives "999 B". Locale.ENGLISH keeps the decimal
     * point a dot.
     */
    public String getSizeText() {
        if (size < 1000) {
            return size + " B";
        }
        double value = size;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f %s", value, units[unit]);
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public Date getCreatedAt() {
        return date;
    }

    @Override
    public String getFilename() {
        return name;
    }
}
