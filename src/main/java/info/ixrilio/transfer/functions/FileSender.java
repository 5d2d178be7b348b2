/*
 * Sends one or more selected files to a remote peer over a data channel as a single RxJava stream
 * of TransferStatus updates. start first saves a transfer record and one history entry per file.
 * It then zips two sources: the prepared cache file, which is a zip when several files were
 * chosen, and a peer connection whose channel has opened. Once both arrive, openStream registers
 * channel listeners and runs a slice protocol in which the receiver's JSON messages (ready,
 * slice_request, slice_ack, complete) make the sender reply with slice metadata or raw byte
 * slices. Fields such as state, progress, currentRecord, internalFile, connection and randomFile
 * are shared across these callbacks, and each state or progress change is saved to the record
 * store.
 */
package info.ixrilio.transfer.functions;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.util.Pair;

import app.datachannel.Connection;
import app.datachannel.Connector;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import info.ixrilio.transfer.config.ConfigFactory;
import info.ixrilio.transfer.error.TransferException;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.ErrorKind;
import info.ixrilio.transfer.model2.FileInfo;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.api.TransferFileRepository;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

public class FileSender {
    final RecordStore recordStore;
    final TransferFileRepository historyStore;
    String peerId;
    /**
     * Current transfer state; setState only acts on a change, and onClose and handleComplete read
     * it to decide whether a close or a complete message ends the stream normally.
     */
    State state = State.None;
    TransferObject currentRecord;
    /**
     * Last reported percentage; setProgress skips repeats, so each value is emitted and saved
     * once.
     */
    private int progress;
    private final Context context;
    /**
     * Reused across slice requests and reallocated only when the requested slice length differs
     * from its current length.
     */
    private byte[] sliceBuffer;
    /**
     * Largest slice in bytes that this sender advertises and accepts; requests with a larger
     * slice_bytes are rejected.
     */
    private long sliceSize = 100000;
    private FileInfo internalFile;
    private Connection connection;
    /**
     * Opened lazily on the first slice request and closed by setState once the transfer reaches
     * Completed, Error or Cancelled.
     */
    private RandomAccessFile randomFile;
    final List<TransferRecord> files;
    final ConfigFactory peerFactory;

    final JsonParser jsonParser = new JsonParser();

    public FileSender(
        Context context, ConfigFactory peerFactory,
        RecordStore recordStore, TransferFileRepository historyStore,
        List<TransferRecord> records) {
        this.context = context;
        this.peerFactory = peerFactory;
        this.recordStore = recordStore;
        this.historyStore = historyStore;
        this.files = records;
    }

    /**
     * Nothing runs until subscription; then the record saving, file copy and connection setup run
     * on an io scheduler thread, and the returned stream emits status changes until the last slice
     * is sent or an error occurs.
     */
    public Observable<TransferStatus> start() {
        return Observable.create(new ObservableOnSubscribe() {
                                @Override public void subscribe(ObservableEmitter emitter) {
                                    TransferObject record = TransferObject.builder()
                                        .setDirection(Direction.Send)
                                        .setState(State.Preparing)
                                        .setFileCount(files.size())
                                        .build();
                                    // The saved copy is kept because its id links each
                                    // TransferFile below to this transfer, and later updates build
                                    // on it.
                                    currentRecord = recordStore.saveTransferObject(record);
                                    for (TransferRecord f : files) {
                                        TransferFile file = TransferFile.builder()
                                            .setTransferObjectId(currentRecord.getId())
                                            .setFilename(f.getFilename())
                                            .setSize(f.getSize())
                                            .setMimeType(f.getMimeType())
                                            .setDataUri(f.getUri())
                                            .build();
                                        historyStore.saveTransferFile(file);
                                    }

                                    Observable<FileInfo> fileObservable = observeInternalFile()
                                        .doOnNext(FileReadyConsumer.create(FileSender.this));
                                    // Builds a peer and waits for it to open, then maps it to an
                                    // incoming connection whose channel must itself open before it
                                    // is emitted.
                                    Observable<Connection> connObservable = observeConnector()
                                        .doOnNext(PeerReadyConsumer.create(FileSender.this, emitter))
                                        .flatMap(ConnectionMapper.create(FileSender.this))
                                        .doOnNext(ChannelReadyConsumer.instance());

                                    // zip pairs the first prepared file with the first opened
                                    // channel, so streaming starts only when both are ready; each
                                    // pair becomes the slice protocol stream, whose statuses,
                                    // error and completion are relayed to the outer emitter.
                                    Observable.zip(fileObservable, connObservable, PairCombiner.instance())
                                        .flatMap(PairMapper.create(FileSender.this))
                                        .subscribe(StatusConsumer.create(emitter),
                                            SendErrorCallback.create(FileSender.this, emitter),
                                            CompleteSendAction.create(emitter));
                                }
                            }
        ).subscribeOn(Schedulers.io());
    }

