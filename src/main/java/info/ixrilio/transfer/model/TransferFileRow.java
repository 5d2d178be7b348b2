/*
 * Concrete file row class that the builder and the cursor mapper instantiate; it adds the
 * conversion of all six properties back into ContentValues.
 */
package info.ixrilio.transfer.model;

import android.content.ContentValues;
import android.net.Uri;

import info.ixrilio.transfer.database.UriColumnAdapter;

@SuppressWarnings({"unused"})
final class TransferFileRow extends TransferFileMapper {

  TransferFileRow(
      final long id,
      final long transferObjectId,
      final String filename,
      final long size,
      final String mimeType,
      final Uri dataUri
  ) {
    super(id, transferObjectId, filename, size, mimeType, dataUri);
  }

  @Override
  public ContentValues toContentValues() {
    // Capacity 6 matches the six columns written below, whose keys are the same names
    // createFromCursor reads.
    final ContentValues values = new ContentValues(6);
    final UriColumnAdapter adapter_dataUri = new UriColumnAdapter();

    // _id is written too, so a file built with the builder's default id puts 0 in that column.
    values.put("_id", getId());
    values.put("transfer_object_id", getTransferObjectId());
    values.put("filename", getFilename());
    values.put("size", getSize());
    values.put("mime_type", getMimeType());
    adapter_dataUri.writeUri(values, "data_uri", getDataUri());

    return values;
  }
}
