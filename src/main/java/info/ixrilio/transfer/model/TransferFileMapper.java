/*
 * Bridges database cursors and the file value class. createFromCursor reads one row by column name
 * into a TransferFileRow, and two shared mapper objects wrap it for RxJava 2 and RxJava 1
 * pipelines. The constructor only forwards to the value class, so that class's null checks also
 * apply to rows read here.
 */
package info.ixrilio.transfer.model;

import android.database.Cursor;
import android.net.Uri;

import io.reactivex.functions.Function;
import rx.functions.Func1;
import info.ixrilio.transfer.database.UriColumnAdapter;

@SuppressWarnings({"unused"})
abstract class TransferFileMapper extends AutoValue_TransferFile {

  // Stateless, so a single static instance can be shared across queries.
  static final Function<Cursor, TransferFile> rxMapper = new Function<Cursor, TransferFile>() {
    @Override
    public TransferFileRow apply(final Cursor cursor) {
      return TransferFileMapper.createFromCursor(cursor);
    }
  };

  static final Func1<Cursor, TransferFile> mapper = new Func1<Cursor, TransferFile>() {
    @Override
    public TransferFileRow call(final Cursor cursor) {
      return TransferFileMapper.createFromCursor(cursor);
    }
  };

  TransferFileMapper(
      final long id,
      final long transferObjectId,
      final String filename,
      final long size,
      final String mimeType,
      final Uri dataUri
  ) {
    super(id, transferObjectId, filename, size, mimeType, dataUri);
  }

  static TransferFileRow createFromCursor(final Cursor cursor) {
    // Creates a new adapter on each call; data_uri is read through this adapter rather than
    // straight from the cursor.
    final UriColumnAdapter adapter_dataUri = new UriColumnAdapter();

    // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. A null
    // filename or mime_type read here makes the constructor throw NullPointerException.
    return new TransferFileRow(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("transfer_object_id")),
        cursor.getString(cursor.getColumnIndexOrThrow("filename")),
        cursor.getLong(cursor.getColumnIndexOrThrow("size")),
        cursor.getString(cursor.getColumnIndexOrThrow("mime_type")),
        adapter_dataUri.readUri(cursor, "data_uri")
    );
  }
}
