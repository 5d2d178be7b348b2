/*
 * The app's SQLite schema: one table of transfer objects (the history rows) and one of the files
 * each transfer holds. Columns as TransferObjectRow / TransferFileRow write them; direction and
 * state are enum ordinals, dates epoch milliseconds.
 */
package info.ixrilio.transfer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * AppContainer wraps this helper in a SqlBrite BriteDatabase, and the stores run their queries
 * through that wrapper.
 */
public class TransferDatabase extends SQLiteOpenHelper {

    public static final String TRANSFER_OBJECTS = "transfer_objects";
    public static final String TRANSFER_FILES = "transfer_files";

    private static final String NAME = "transfer.db";
    private static final int VERSION = 1;

    public TransferDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // SQLite leaves foreign keys off on each connection by default. Enabling them here makes
        // REFERENCES and ON DELETE CASCADE take effect, so deleting a transfer object also deletes
        // its file rows.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids from being reused after rows are deleted. Columns with defaults
        // may be omitted on insert, but direction, date_created and state must be supplied.
        db.execSQL("CREATE TABLE " + TRANSFER_OBJECTS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "total_size INTEGER NOT NULL DEFAULT 0, "
                + "file_count INTEGER NOT NULL DEFAULT 0, "
                + "direction INTEGER NOT NULL, "
                + "date_created INTEGER NOT NULL, "
                + "date_transfer_started INTEGER, "
                + "date_transfer_finished INTEGER, "
                + "state INTEGER NOT NULL, "
                + "progress INTEGER NOT NULL DEFAULT 0)");
        // Every file row must point at an existing transfer object, because the foreign key
        // rejects ids that do not exist.
        db.execSQL("CREATE TABLE " + TRANSFER_FILES + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "transfer_object_id INTEGER NOT NULL REFERENCES " + TRANSFER_OBJECTS + "(_id) ON DELETE CASCADE, "
                + "filename TEXT NOT NULL, "
                + "size INTEGER NOT NULL DEFAULT 0, "
                + "mime_type TEXT NOT NULL, "
                + "data_uri TEXT)");
        // The index is named transfer_files_transfer_object_id. It serves lookups by transfer and
        // the cascade deletes keyed by this column.
        db.execSQL("CREATE INDEX " + TRANSFER_FILES + "_transfer_object_id ON " + TRANSFER_FILES + "(transfer_object_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
