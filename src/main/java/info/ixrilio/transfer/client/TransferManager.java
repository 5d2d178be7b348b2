/*
 * Declares two ways to begin a transfer, one keyed by a peer id and one by a list of
 * TransferRecord items, each giving an Observable of TransferStatus.
 */
package info.ixrilio.transfer.client;

import io.reactivex.Observable;

import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.model2.TransferStatus;

import java.util.List;

public interface TransferManager {
	Observable<TransferStatus> startPeerTransfer(String peerId);

	Observable<TransferStatus> startFileTransfer(List<TransferRecord> files);
}
