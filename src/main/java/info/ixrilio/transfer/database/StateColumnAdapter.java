/*
 * Stores a State as its enum ordinal in an integer column, mapping null to SQL NULL.
 */
package info.ixrilio.transfer.database;

import android.content.ContentValues;
import android.database.Cursor;

import info.ixrilio.transfer.model2.State;

public class StateColumnAdapter {

    public State readState(Cursor cursor, String columnName) {
        int column = cursor.getColumnIndexOrThrow(columnName);
        // A NULL column gives null, but an unknown ordinal gives State.None, which is the fallback
        // in fromOrdinal.
        return cursor.isNull(column) ? null : State.fromOrdinal(cursor.getInt(column));
    }

    public void writeState(ContentValues values, String columnName, State state) {
        values.put(columnName, state != null ? state.ordinal() : null);
    }

}
