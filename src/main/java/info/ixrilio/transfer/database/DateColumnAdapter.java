/*
 * Converts Date values to and from a column that stores epoch milliseconds, with SQL NULL standing
 * for a null Date in both directions.
 */
package info.ixrilio.transfer.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

public class DateColumnAdapter {

    public Date readDate(Cursor cursor, String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
        // column.
        int column = cursor.getColumnIndexOrThrow(columnName);
        return (cursor.isNull(column) ? null : new Date(cursor.getLong(column)));
    }

    public void writeDate(ContentValues values, String columnName, Date value) {
        if (value != null) {
            values.put(columnName, value.getTime());
        } else {
            // The cast picks the Long overload of put, so the column is written as NULL.
            values.put(columnName, (Long)null);
        }
    }

}
