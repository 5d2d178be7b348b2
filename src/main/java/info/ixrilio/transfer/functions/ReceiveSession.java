/*
 * Receives one file from a remote peer in numbered slices. Each slice is stored under the cache
 * directory, then all are joined, and the result is unpacked or copied into a per-transfer folder
 * under Downloads/IxriLio, where every output file is recorded. Incoming JSON is expected in this
 * order: first a filename message, answered with a ready status; then, for each slice, a
 * slice_metadata message answered with a slice_request, followed by the binary slice answered with
 * a slice_ack. Session state lives in the instance fields. transferState is what is passed to
 * emitter.onNext, and transferRecord is the persisted copy; both are replaced, never changed in place,
 * on every update.
 */
package info.ixrilio.transfer.functions;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.datachannel.Connection;
import app.datachannel.Connector;
import app.datachannel.DataOptions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.api.TransferFileRepository;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.error.TransferException;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.ErrorKind;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.config.ConfigFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import timber.log.Timber;

public class ReceiveSession {
    private final Context context;
    final ConfigFactory peerFactory;
    final RecordStore transferRepository;
    final TransferFileRepository fileRepository;
    /**
     * Target passed to peer.connect in connect.
     */
    private final String peerAddress;
    /**
     * Set by startPeer and connect and null before then, which is why handleFinished and
     * handleFailure test them before closing or destroying them.
     */
    Connector peer;
    Connection dataConnection;

    /**
     * Three roots that are each combined with transferId, giving this session its own subfolder
     * such as slices/<transferId>.
     */
    private final File slicesDir;
    private final File concatDir;
    private final File outputRoot;
    private final long transferId;
    /**
     * Set by the filename and slice_metadata handlers from the peer's values: turn is the
     * zero-based index of the current slice and maxTurn the slice count.
     */
    private String fileName;
    private boolean archived;
    private long size;
    private long sliceBytes;
    private long turn;
    private long maxTurn;
    final JsonParser jsonParser = new JsonParser();

    /**
     * Null until the first updateState call, which startPeer makes before anything else reads it.
     */
    TransferStatus transferState;
    TransferObject transferRecord;
    String peerId;

    public ReceiveSession(Context context, ConfigFactory peerFactory, RecordStore transferRepository, TransferFileRepository fileRepository, String peerAddress) {
        this.context = context;
        this.peerFactory = peerFactory;
        this.transferRepository = transferRepository;
        this.fileRepository = fileRepository;
        this.peerAddress = peerAddress;

        slicesDir = new File(this.context.getCacheDir(), "slices");
        concatDir = new File(this.context.getCacheDir(), "concat");
        outputRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "IxriLio");
        // Millisecond clock value that names this session's subfolder under each of the three
        // roots.
        transferId = System.currentTimeMillis();

