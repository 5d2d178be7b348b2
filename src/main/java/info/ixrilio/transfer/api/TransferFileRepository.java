/*
 * Declares a paged listing of TransferFile rows for one transfer object, and a save whose returned
 * TransferFile callers keep in place of the one passed in.
 */
package info.ixrilio.transfer.api;

import b.b.c_2;

import info.ixrilio.transfer.model.TransferFile;

import java.util.List;

public interface TransferFileRepository {
	public c_2<List<TransferFile>> listTransferFiles(long transferObjectId, int page, int pageSize);

	public TransferFile saveTransferFile(TransferFile file);
}
