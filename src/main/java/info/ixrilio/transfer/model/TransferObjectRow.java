/*
 * Concrete transfer record class that the builder and the cursor mapper build; it writes all nine
 * properties into ContentValues under the same column names createFromCursor reads.
 */
package info.ixrilio.transfer.model;

import android.content.ContentValues;

import info.ixrilio.transfer.database.DateColumnAdapter;
import info.ixrilio.transfer.database.DirectionColumnAdapter;
import info.ixrilio.transfer.database.StateColumnAdapter;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;

import java.util.Date;

@SuppressWarnings({"unused"})
final class TransferObjectRow extends TransferObjectMapper {

  TransferObjectRow(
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

  @Override
  public ContentValues toContentValues() {
    // Capacity 9 matches the nine columns put below.
    final ContentValues values = new ContentValues(9);
    // Adapters convert the non-primitive columns, mirroring the adapters used when reading.
    final DirectionColumnAdapter adapter_direction = new DirectionColumnAdapter();
    final DateColumnAdapter adapter_date = new DateColumnAdapter();
    final StateColumnAdapter adapter_state = new StateColumnAdapter();

    // _id comes from getId, so a record left with the builder's default id writes 0 here.
    values.put("_id", getId());
    values.put("total_size", getTotalSize());
    values.put("file_count", getFileCount());
    adapter_direction.writeDirection(values, "direction", getDirection());
    adapter_date.writeDate(values, "date_created", getDateCreated());
    // The optional dates are passed to the adapter even when null; how a null is stored is decided
    // by writeDate.
    adapter_date.writeDate(values, "date_transfer_started", getDateTransferStarted());
    adapter_date.writeDate(values, "date_transfer_finished", getDateTransferFinished());
    adapter_state.writeState(values, "state", getState());
    values.put("progress", getProgress());

    return values;
  }
}