    static void onPeerReady(FileSender sender, ObservableEmitter emitter, Connector peer) {
        // Stores the peer id so that later status updates carry it, then reports Waiting.
        sender.peerId = peer.peerId;
        sender.setState(emitter, State.Waiting);
    }

    static void onChannelReady(Connection channel) {
    }

    static void onFileReady(FileSender sender, FileInfo file) {
        // Saves the prepared file's size as the record's total size, building on the latest saved
        // record.
        sender.currentRecord = sender.recordStore.saveTransferObject(sender.currentRecord.toBuilder()
            .setTotalSize(file.getSize())
            .build());
    }

    static Pair pairFileWithChannel(FileInfo file, Connection channel) {
        return new Pair<>(file, channel);
    }

    static ObservableSource openPairedStream(FileSender sender, Pair pair) {
        return sender.openStream((FileInfo) pair.first, (Connection) pair.second);
    }

    static void emitStatus(ObservableEmitter emitter, TransferStatus status) {
        emitter.onNext(status);
    }

    static void failTransfer(FileSender sender, ObservableEmitter emitter, Throwable error) {
        Timber.e("error:%s", error);
        // A null emitter means Error is saved and the random file closed without emitting a
        // status, because the emitter receives onError right after.
        sender.setState(null, State.Error);
        emitter.onError(error);
    }

    static void completeTransfer(ObservableEmitter emitter) {
        emitter.onComplete();
    }

    final Observable<FileInfo> observeInternalFile() {
        return Observable.create(PrepareFileSubscriber.create(this));
    }

    // Copies the selected files into one cache file, zipped when there is more than one
    static void prepareFile(FileSender sender, ObservableEmitter emitter) throws IOException {
        // An empty selection fails the stream at once instead of creating an empty file.
        if (sender.files.size() == 0) {
            emitter.onError(new TransferException(ErrorKind.InternalError, "no files"));
        } else {
            // A single file is copied as is; two or more go into one zip archive, each as its own
            // entry.
            boolean archive = sender.files.size() > 1;
            Pair<File, OutputStream> output = sender.createOutputFile(archive);
            File file = output.first;
            OutputStream os = output.second;
            try {
                for (TransferRecord f : sender.files) {
                    sender.writeFile(f, os);
                }
            } finally {
                // Closing in finally also finishes any zip archive, so file.length() below
                // measures the completed output.
                os.close();
            }
            // For an archive, the generated cache name and zip type are reported; for a single
            // file, the original name and mime type are kept, though the content sits under the
            // timestamp name.
            TransferRecord first = sender.files.get(0);
            emitter.onNext(FileInfo.builder()
                .setFilename(archive ? file.getName() : first.getFilename())
                .setSize(file.length())
                .setMimeType(archive ? "application/zip" : first.getMimeType())
                .setFile(file)
                .setArchived(archive)
                .build());
            emitter.onComplete();
        }
    }

