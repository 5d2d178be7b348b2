/*
 * Public abstract contract for a transfer's file entry: read-only getters, a builder to create or
 * copy instances, and conversion from a database cursor row and to ContentValues.
 */
package info.ixrilio.transfer.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TransferFile {

  // Database fields

  public abstract long getId();

  // Foreign key tables

  public abstract long getTransferObjectId();

  // Reference fields

  public abstract String getFilename();

  public abstract long getSize();

  public abstract String getMimeType();

  public abstract Uri getDataUri();

  // Builder logic

  public static Builder builder() {
    // Presets id to 0 so build() does not fail on it; transferObjectId, filename, size and
    // mimeType must still be set before build().
    return new AutoValue_TransferFile.Builder().setId(0L);
  }

  public abstract Builder toBuilder();

  public static abstract class Builder {

    public abstract Builder setId(long id);

    // Foreign key tables

    public abstract Builder setTransferObjectId(long transferObjectId);

    // Field Setters

    public abstract Builder setFilename(String filename);

    public abstract Builder setSize(long size);

    public abstract Builder setMimeType(String mimeType);

    public abstract Builder setDataUri(Uri dataUri);

    public abstract TransferFile build();

  }

  // Static mapper from a cursor row

  public static TransferFile fromCursor(final Cursor cursor) {
    // Delegates to the package-private row class, which reads the columns by name.
    return TransferFileRow.createFromCursor(cursor);
  }

  public abstract ContentValues toContentValues();

}