        Timber.d("mSlicesDir=%s, mConcatDir=%s, mOutputDir=%s, mTransferId=%s", slicesDir, concatDir, outputRoot, transferId);
    }

    public Observable<TransferStatus> start() {
        // Each factory captures this session so its callback can reach the session's fields and
        // static handlers.
        Observable<TransferStatus> result = Observable.create(StartPeerSubscriber.create(this));
        result = result.subscribeOn(Schedulers.io())
                .doOnComplete(FinishAction.create(this))
                .doOnError(ErrorConsumer.create(this));
        return result;
    }

    // Creates the transfer record and the peer; the data connection is opened once the peer is open.
    static void startPeer(ReceiveSession session, ObservableEmitter emitter) {
        // transferRecord is still null here, so this first state change builds transferState and
        // saves nothing.
        session.updateState(State.None);
        emitter.onNext(session.transferState);
        // Saves a Receive record with a file count of 1; scanMediaFiles corrects the count once
        // the real output files are known.
        session.transferRecord = session.transferRepository.saveTransferObject(
                TransferObject.builder().setDirection(Direction.Receive).setFileCount(1).build());
        session.peer = session.peerFactory.build();
        session.peer.setEventListener(Connector.Event.OPEN, PeerOpenedConsumer.create(session, emitter));
        // A peer error, such as the expiry of an offer to a key code nobody holds, fails the receive.
        session.peer.setEventListener(Connector.Event.ERROR, TransportErrorConsumer.create(emitter));
        session.peer.setEventListener(Connector.Event.CLOSE, PeerClosedConsumer.getInstance());
    }

    /**
     * Stores the id cast to String, so a value of any other type throws ClassCastException, then
     * calls connect, which needs the peer created in startPeer.
     */
    static void handlePeerOpened(ReceiveSession session, ObservableEmitter emitter, Object openedPeerId) {
        Timber.d("Peer opened:peerId=%s", openedPeerId);
        session.peerId = (String) openedPeerId;
        session.connect(emitter);
    }

    static void handlePeerError(Object error) {
        Timber.d("Peer error:%s", error);
    }

    static void handlePeerClosed(Object event) {
        Timber.d("Peer closed");
    }

    /**
     * Skips a dataConnection or peer that was never created, and calls close() only when
     * dataConnection.open is true and destroy() only when peer.destroyed is false.
     */
    static void handleFinished(ReceiveSession session) {
        Timber.d("Closing DataConnection and Peer");
        if (session.dataConnection != null && session.dataConnection.open) {
            session.dataConnection.close();
        }
        if (session.peer != null && !session.peer.destroyed) {
            session.peer.destroy();
        }
    }

    /**
     * Same teardown as handleFinished, then switches to Error, which also stamps the finish date
     * on the saved record when one exists.
     */
    static void handleFailure(ReceiveSession session, Throwable throwable) {
        Timber.d("Closing DataConnection and Peer");
        if (session.dataConnection != null && session.dataConnection.open) {
            // The receive has already failed, so the close it makes here is no second error.
            session.dataConnection.setListener(Connection.ConnectionEvent.CLOSE, null);
            session.dataConnection.close();
        }
        if (session.peer != null && !session.peer.destroyed) {
            session.peer.destroy();
        }
        session.updateState(State.Error);
    }

    private void connect(ObservableEmitter<TransferStatus> emitter) {
        Timber.d("Connecting to %s", peerAddress);
        DataOptions dataOptions = new DataOptions();
        dataOptions.reliable = true;
        // The OPEN, DATA and CLOSE listeners below receive this session and the emitter; the ERROR
        // listener gets only the emitter, matching handleDataConnectionError's parameters.
        dataConnection = peer.connect(peerAddress, dataOptions);
        peer.setEventListener(Connector.Event.CONNECTION, NewConnectionConsumer.getInstance());
        peer.setEventListener(Connector.Event.DISCONNECTED, DisconnectedConsumer.getInstance());
        dataConnection.setListener(Connection.ConnectionEvent.OPEN, OpenConsumer.create(this, emitter));
        dataConnection.setListener(Connection.ConnectionEvent.DATA, SliceConsumer.create(this, emitter));
        dataConnection.setListener(Connection.ConnectionEvent.CLOSE, DataConnectionClosedConsumer.create(this, emitter));
        dataConnection.setListener(Connection.ConnectionEvent.ERROR, TransportErrorConsumer.create(emitter));
    }

    static void handleNewConnection(Object connection) {
        Timber.d("new connection:%s", connection);
    }

    static void handleDisconnected(Object connection) {
        Timber.d("connection disconnected:%s", connection);
    }

    static void handleDataConnectionOpened(ReceiveSession session, ObservableEmitter emitter, Object event) {
        Timber.d("data connection opened");
        // Moving to InProgress stamps the start date on the saved record before the new status is
        // passed to emitter.onNext.
        session.updateState(State.InProgress);
        emitter.onNext(session.transferState);
    }

    // JSON text carries control messages, binary data carries one slice of the file.
    static void handleData(ReceiveSession session, ObservableEmitter emitter, Object data) {
        Timber.d("data received:data type=%s", data.getClass());
        try {
            if (data instanceof String) {
                // Malformed JSON makes parse throw, and the catch below turns that into an
                // InternalError.
                JsonObject jsonMessage = session.jsonParser.parse((String) data).getAsJsonObject();
                Timber.d("Json data received:%s", jsonMessage);
                // The metadata handler runs only when the filename handler returns false, so a
                // message holding both a filename and a mode is treated as a filename message.
                if (!session.handleFilenameMessage(emitter, jsonMessage)
                        && !session.handleSliceMetadataMessage(emitter, jsonMessage)) {
                    Timber.e("Unsupported message:%s", jsonMessage);
                }
            } else if (data instanceof byte[]) {
                session.handleSliceData(emitter, (byte[]) data);
            } else {
                Timber.e("Unsupported data:%s", data);
            }
        } catch (Exception exception) {
            Timber.e(exception, "Exception occurred during handling message");
            emitter.onError(new TransferException(ErrorKind.InternalError, "Exception occurred when handling message", exception));
        }
    }

    static void handleDataConnectionClosed(ReceiveSession session, ObservableEmitter emitter, Object event) {
        // A close counts as success only after Completed was reached; a close in any earlier
        // state, such as InProgress in the middle of a file, becomes TransportError.
        if (session.transferState.getState() == State.Completed) {
            emitter.onComplete();
        } else {
            emitter.onError(new TransferException(ErrorKind.TransportError));
        }
    }

    static void handleDataConnectionError(ObservableEmitter emitter, Object error) {
        Timber.e("error:%s", error);
        emitter.onError(new TransferException(ErrorKind.TransportError));
    }

    /**
     * Returns false with no side effects when there is no filename key. A filename that fails the
     * isJsonPrimitive() check or is empty throws ProtocolError. archived changes only when its key is present
     * and passes isJsonPrimitive(), so otherwise it keeps its earlier value, false in a new session.
     */
    private boolean handleFilenameMessage(ObservableEmitter<TransferStatus> emitter, JsonObject jsonMessage) {
        boolean result = false;
        if (jsonMessage.has("filename")) {
            JsonElement filenameElement = jsonMessage.get("filename");
            if (filenameElement == null || !filenameElement.isJsonPrimitive()) {
                throw new TransferException(ErrorKind.ProtocolError);
            }
            this.fileName = filenameElement.getAsString();
            Timber.d("mFileName=%s", fileName);
            if (TextUtils.isEmpty(this.fileName)) {
                throw new TransferException(ErrorKind.ProtocolError, "Empty Filename");
            }
            if (jsonMessage.has("archived") && jsonMessage.get("archived").isJsonPrimitive()) {
                this.archived = jsonMessage.get("archived").getAsBoolean();
            }
            sendReadyStatus();
            result = true;
        }
        return result;
    }

    /**
     * Recognised only when mode equals slice_metadata, ignoring case. Once recognised, it either
     * returns true or throws, so handleData never treats the message as unsupported. If any of the
     * four numbers is missing or fails isJsonPrimitive(), it throws ProtocolError; otherwise all four replace
     * the stored values.
     */
    final boolean handleSliceMetadataMessage(ObservableEmitter<TransferStatus> emitter, JsonObject jsonMessage) {
        boolean result = false;
        if (jsonMessage.has("mode") && jsonMessage.get("mode").isJsonPrimitive()
                && jsonMessage.get("mode").getAsString().equalsIgnoreCase("slice_metadata")) {
            result = true;
            if (!jsonMessage.has("size") || !jsonMessage.get("size").isJsonPrimitive()) {
                throw new TransferException(ErrorKind.ProtocolError);
            }
            if (!jsonMessage.has("slice_bytes") || !jsonMessage.get("slice_bytes").isJsonPrimitive()) {
                throw new TransferException(ErrorKind.ProtocolError);
            }
            if (!jsonMessage.has("turn") || !jsonMessage.get("turn").isJsonPrimitive()) {
                throw new TransferException(ErrorKind.ProtocolError);
            }
            if (!jsonMessage.has("max_turn") || !jsonMessage.get("max_turn").isJsonPrimitive()) {
                throw new TransferException(ErrorKind.ProtocolError);
            }
            long newSize = jsonMessage.get("size").getAsLong();
            long newSliceBytes = jsonMessage.get("slice_bytes").getAsLong();
            long newTurn = jsonMessage.get("turn").getAsLong();
            long newMaxTurn = jsonMessage.get("max_turn").getAsLong();
            this.size = newSize;
            this.sliceBytes = newSliceBytes;
            this.turn = newTurn;
            this.maxTurn = newMaxTurn;
            // The record is saved again only when the total size changes, so metadata repeating
            // the same size for every slice, e.g. 5000000, costs a single save.
            if (this.transferRecord.getTotalSize() != newSize) {
                this.transferRecord = this.transferRepository.saveTransferObject(this.transferRecord.toBuilder().setTotalSize(newSize).build());
            }

            // The request echoes back the four values just stored.
            sendSliceRequest();
        }
        return result;
    }

    /**
     * The slice is written under the current turn, and the ack and progress use that same turn. So
     * turn must come from the preceding slice_metadata message, because nothing here advances it.
     */
    private boolean handleSliceData(ObservableEmitter<TransferStatus> emitter, byte[] slice) throws IOException {
        saveSlice(slice);

        sendSliceAck();
        updateProgress(progressPercent());
        emitter.onNext(transferState);

        // True only for the final index, e.g. turn 9 when maxTurn is 10; the join, extraction and
        // scan then all finish before Completed is set.
        if (this.turn + 1 == this.maxTurn) {
            File concatPayload = concatenateSlices();
            File outputPayload = extractPayload(concatPayload);
            scanMediaFiles(outputPayload);
            // Completed is set before dataConnection.close() below, so handleDataConnectionClosed sees
            // Completed when CLOSE arrives.
            updateState(State.Completed);
            emitter.onNext(this.transferState);
            emitter.onComplete();
            sendComplete();
            try {
                // Waits one second after sendComplete before calling dataConnection.close() and
                // peer.destroy(); an interrupt only ends the wait early.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // Ignore
            }
            dataConnection.close();
            peer.destroy();
        }
        return true;
    }

    /**
     * Writes the whole slice to the current turn's file, replacing any earlier file of that name,
     * and closes the stream even if the write fails.
     */
    private void saveSlice(byte[] slice) throws IOException {
        Timber.d("Saving slice:%d/%d", this.turn, this.maxTurn);
        OutputStream out = openSliceOutput();
        try {
            out.write(slice);
        } finally {
            out.close();
        }
    }

    private OutputStream openSliceOutput() throws IOException {
        File path = sliceFile(this.turn);
        File dir = path.getParentFile();
        // Creates the per-transfer slice folder on first use and throws only if it is still
        // missing after mkdirs.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Could not create directory:" + dir);
        }
        return new BufferedOutputStream(new FileOutputStream(path));
    }

    private File sliceDir() {
        return new File(slicesDir, String.valueOf(transferId));
    }

    private File concatDir() {
        return new File(concatDir, String.valueOf(transferId));
    }

    /**
     * Appends slices 0 to maxTurn-1 in index order into one file; a missing slice aborts with
     * InternalError before anything later is appended.
     */
    private File concatenateSlices() throws IOException {
        File outdir = concatDir();
        if (!outdir.exists() && !outdir.mkdirs()) {
            throw new IOException("Could not create directory:" + outdir);
        }
        // Only the last path segment of the peer's filename is kept, so a/b/c.zip becomes c.zip
        // inside this session's concat folder.
        File out = new File(outdir, new File(this.fileName).getName());
        Timber.d("concatenating slice files to %s", out);
        for (long idx = 0; idx < this.maxTurn; idx++) {
            File slicePath = sliceFile(idx);
            if (!slicePath.exists()) {
                throw new TransferException(ErrorKind.InternalError, "Could not find slice file:" + slicePath);
            }
            appendFile(slicePath, out, true);
        }
        return out;
    }

    // Slice files are named "<maxTurn>-<index>", both zero-padded to the width of maxTurn.
    private File sliceFile(long idx) {
        // With maxTurn 12, the width is 2, the format becomes %02d-%02d, and index 3 maps to
        // 12-03; Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        String numberFormat = String.valueOf(this.maxTurn);
        int numberWidth = numberFormat.length();
        numberFormat = "%0" + numberWidth + "d-%0" + numberWidth + "d";
        String sliceFileName = String.format(Locale.ENGLISH, numberFormat, this.maxTurn, idx);
        return new File(sliceDir(), sliceFileName);
    }

    /**
     * append true extends out, which the join relies on; false overwrites out, as in the plain
     * copy of a payload that is not an archive.
     */
    private void appendFile(File file, File out, boolean append) throws IOException {
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
        try {
            copyStream(is, out, append);
        } finally {
            is.close();
        }
    }

    /**
     * Copies through a 1 KB buffer until read returns -1 and closes only the output stream; the
     * caller closes the input.
     */
    private void copyStream(InputStream is, File out, boolean append) throws IOException {
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(out, append));
        try {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = is.read(buffer)) != -1) {
                os.write(buffer, 0, size);
            }
        } finally {
            os.close();
        }
    }

    /**
     * Archive payloads are unpacked entry by entry with directory entries skipped, and any other
     * payload is copied under its own name. Either way the folder is returned, not a single file,
     * so scanMediaFiles can list it.
     */
    private File extractPayload(File payload) throws IOException {
        File outputDir = outputDir();
        Timber.d("outputDir=%s", outputDir);
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw new IOException("Could not create directory:" + outputDir);
        }
        if (isArchived()) {
            ZipFile zipFile = new ZipFile(payload);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory()) {
                        File outfile = new File(outputDir, entry.getName());
                        // Compares canonical paths and rejects, with an IOException, any entry that
                        // resolves outside outputDir, such as a name like ../x.txt.
                        if (!outfile.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid zip entry:" + entry.getName());
                        }
                        Timber.d("Extracting to %s", outfile);
                        outfile.getParentFile().mkdirs();

                        InputStream inputStream = zipFile.getInputStream(entry);
                        try {
                            copyStream(inputStream, outfile, false);
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }
                }
            } finally {
                zipFile.close();
            }
        } else {
            // The joined file is copied with append false, overwriting any file of that name, and
            // the copy in the concat folder is left as it is.
            File outfile = new File(outputDir, payload.getName());
            Timber.d("moving file to %s", outfile);
            appendFile(payload, outfile, false);
        }
        return outputDir;
    }

    /**
     * Lists the output folder through FileOnlyFilter and resaves the record only if its file
     * count differs from the listing, e.g. 1 becomes 3 for a three-file archive.
     */
    private void scanMediaFiles(File outputDir) {
        File[] fileList = outputDir.listFiles(FileOnlyFilter.getInstance());
        if (this.transferRecord.getFileCount() != fileList.length) {
            this.transferRecord = this.transferRepository.saveTransferObject(
                    this.transferRecord.toBuilder().setFileCount(fileList.length).build());
        }
        // Each file is saved with a file URI and the generic application/octet-stream type before
        // the scan starts, so handleScanCompleted can resave that saved row with the scanner's
        // URI.
        for (File mediaFile : fileList) {
            TransferFile file = TransferFile.builder()
                    .setTransferObjectId(this.transferRecord.getId())
                    .setFilename(mediaFile.getName())
                    .setSize(mediaFile.length())
                    .setDataUri(Uri.fromFile(mediaFile))
                    .setMimeType("application/octet-stream")
                    .build();
            TransferFile savedFile = this.fileRepository.saveTransferFile(file);
            MediaScannerConnection.scanFile(context, new String[]{mediaFile.getAbsolutePath()}, null, ScanCompletedListener.create(this, savedFile));
        }
    }

    /**
     * Returns File.isFile, which is false for directories and missing paths.
     */
    static boolean isFile(File file) {
        return file.isFile();
    }

    // Stores the content URI assigned by the media scanner.
    static void handleScanCompleted(ReceiveSession session, TransferFile file, String path, Uri uri) {
        // A null uri leaves the file URI stored by scanMediaFiles in place.
        if (uri != null) {
            session.fileRepository.saveTransferFile(file.toBuilder().setDataUri(uri).build());
        }
    }

    private File outputDir() {
        return new File(outputRoot, String.valueOf(transferId));
    }

    private boolean isArchived() {
        return this.archived;
    }

    /**
     * Answers a filename message with a JSON text whose status is ready.
     */
    private void sendReadyStatus() {
        JsonObject message = new JsonObject();
        message.addProperty("status", "ready");
        Timber.d("Sending %s", message.toString());
        dataConnection.send(message.toString());
    }

    /**
     * Carries the same four fields as slice_metadata with mode slice_request; sendSliceAck below
     * differs only in its mode value.
     */
    private void sendSliceRequest() {
        JsonObject message = new JsonObject();
        message.addProperty("mode", "slice_request");
        message.addProperty("size", this.size);
        message.addProperty("slice_bytes", this.sliceBytes);
        message.addProperty("turn", this.turn);
        message.addProperty("max_turn", this.maxTurn);
        Timber.d("Sending %s", message.toString());
        dataConnection.send(message.toString());
    }

    private void sendSliceAck() {
        JsonObject message = new JsonObject();
        message.addProperty("mode", "slice_ack");
        message.addProperty("size", this.size);
        message.addProperty("slice_bytes", this.sliceBytes);
        message.addProperty("turn", this.turn);
        message.addProperty("max_turn", this.maxTurn);
        Timber.d("Sending %s", message.toString());
        dataConnection.send(message.toString());
    }

    /**
     * Sent only after Completed is set and before the one-second wait in handleSliceData.
     */
    private void sendComplete() {
        JsonObject message = new JsonObject();
        message.addProperty("mode", "complete");
        Timber.d("Sending %s", message.toString());
        dataConnection.send(message.toString());
    }

    /**
     * Returns early when the state is unchanged, so repeated calls save nothing. The first call
     * starts from TransferStatus.initial(). When a record exists, InProgress stamps the start
     * date, Completed, Error and Cancelled stamp the finish date, and other states save only the
     * new state.
     */
    private void updateState(State state) {
        if (this.transferState == null) {
            this.transferState = TransferStatus.initial()
                    .setState(state)
                    .build();
        } else if (this.transferState.getState() != state) {
            this.transferState = this.transferState.toBuilder()
                    .setState(state)
                    .build();
        } else {
            return;
        }
        if (this.transferRecord != null) {
            TransferObject.Builder updateBuilder = this.transferRecord.toBuilder()
                    .setState(state);
            switch (state) {
                case InProgress:
                    updateBuilder.setDateTransferStarted(new Date());
                    break;
                case Completed:
                case Error:
                case Cancelled:
                    updateBuilder.setDateTransferFinished(new Date());
                    break;
            }
            this.transferRecord = this.transferRepository.saveTransferObject(updateBuilder.build());
        }
    }

    /**
     * Needs transferState to be non-null, which startPeer's first updateState ensures. Skips work
     * when the percent is unchanged: with maxTurn 1000, turns 0 and 1 both give 0.
     */
    private void updateProgress(int progress) {
        if (this.transferState.getProgress() != progress) {
            this.transferState = this.transferState.toBuilder()
                    .setProgress(progress)
                    .build();
            if (this.transferRecord != null) {
                TransferObject.Builder updateBuilder = this.transferRecord.toBuilder()
                        .setProgress(progress);
                this.transferRecord = this.transferRepository.saveTransferObject(updateBuilder.build());
            }
        }
    }

    /**
     * Counts the slice at index turn as done, so turn 4 of 10 gives 5*100/10 = 50 and the last
     * slice gives 100. maxTurn 0 yields 0 instead of dividing by zero, and multiplying first
     * leaves the integer truncation to the last step.
     */
    private int progressPercent() {
        return this.maxTurn == 0 ? 0 : (int) ((this.turn + 1) * 100 / this.maxTurn);
    }
}
