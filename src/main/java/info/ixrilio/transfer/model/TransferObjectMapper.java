/*
 * Maps database cursor rows to transfer records. createFromCursor reads nine columns, using
 * adapters for direction, the three dates and state, and builds a TransferObjectRow. The static
 * rxMapper and mapper objects expose that function to RxJava 2 and RxJava 1 code. The constructor
 * forwards to the value class, so a null direction, date_created or state returned by the adapters
 * throws NullPointerException.
 */
package info.ixrilio.transfer.model;

import android.database.Cursor;

import io.reactivex.functions.Function;
import rx.functions.Func1;
import info.ixrilio.transfer.database.DateColumnAdapter;
import info.ixrilio.transfer.database.DirectionColumnAdapter;
import info.ixrilio.transfer.database.StateColumnAdapter;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;

import java.util.Date;

@SuppressWarnings({"unused"})
abstract class TransferObjectMapper extends AutoValue_TransferObject {

  // Both mapper objects are stateless and call the same method, so they can be reused across
  // queries.
  static final Function<Cursor, TransferObject> rxMapper = new Function<Cursor, TransferObject>() {
    @Override
    public TransferObjectRow apply(final Cursor cursor) {
      return TransferObjectMapper.createFromCursor(cursor);
    }
  };

  static final Func1<Cursor, TransferObject> mapper = new Func1<Cursor, TransferObject>() {
    @Override
	public TransferObjectRow call(final Cursor cursor) {
      return TransferObjectMapper.createFromCursor(cursor);
    }
  };

  TransferObjectMapper(
      final long id,
      final long totalSize,
      final int fileCount,
      final Direction direction,
      final Date dateCreated,
      final Date dateTransferStarted,
      final Date dateTransferFinished,
      final State state,
      final int progress
  ) {
    super(id, totalSize, fileCount, direction, dateCreated, dateTransferStarted, dateTransferFinished, state, progress);
  }

  static TransferObjectRow createFromCursor(final Cursor cursor) {
    final DirectionColumnAdapter adapter_direction = new DirectionColumnAdapter();
    // One date adapter serves all three date columns; only the value for date_created has to be
    // non-null.
    final DateColumnAdapter adapter_date = new DateColumnAdapter();
    final StateColumnAdapter adapter_state = new StateColumnAdapter();

    // Arguments follow the constructor's parameter order; a missing column makes
    // getColumnIndexOrThrow throw IllegalArgumentException.
    return new TransferObjectRow(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        cursor.getLong(cursor.getColumnIndexOrThrow("total_size")),
        cursor.getInt(cursor.getColumnIndexOrThrow("file_count")),
        adapter_direction.readDirection(cursor, "direction"),
        adapter_date.readDate(cursor, "date_created"),
        adapter_date.readDate(cursor, "date_transfer_started"),
        adapter_date.readDate(cursor, "date_transfer_finished"),
        adapter_state.readState(cursor, "state"),
        cursor.getInt(cursor.getColumnIndexOrThrow("progress"))
    );
  }
}
