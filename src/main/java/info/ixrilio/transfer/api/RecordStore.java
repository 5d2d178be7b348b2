/*
 * Declares a paged listing of TransferObject records filtered by Direction, and a save whose
 * returned record callers such as ReceiveSession keep as the current one.
 */
package info.ixrilio.transfer.api;

import io.reactivex.Observable;

import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;

import java.util.List;

public interface RecordStore {
	public Observable<List<TransferObject>> listTransferObjects(Direction direction, int page, int pageSize);
	public TransferObject saveTransferObject(TransferObject transferObject);

}
