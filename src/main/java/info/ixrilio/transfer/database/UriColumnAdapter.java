/*
 * Stores a Uri as its string form and parses it back on read.
 */
package info.ixrilio.transfer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class UriColumnAdapter {

    public Uri readUri(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for an absent column instead of throwing, and that case reads
        // as null, as a NULL value does.
        int column = cursor.getColumnIndex(columnName);
        return (column == -1 || cursor.isNull(column) ? null : Uri.parse(cursor.getString(column)));
    }

    public void writeUri(ContentValues values, String columnName, Uri value) {
        values.put(columnName, value != null ? value.toString() : null);
    }

}
