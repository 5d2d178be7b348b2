/*
 * Stores a Direction as its enum ordinal in an integer column and reads it back through
 * Direction.fromOrdinal, mapping null to SQL NULL.
 */
package info.ixrilio.transfer.database;

import android.content.ContentValues;
import android.database.Cursor;

import info.ixrilio.transfer.model2.Direction;

public class DirectionColumnAdapter {

    public Direction readDirection(Cursor cursor, String columnName) {
        final int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        // An ordinal that matches no constant also reads as null, because fromOrdinal returns null
        // for it.
        return cursor.isNull(columnIndex) ? null : Direction.fromOrdinal(cursor.getInt(columnIndex));
    }

    public void writeDirection(ContentValues values, String columnName, Direction direction) {
        // The conditional boxes to Integer, so a null direction writes NULL.
        values.put(columnName, direction != null ? direction.ordinal() : null);
    }

}
