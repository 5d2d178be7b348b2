/*
 * A read-only view of a stored transfer: its content Uri, MIME type, size, creation date and
 * filename.
 */
package info.ixrilio.transfer.model2;

import android.net.Uri;

import java.util.Date;

public abstract class TransferRecord {

    public abstract Uri getUri();

    public abstract String getMimeType();

    public abstract long getSize();

    public abstract Date getCreatedAt();

    public abstract String getFilename();

}