    /**
     * For a zip stream, a new entry named after the record is opened first, so each record becomes
     * one entry; the content is then copied in reads of up to 1000 bytes until end of stream.
     */
    private void writeFile(TransferRecord f, OutputStream os) throws IOException {
        InputStream in = openRecordStream(f);
        try {
            final byte[] buf = new byte[1000];
            int r;
            if (os instanceof ZipOutputStream) {
                ZipEntry e = new ZipEntry(f.getFilename());
                e.setSize(f.getSize());
                e.setTime(f.getCreatedAt().getTime());
                ((ZipOutputStream) os).putNextEntry(e);
            }
            while ((r = in.read(buf)) != -1) {
                os.write(buf, 0, r);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Plain paths and file Uris are read from disk after checking that they exist and are
     * readable; content Uris go through the content resolver; any other scheme fails with
     * InternalError.
     */
    private InputStream openRecordStream(TransferRecord f) throws FileNotFoundException {
        final Uri uri = f.getUri();
        final String scheme = uri.getScheme();
        final InputStream in;
        if ("file".equalsIgnoreCase(scheme) || TextUtils.isEmpty(scheme)) {
            final File internalPath = new File(uri.getPath());
            if (internalPath.exists() && internalPath.canRead()) {
                in = new BufferedInputStream(new FileInputStream(internalPath));
            } else {
                throw new TransferException(ErrorKind.InternalError,
                    "Could not open file:" + internalPath);
            }
        } else if ("content".equalsIgnoreCase(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
        } else {
            throw new TransferException(ErrorKind.InternalError,
                "Unsupported uri:" + uri);
        }
        return in;
    }

    private Pair<File, OutputStream> createOutputFile(boolean archive)
        throws FileNotFoundException {
        // Names the cache file after the current time in milliseconds, adding .zip only for
        // archives.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        final String name = archive ? timestamp + ".zip" : timestamp;
        final File file = new File(context.getCacheDir(), name);
        final OutputStream os =
            new BufferedOutputStream(new FileOutputStream(file));
        // The zip wrapper sits outside the buffered stream, so closing the returned stream flushes
        // and closes every layer.
        return archive ? new Pair<>(file, new ZipOutputStream(os))
            : new Pair<>(file, os);
    }

    final Observable<Connector> observeConnector() {
        return Observable.create(ConnectPeerSubscriber.create(this));
    }

    static void connectPeer(FileSender sender, ObservableEmitter emitter) {
        // Builds a new peer from the factory and emits nothing until its OPEN event fires.
        Connector peer = sender.peerFactory.build();
        peer.setEventListener(Connector.Event.OPEN, EmitPeerConsumer.create(emitter, peer));
    }

    /**
     * Completing right after the peer means the connector stream yields a single peer; the event
     * payload is not used.
     */
    static void emitPeer(ObservableEmitter emitter, Connector peer, Object event) {
        emitter.onNext(peer);
        emitter.onComplete();
    }

    private Observable<Connection> observeConnection(Connector connector) {
        return Observable.create(ConnectionSubscriber.create(connector));
    }

    static void awaitConnection(Connector peer, ObservableEmitter emitter) {
        // Waits for the peer's CONNECTION event instead of connecting actively.
        peer.setEventListener(Connector.Event.CONNECTION, ConnectionCallback.create(emitter));
    }

    static void awaitChannelOpen(ObservableEmitter emitter, Object data) {
        // The connection is emitted only after its own OPEN event, so the first sends in
        // startStream go to an open channel.
        Connection channel = (Connection) data;
        channel.setListener(Connection.ConnectionEvent.OPEN, EmitChannelConsumer.create(channel, emitter));
    }

    /**
     * Unlike emitPeer, this does not complete the stream after emitting.
     */
    static void emitChannel(Connection channel, ObservableEmitter emitter, Object event) {
        emitter.onNext(channel);
    }

    private RandomAccessFile openRandomFile() throws FileNotFoundException {
        // Opens the prepared file read-only on first use and reuses that handle for later slices.
        if (randomFile == null) {
            randomFile = new RandomAccessFile(internalFile.getFile(), "r");
        }
        return randomFile;
    }

    /**
     * Stores the file and connection for the message handlers, which read these fields instead of
     * taking them as arguments.
     */
    final Observable<TransferStatus> openStream(FileInfo file, Connection connection) {
        this.internalFile = file;
        this.connection = connection;
        return Observable.create(StartStreamSubscriber.create(this, connection));
    }

    static void startStream(FileSender sender, Connection channel, ObservableEmitter emitter) {
        // Reports InProgress, which stamps the start date, and sends the file name and archive
        // flag before adding listeners, so the receiver learns what is coming before any slice
        // messages.
        sender.setState(emitter, State.InProgress);
        sender.sendFileInfo(emitter, channel);
        channel.setListener(Connection.ConnectionEvent.DATA, DataCallback.create(sender, emitter));
        channel.setListener(Connection.ConnectionEvent.CLOSE, CloseCallback.create(sender, emitter));
        channel.setListener(Connection.ConnectionEvent.ERROR, ErrorCallback.create(emitter));
    }

    /**
     * Each DATA event is expected to be JSON text; a cast, parse or handler failure ends the
     * stream, and errors that are not TransferException are wrapped as InternalError.
     */
    static void onData(FileSender sender, ObservableEmitter emitter, Object data) {
        try {
            String text = (String) data;
            sender.dispatchMessage(emitter, sender.jsonParser.parse(text).getAsJsonObject());
        } catch (Exception ex) {
            if (ex instanceof TransferException) {
                emitter.onError(ex);
            } else {
                emitter.onError(new TransferException(ErrorKind.InternalError, "Internal Error", ex));
            }
        }
    }

    static void onClose(FileSender sender, ObservableEmitter emitter, Object event) {
        // A close after the last slice is normal; any earlier close fails the stream with
        // TransportError.
        if (sender.state != State.Completed) {
            emitter.onError(new TransferException(ErrorKind.TransportError));
        }
    }

    static void onChannelError(ObservableEmitter emitter, Object event) {
        emitter.onError(new TransferException(ErrorKind.TransportError));
    }

    /**
     * Handlers are tried in a fixed order and the first that recognizes the message stops the
     * chain; unrecognized messages are only logged.
     */
    private void dispatchMessage(ObservableEmitter<TransferStatus> emitter, JsonObject message)
        throws IOException {
        boolean handled = handleReady(emitter, connection, message);
        if (!handled) {
            handled = handleSliceRequest(emitter, connection, message);
        }
        if (!handled) {
            handled = handleSliceAck(emitter, connection, message);
        }
        if (!handled) {
            handled = handleComplete(emitter, connection, message);
        }
        if (!handled) {
            Timber.e("Unhandled data:%s", message);
        }
    }

    private boolean handleReady(ObservableEmitter<TransferStatus> emitter, Connection conn,
        JsonObject message) {
        boolean handled;
        // Example: a 250000-byte file with 100000-byte slices gives 2 full slices plus a
        // remainder, so maxTurn is 3 and the first metadata is for turn 0.
        if (hasFieldWithValue(message, "status", "ready")) {
            handled = true;
            long size = internalFile.getSize();
            long maxTurn = size / sliceSize;
            if (size % sliceSize > 0) {
                ++maxTurn;
            }
            sendSliceMetadata(conn, size, sliceSize, 0, maxTurn);
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleSliceRequest(ObservableEmitter<TransferStatus> emitter, Connection conn,
        JsonObject message) throws IOException {
        boolean handled;
        // The receiver echoes the slice metadata back; the size must match the prepared file,
        // slice_bytes must be between 1 and sliceSize, and turn must not be negative.
        if (hasFieldWithValue(message, "mode", "slice_request")) {
            handled = true;
            checkSliceFields(message);
            long size = message.get("size").getAsLong();
            int sliceBytes = message.get("slice_bytes").getAsInt();
            long turn = message.get("turn").getAsLong();
            long maxTurn = message.get("max_turn").getAsLong();
            checkFileSize(internalFile, size);
            if (sliceBytes <= 0 || sliceBytes > sliceSize || turn < 0) {
                throw new TransferException(ErrorKind.ProtocolError,
                    "Wrong slice request:slice_bytes=" + sliceBytes + ",turn=" + turn);
            }
            // 在需要的位置创建RandomAccessFile
            RandomAccessFile file = openRandomFile();
            // Turn n starts at byte sliceBytes * n; for example, turn 2 with 100000-byte slices
            // starts at 200000.
            file.seek(sliceBytes * turn);
            if (sliceBuffer == null || sliceBytes != sliceBuffer.length) {
                sliceBuffer = new byte[sliceBytes];
            }
            // At the end of the file a read can return fewer bytes than asked for; that short
            // final slice is copied into an exact-size array so that no bytes left from an earlier
            // slice are sent.
            int readLen = file.read(sliceBuffer);
            if (readLen == -1) {
                throw new TransferException(ErrorKind.InternalError,
                    "Could not read data anymore");
            } else if (readLen != sliceBuffer.length) {
                byte[] tmpBuffer = new byte[readLen];
                System.arraycopy(sliceBuffer, 0, tmpBuffer, 0, readLen);
                conn.send(tmpBuffer);
            } else {
                conn.send(sliceBuffer);
            }
            // Progress counts finished turns: turn 0 of 3 gives 33 and turn 2 gives 100; after the
            // last turn the stream completes without waiting for an ack.
            int progress = (int) ((turn + 1) * 100 / maxTurn);
            setProgress(emitter, progress);
            if (turn + 1 >= maxTurn) {
                setState(emitter, State.Completed);
                emitter.onComplete();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleSliceAck(ObservableEmitter<TransferStatus> emitter, Connection conn,
        JsonObject message) {
        boolean handled;
        // An ack for turn n triggers metadata for turn n + 1; the ack for the last turn sends
        // nothing, since the stream completed when that slice went out.
        if (hasFieldWithValue(message, "mode", "slice_ack")) {
            handled = true;
            checkSliceFields(message);

            long size = message.get("size").getAsLong();
            int sliceBytes = message.get("slice_bytes").getAsInt();
            long turn = message.get("turn").getAsLong();
            long maxTurn = message.get("max_turn").getAsLong();
            checkFileSize(internalFile, size);
            if (turn + 1 < maxTurn) {
                sendSliceMetadata(conn, size, sliceBytes, turn + 1, maxTurn);
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleComplete(ObservableEmitter<TransferStatus> emitter, Connection connection,
        JsonObject message) {
        boolean handled;
        // A complete message counts only while InProgress, so one arriving after the last slice
        // has already finished the stream does nothing.
        if (hasFieldWithValue(message, "mode", "complete")) {
            handled = true;
            if (state == State.InProgress) {
                setState(emitter, State.Completed);
                emitter.onComplete();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Each of the four slice fields must be present and numeric; a missing one fails with a
     * ProtocolError that carries no message.
     */
    private void checkSliceFields(JsonObject message) {
        if (!hasField(message, "size")) {
            throw new TransferException(ErrorKind.ProtocolError);
        } else if (!hasField(message, "slice_bytes")) {
            throw new TransferException(ErrorKind.ProtocolError);
        } else if (!hasField(message, "turn")) {
            throw new TransferException(ErrorKind.ProtocolError);
        } else if (!hasField(message, "max_turn")) {
            throw new TransferException(ErrorKind.ProtocolError);
        }
    }

    private void checkFileSize(FileInfo file, long readSize) {
        if (file.getSize() != readSize) {
            throw new TransferException(ErrorKind.ProtocolError,
                "Wrong file size:internalFile.size=" + file.getSize() + ",size=" + readSize);
        }
    }

    /**
     * First message sent on the open channel; the emitter parameter is not used.
     */
    private void sendFileInfo(ObservableEmitter<TransferStatus> emitter, Connection conn) {
        final JsonObject message = new JsonObject();
        message.addProperty("filename", internalFile.getFilename());
        message.addProperty("archived", internalFile.isArchived());
        conn.send(message.toString());
    }

    private void sendSliceMetadata(Connection conn, long size, long sliceBytes, long turn,
        long maxTurn) {
        final JsonObject message = new JsonObject();
        message.addProperty("mode", "slice_metadata");
        message.addProperty("size", size);
        message.addProperty("slice_bytes", sliceBytes);
        message.addProperty("turn", turn);
        message.addProperty("max_turn", maxTurn);
        conn.send(message.toString());
    }

    /**
     * True only when the field is a JSON number; a string holding digits does not count.
     */
    private boolean hasField(JsonObject obj, String key) {
        return obj.has(key)
            && obj.get(key).isJsonPrimitive()
            && obj.getAsJsonPrimitive(key).isNumber();
    }

    /**
     * Compares the primitive's string form ignoring case, so "READY" matches ready; numbers and
     * booleans are compared as their text.
     */
    private boolean hasFieldWithValue(JsonObject obj, String key, String value) {
        return obj.has(key)
            && obj.get(key).isJsonPrimitive()
            && obj.get(key).getAsString().equalsIgnoreCase(value);
    }

    /**
     * Does nothing when the state is unchanged; otherwise it emits a status if an emitter is
     * given, stamps the start or finish date, closes the random file on terminal states and saves
     * the record.
     */
    private void setState(ObservableEmitter<TransferStatus> emitter, State state) {
        if (this.state != state) {
            this.state = state;
            if (emitter != null) {
                emitter.onNext(TransferStatus.initial()
                    .setState(this.state)
                    .setPeerId(peerId)
                    .setProgress(progress)
                    .build());
            }
            TransferObject.Builder updateBuilder = currentRecord.toBuilder()
                .setState(state);
            switch (state) {
                case InProgress:
                    updateBuilder.setDateTransferStarted(new Date());
                    break;
                case Completed:
                case Error:
                case Cancelled:
                    updateBuilder.setDateTransferFinished(new Date());
                    // Terminal states release the file handle; close errors are ignored.
                    if (randomFile != null) {
                        try {
                            randomFile.close();
                        } catch (IOException ignored) {
                        }
                    }
                    break;
                default:
                    break;
            }
            currentRecord = recordStore.saveTransferObject(updateBuilder.build());
        }
    }

    /**
     * Like setState, acts only on a change, emitting and saving the new percentage together with
     * the current state and peer id.
     */
    private void setProgress(ObservableEmitter<TransferStatus> emitter, int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            if (emitter != null) {
                emitter.onNext(TransferStatus.initial()
                    .setState(state)
                    .setPeerId(peerId)
                    .setProgress(this.progress)
                    .build());
            }
            currentRecord = recordStore.saveTransferObject(currentRecord.toBuilder()
                .setProgress(progress)
                .build());
        }
    }

    /**
     * Static entry point to the private observeConnection, which waits for the peer's incoming
     * connection.
     */
    static Observable connectionOf(FileSender sender, Connector peer) {
        return sender.observeConnection(peer);
    }
}
