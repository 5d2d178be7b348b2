/*
 * Declares a paged listing of TransferFile rows for one transfer object, and a save whose returned
 * TransferFile callers keep in place of the one passed in.
 */
package info.ixrilio.transfer.api;

import io.reactivex.Observable;

import info.ixrilio.transfer.model.TransferFile;

import java.util.List;

public interface TransferFileRepository {
	public Observable<List<TransferFile>> listTransferFiles(long transferObjectId, int page, int pageSize);

	public TransferFile saveTransferFile(TransferFile file);
}
