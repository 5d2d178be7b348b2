/*
 * TransferFileRepository over the transfer_files table. A save with id 0 inserts and returns the
 * file with its new id; any other id updates that row. The list of one transfer's files is a live
 * query: it emits again whenever the table changes.
 */
package info.ixrilio.transfer.model;

import android.content.ContentValues;

import com.squareup.sqlbrite.BriteDatabase;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import info.ixrilio.transfer.api.TransferFileRepository;
import info.ixrilio.transfer.database.TransferDatabase;
import io.reactivex.Observable;

import java.util.List;

public class TransferFileStore implements TransferFileRepository {

    private final BriteDatabase database;

    public TransferFileStore(BriteDatabase database) {
        this.database = database;
    }

    @Override
    public Observable<List<TransferFile>> listTransferFiles(long transferObjectId, int page, int pageSize) {
        return RxJavaInterop.toV2Observable(database.createQuery(TransferDatabase.TRANSFER_FILES,
                "SELECT * FROM " + TransferDatabase.TRANSFER_FILES
                        + " WHERE transfer_object_id = ? ORDER BY _id LIMIT ? OFFSET ?",
                String.valueOf(transferObjectId), String.valueOf(pageSize), String.valueOf(page * pageSize))
                .mapToList(TransferFileMapper.mapper));
    }

    @Override
    public TransferFile saveTransferFile(TransferFile file) {
        ContentValues values = file.toContentValues();
        if (file.getId() == 0) {
            values.remove("_id");
            long id = database.insert(TransferDatabase.TRANSFER_FILES, values);
            return file.toBuilder().setId(id).build();
        }
        database.update(TransferDatabase.TRANSFER_FILES, values, "_id = ?", String.valueOf(file.getId()));
        return file;
    }
}
