/*
 * RecordStore over the transfer_objects table. A save with id 0 inserts and returns the record
 * with its new id; any other id updates that row. The list is a live query: it emits again
 * whenever the table changes.
 */
package info.ixrilio.transfer.model;

import android.content.ContentValues;

import com.squareup.sqlbrite.BriteDatabase;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.database.TransferDatabase;
import info.ixrilio.transfer.model2.Direction;
import io.reactivex.Observable;

import java.util.List;

public class TransferObjectStore implements RecordStore {

    private final BriteDatabase database;

    public TransferObjectStore(BriteDatabase database) {
        this.database = database;
    }

    @Override
    public Observable<List<TransferObject>> listTransferObjects(Direction direction, int page, int pageSize) {
        return RxJavaInterop.toV2Observable(database.createQuery(TransferDatabase.TRANSFER_OBJECTS,
                "SELECT * FROM " + TransferDatabase.TRANSFER_OBJECTS
                        + " WHERE direction = ? ORDER BY date_created DESC, _id DESC LIMIT ? OFFSET ?",
                String.valueOf(direction.ordinal()), String.valueOf(pageSize), String.valueOf(page * pageSize))
                .mapToList(TransferObjectMapper.mapper));
    }

    @Override
    public TransferObject saveTransferObject(TransferObject transferObject) {
        ContentValues values = transferObject.toContentValues();
        if (transferObject.getId() == 0) {
            values.remove("_id");
            long id = database.insert(TransferDatabase.TRANSFER_OBJECTS, values);
            return transferObject.toBuilder().setId(id).build();
        }
        database.update(TransferDatabase.TRANSFER_OBJECTS, values, "_id = ?", String.valueOf(transferObject.getId()));
        return transferObject;
    }
}
