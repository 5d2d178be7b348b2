/*
 * Builds a fresh worker for each call and returns that worker's start() result. A list of
 * TransferRecord items goes to a new FileSender, and a peer id goes to a new ReceiveSession. Both
 * get the same Context, ConfigFactory and two repositories held here. Nothing else is kept between
 * calls, so each call gets its own session state and two calls give two separate sessions.
 */
package info.ixrilio.transfer.client;

import android.content.Context;

import io.reactivex.Observable;

import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.api.TransferFileRepository;
import info.ixrilio.transfer.functions.FileSender;
import info.ixrilio.transfer.functions.ReceiveSession;
import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.config.ConfigFactory;

import java.util.List;

public class DefaultTransferManager implements TransferManager {

	private final ConfigFactory peerFactory;
	private final Context context;
	private final RecordStore transferRepository;
	private final TransferFileRepository fileRepository;

	public DefaultTransferManager(ConfigFactory peerFactory, Context context, RecordStore transferRepository, TransferFileRepository fileRepository) {
		this.peerFactory = peerFactory;
		this.context = context;
		this.transferRepository = transferRepository;
		this.fileRepository = fileRepository;
	}

	@Override
	public Observable<TransferStatus> startFileTransfer(List<TransferRecord> files) {
		FileSender sender = new FileSender(context, peerFactory, transferRepository, fileRepository, files);
		return sender.start();
	}

	@Override
	public Observable<TransferStatus> startPeerTransfer(String peerId) {
		// The peer id becomes ReceiveSession's peerAddress, which connect later passes to peer.connect.
		ReceiveSession session = new ReceiveSession(context, peerFactory, transferRepository, fileRepository, peerId);
		return session.start();
	}

}
