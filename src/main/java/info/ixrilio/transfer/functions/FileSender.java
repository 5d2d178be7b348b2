package info.ixrilio.transfer.functions;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import info.ixrilio.transfer.config.ConfigFactory;
import info.ixrilio.transfer.core.error.TransferException;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.ErrorKind;
import info.ixrilio.transfer.model2.FileInfo;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.core.repository.RecordStore;
import info.ixrilio.transfer.core.repository.TransferFileRepository;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;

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

public class FileSender {
    final RecordStore recordStore;
    final TransferFileRepository historyStore;
    String sessionId;
    State state = State.None;
    TransferObject currentRecord;
    private int progress;
    private final Context context;
    private byte[] sliceBuffer;
    private long sliceSize = 100000;
    private FileInfo internalFile;
    private b.c.a.d_2 connection;
    private RandomAccessFile randomFile;
    final List<TransferRecord> files;
    final ConfigFactory connector;

    final com.google.gson.o gson = new com.google.gson.o();

    public FileSender(
        Context context, ConfigFactory connector,
        RecordStore recordStore, TransferFileRepository historyStore,
        List<TransferRecord> records) {
        this.context = context;
        this.connector = connector;
        this.recordStore = recordStore;
        this.historyStore = historyStore;
        this.files = records;
    }

    public b.b.c_2<TransferStatus> start() {
        return b.b.c_2.a(new b.b.e_2() {
                                @Override public void a(b.b.d_2 emitter) {
                                    TransferObject record = TransferObject.builder()
                                        .setDirection(Direction.Send)
                                        .setState(State.Preparing)
                                        .setFileCount(files.size())
                                        .build();
                                    currentRecord = recordStore.save(record);
                                    for (TransferRecord f : files) {
                                        TransferFile file = TransferFile.builder()
                                            .setTransferId(currentRecord.getId())
                                            .setFilename(f.getPeerId())
                                            .setSize(f.getSize())
                                            .setMimeType(f.getName())
                                            .setUri(f.getUri())
                                            .build();
                                        historyStore.save(file);
                                    }

                                    b.b.c_2<FileInfo> fileObservable = observeInternalFile()
                                        .b(SendFileInfoConsumer.create(FileSender.this));
                                    b.b.c_2<b.c.a.d_2> connObservable = observeConnector()
                                        .b(SendSessionConsumer.create(FileSender.this, emitter))
                                        .a(SendConnectionFunction.create(FileSender.this))
                                        .b(SendChannelConsumer.getInstance());

                                    b.b.c_2.a(fileObservable, connObservable, SendPairFunction.getInstance())
                                        .a(SendStreamFunction.create(FileSender.this))
                                        .a(SendStatusConsumer.create(emitter),
                                            SendErrorConsumer.create(FileSender.this, emitter),
                                            SendCompleteAction.create(emitter));
                                }
                            }
        ).b(b.b.g.a_2.b());
    }

    static void onPeerReady(FileSender sender, b.b.d_2 emitter, b.c.a.k peer) {
        sender.sessionId = peer.a;
        sender.setState(emitter, State.Waiting);
    }

    static void onChannelReady(b.c.a.d_2 channel) {
    }

    static void onFileReady(FileSender sender, FileInfo file) {
        sender.currentRecord = sender.recordStore.save(sender.currentRecord.toBuilder()
            .setSize(file.getSize())
            .build());
    }

    static android.support.v4.g.i pairFileWithChannel(FileInfo file, b.c.a.d_2 channel) {
        return new android.support.v4.g.i<>(file, channel);
    }

    static b.b.f_2 openPairedStream(FileSender sender, android.support.v4.g.i pair) {
        return sender.openStream((FileInfo) pair.a, (b.c.a.d_2) pair.b);
    }

    static void emitStatus(b.b.d_2 emitter, TransferStatus status) {
        emitter.a(status);
    }

    static void failTransfer(FileSender sender, b.b.d_2 emitter, Throwable error) {
        e.a.a_2.b("error:%s", error);
        sender.setState(null, State.Error);
        emitter.a(error);
    }

    static void completeTransfer(b.b.d_2 emitter) {
        emitter.a();
    }

    final b.b.c_2<FileInfo> observeInternalFile() {
        return b.b.c_2.a(SendPrepareFileAction.create(this));
    }

    // Copies the selected files into one cache file, zipped when there is more than one
    static void prepareFile(FileSender sender, b.b.d_2 emitter) throws IOException {
        if (sender.files.size() == 0) {
            emitter.a(new TransferException(ErrorKind.InternalError, "no files"));
        } else {
            boolean archive = sender.files.size() > 1;
            android.support.v4.g.i<File, OutputStream> output = sender.createOutputFile(archive);
            File file = output.a;
            OutputStream os = output.b;
            try {
                for (TransferRecord f : sender.files) {
                    sender.writeFile(f, os);
                }
            } finally {
                os.close();
            }
            TransferRecord first = sender.files.get(0);
            emitter.a(FileInfo.builder()
                .setFilename(archive ? file.getName() : first.getPeerId())
                .setSize(file.length())
                .setMimeType(archive ? "application/zip" : first.getName())
                .setFile(file)
                .setArchived(archive)
                .build());
            emitter.a();
        }
    }

