/*
 * Public abstract contract for a transfer record: read-only getters for sizes, counts, direction,
 * timestamps, state and progress, a builder with defaults, and conversion to and from database
 * rows.
 */
package info.ixrilio.transfer.model;

import android.content.ContentValues;
import android.database.Cursor;

import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;

import java.util.Date;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TransferObject {

  // Database fields

  public abstract long getId();

  public abstract long getTotalSize();

  public abstract int getFileCount();

  // Workflow fields

  public abstract Direction getDirection();

  public abstract Date getDateCreated();

  public abstract Date getDateTransferStarted();

  public abstract Date getDateTransferFinished();

  public abstract State getState();

  public abstract int getProgress();

  // Builder logic

  public static Builder builder() {
    // Presets every required property except direction, so callers must call setDirection before
    // build(). dateCreated is captured here, when the builder is made, not at build() time, and
    // state starts as State.None.
    return new AutoValue_TransferObject.Builder()
        .setId(0L)
        .setTotalSize(0L)
        .setFileCount(0)
        .setProgress(0)
        .setDateCreated(new Date())
        .setState(State.None);
  }

  public abstract Builder toBuilder();

  public static abstract class Builder {

    public abstract Builder setId(long id);

    // Field Setters

    public abstract Builder setTotalSize(long totalSize);

    public abstract Builder setFileCount(int fileCount);

    public abstract Builder setDirection(Direction direction);

    public abstract Builder setDateCreated(Date dateCreated);

    public abstract Builder setDateTransferStarted(Date dateTransferStarted);

    public abstract Builder setDateTransferFinished(Date dateTransferFinished);

    public abstract Builder setState(State state);

    /**
     * Stores the value into the progress property; the builder checks no range.
     */
    public abstract Builder setProgress(int percent);

    public abstract TransferObject build();

  }

  // Static mapper from a cursor row

  public static TransferObject fromCursor(final Cursor cursor) {
    // Reads one cursor row by column name through the row class's mapper.
    return TransferObjectRow.createFromCursor(cursor);
  }

  public abstract ContentValues toContentValues();

}