    private void writeFile(TransferRecord f, OutputStream os) throws IOException {
        InputStream in = openInputStream2(f);
        try {
            final byte[] buf = new byte[1000];
            int r;
            if (os instanceof ZipOutputStream) {
                ZipEntry e = new ZipEntry(f.getPeerId());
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

    private InputStream openInputStream2(TransferRecord f) throws FileNotFoundException {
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

    private android.support.v4.g.i<File, OutputStream> createOutputFile(boolean archive)
        throws FileNotFoundException {
        final String uuid = String.valueOf(System.currentTimeMillis());
        final String name = archive ? uuid + ".zip" : uuid;
        final File file = new File(context.getCacheDir(), name);
        final OutputStream os =
            new BufferedOutputStream(new FileOutputStream(file));
        return archive ? new android.support.v4.g.i<>(file, new ZipOutputStream(os))
            : new android.support.v4.g.i<>(file, os);
    }

    final b.b.c_2<b.c.a.k> observeConnector() {
        return b.b.c_2.a(SendPeerAction.create(this));
    }

    static void connectPeer(FileSender sender, b.b.d_2 emitter) {
        b.c.a.k peer = sender.connector.createPeer();
        ((b.c.a.m) peer).a(b.c.a.k.b_2.OPEN, SendPeerOpenListener.create(emitter, peer));
    }

    static void emitPeer(b.b.d_2 emitter, b.c.a.k peer, Object event) {
        emitter.a(peer);
        emitter.a();
    }

    private b.b.c_2<b.c.a.d_2> observeConnection(b.c.a.k connector) {
        return b.b.c_2.a(SendChannelAction.create(connector));
    }

    static void awaitConnection(b.c.a.k peer, b.b.d_2 emitter) {
        ((b.c.a.m) peer).a(b.c.a.k.b_2.CONNECTION, SendConnectionListener.create(emitter));
    }

    static void awaitChannelOpen(b.b.d_2 emitter, Object data) {
        b.c.a.d_2 channel = (b.c.a.d_2) data;
        channel.a(b.c.a.d_2.a_2.OPEN, SendChannelOpenListener.create(channel, emitter));
    }

    static void emitChannel(b.c.a.d_2 channel, b.b.d_2 emitter, Object event) {
        emitter.a(channel);
    }

    private RandomAccessFile openRandomFile() throws FileNotFoundException {
        if (randomFile == null) {
            randomFile = new RandomAccessFile(internalFile.getFile(), "r");
        }
        return randomFile;
    }

    final b.b.c_2<TransferStatus> openStream(FileInfo file, b.c.a.d_2 connection) {
        this.internalFile = file;
        this.connection = connection;
        return b.b.c_2.a(SendStreamAction.create(this, connection));
    }

    static void startStream(FileSender sender, b.c.a.d_2 channel, b.b.d_2 emitter) {
        sender.setState(emitter, State.InProgress);
        sender.sendFileInfo(emitter, channel);
        channel.a(b.c.a.d_2.a_2.DATA, SendDataListener.create(sender, emitter));
        channel.a(b.c.a.d_2.a_2.CLOSE, SendCloseListener.create(sender, emitter));
        channel.a(b.c.a.d_2.a_2.ERROR, SendErrorListener.create(emitter));
    }

    static void onData(FileSender sender, b.b.d_2 emitter, Object data) {
        try {
            String text = (String) data;
            sender.dispatchMessage(emitter, sender.gson.a(text).k());
        } catch (Exception ex) {
            if (ex instanceof TransferException) {
                emitter.a(ex);
            } else {
                emitter.a(new TransferException(ErrorKind.InternalError, "Internal Error", ex));
            }
        }
    }

    static void onClose(FileSender sender, b.b.d_2 emitter, Object event) {
        if (sender.state != State.Completed) {
            emitter.a(new TransferException(ErrorKind.TransportError));
        }
    }

    static void onChannelError(b.b.d_2 emitter, Object event) {
        emitter.a(new TransferException(ErrorKind.TransportError));
    }

    private void dispatchMessage(b.b.d_2<TransferStatus> emitter, com.google.gson.m message)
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
            e.a.a_2.b("Unhandled data:%s", message);
        }
    }

    private boolean handleReady(b.b.d_2<TransferStatus> emitter, b.c.a.d_2 conn,
        com.google.gson.m message) {
        boolean handled;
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

    private boolean handleSliceRequest(b.b.d_2<TransferStatus> emitter, b.c.a.d_2 conn,
        com.google.gson.m message) throws IOException {
        boolean handled;
        if (hasFieldWithValue(message, "mode", "slice_request")) {
            handled = true;
            checkSliceFields(message);
            long size = message.b("size").d();
            int sliceBytes = message.b("slice_bytes").e();
            long turn = message.b("turn").d();
            long maxTurn = message.b("max_turn").d();
            checkFileSize(internalFile, size);
            if (sliceBytes <= 0 || sliceBytes > sliceSize || turn < 0) {
                throw new TransferException(ErrorKind.ProtocolError,
                    "Wrong slice request:slice_bytes=" + sliceBytes + ",turn=" + turn);
            }
            // 在需要的位置创建RandomAccessFile
            RandomAccessFile file = openRandomFile();
            file.seek((long) sliceBytes * turn);
            if (sliceBuffer == null || sliceBytes != sliceBuffer.length) {
                sliceBuffer = new byte[sliceBytes];
            }
            int readLen = file.read(sliceBuffer);
            if (readLen == -1) {
                throw new TransferException(ErrorKind.InternalError,
                    "Could not read data anymore");
            } else if (readLen != sliceBuffer.length) {
                byte[] tmpBuffer = new byte[readLen];
                System.arraycopy(sliceBuffer, 0, tmpBuffer, 0, readLen);
                conn.a(tmpBuffer);
            } else {
                conn.a(sliceBuffer);
            }
            int progress = (int) ((turn + 1) * 100 / maxTurn);
            setProgress(emitter, progress);
            if (turn + 1 >= maxTurn) {
                setState(emitter, State.Completed);
                emitter.a();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleSliceAck(b.b.d_2<TransferStatus> emitter, b.c.a.d_2 conn,
        com.google.gson.m message) {
        boolean handled;
        if (hasFieldWithValue(message, "mode", "slice_ack")) {
            handled = true;
            checkSliceFields(message);

            long size = message.b("size").d();
            int sliceBytes = message.b("slice_bytes").e();
            long turn = message.b("turn").d();
            long maxTurn = message.b("max_turn").d();
            checkFileSize(internalFile, size);
            if (turn + 1 < maxTurn) {
                sendSliceMetadata(conn, size, sliceBytes, turn + 1, maxTurn);
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleComplete(b.b.d_2<TransferStatus> emitter, b.c.a.d_2 connection,
        com.google.gson.m message) {
        boolean handled;
        if (hasFieldWithValue(message, "mode", "complete")) {
            handled = true;
            if (state == State.InProgress) {
                setState(emitter, State.Completed);
                emitter.a();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private void checkSliceFields(com.google.gson.m message) {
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

    private void sendFileInfo(b.b.d_2<TransferStatus> emitter, b.c.a.d_2 conn) {
        final com.google.gson.m message = new com.google.gson.m();
        message.a("filename", internalFile.getFilename());
        message.a("archived", Boolean.valueOf(internalFile.isArchived()));
        conn.a((Object) message.toString());
    }

    private void sendSliceMetadata(b.c.a.d_2 conn, long size, long sliceBytes, long turn,
        long maxTurn) {
        final com.google.gson.m message = new com.google.gson.m();
        message.a("mode", "slice_metadata");
        message.a("size", Long.valueOf(size));
        message.a("slice_bytes", Long.valueOf(sliceBytes));
        message.a("turn", Long.valueOf(turn));
        message.a("max_turn", Long.valueOf(maxTurn));
        conn.a((Object) message.toString());
    }

    private boolean hasField(com.google.gson.m obj, String key) {
        return obj.a(key)
            && obj.b(key).i()
            && obj.c(key).p();
    }

    private boolean hasFieldWithValue(com.google.gson.m obj, String key, String value) {
        return obj.a(key)
            && obj.b(key).i()
            && obj.b(key).b().equalsIgnoreCase(value);
    }

    private void setState(b.b.d_2<TransferStatus> emitter, State state) {
        if (this.state != state) {
            this.state = state;
            if (emitter != null) {
                emitter.a(TransferStatus.initial()
                    .setState(this.state)
                    .setSessionId(sessionId)
                    .setProgress(progress)
                    .build());
            }
            TransferObject.Builder x = currentRecord.toBuilder()
                .setState(state);
            switch (state) {
                case InProgress:
                    x.setDateTransferStarted(new Date());
                    break;
                case Completed:
                case Error:
                case Cancelled:
                    x.setDateTransferFinished(new Date());
                    break;
                default:
                    break;
            }
            currentRecord = recordStore.save(x.build());
        }
    }

    private void setProgress(b.b.d_2<TransferStatus> emitter, int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            if (emitter != null) {
                emitter.a(TransferStatus.initial()
                    .setState(state)
                    .setSessionId(sessionId)
                    .setProgress(this.progress)
                    .build());
            }
            currentRecord = recordStore.save(currentRecord.toBuilder()
                .setProgress(progress)
                .build());
        }
    }

    static b.b.c_2 connectionOf(FileSender sender, b.c.a.k peer) {
        return sender.observeConnection(peer);
    }
}
