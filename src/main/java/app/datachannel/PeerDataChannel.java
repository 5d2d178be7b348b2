/*
 * Wraps a WebRTC DataChannel so a peer can send and receive objects encoded as msgpack binary,
 * JSON text or raw bytes, as chosen by serializationType. send encodes an object and enqueues it,
 * and a send thread transmits queued buffers in order, splitting any of 16300 bytes or more into
 * msgpack maps keyed "__peerData", "n", "total" and "data". onMessage copies each incoming frame
 * into a list that a receive thread drains through dispatchMessage, which decodes the frame,
 * rebuilds chunks by message id and calls the data listener. The two threads wait on lock
 * conditions that enqueue and onMessage signal. close and release clear running and signal both
 * conditions so the threads exit, and open and close events are posted to peer.handler.
 */
package app.datachannel;

import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.core.MessageFormat;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;
import org.msgpack.value.ValueFactory;
import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;

/**
 * Data channel class
 */
class PeerDataChannel extends PeerChannel implements DataChannel.Observer {

    /** Output log tag */
    private final static String TAG = Connection.class.getSimpleName();

    /** Open listener */
    private Consumer openListener;

    /** Data listener */
    private Consumer dataListener;

    /** Self instance */
    private PeerDataChannel self;

    /** Data channel */
    public DataChannel dataChannel;

    /** Working data send/receive thread */
    private boolean running;

    /** Thread executor */
    private ExecutorService executor;

    /** Send task lock object */
    private ReentrantLock sendLock;

    /** Send task wait condition object */
    private Condition sendCondition;

    /** Receive task lock object */
    private ReentrantLock receiveLock;

    /** Receive task wait condition object */
    private Condition receiveCondition;

    /** Received buffer list */
    private List<InboundMessage> receivedMessages;

    /** Send signal list */
    private List<DataChannel.Buffer> sendQueue;

    /** Send queue size */
    public int queueSize;

    /** msgpack wrapper */
    private MessagePack msgPack;

    /** Message id */
    private int messageId;

    /** Chunk buffers */
    private Map<Integer,ChunkBuffer> chunkBuffers;

    /**
     * Constructor
     */
    public PeerDataChannel() {
        // The constructor sets up all state and starts both worker threads at once, so the object
        // is live before any channel is attached; dataChannel stays null until onDataChannel
        // supplies it.
        channelName      = "data";
        dataChannel      = null;
        connected        = false;
        // Binary msgpack is the default encoding until serializationType is changed elsewhere.
        serializationType = SerializationType.BINARY;
        queueSize        = 0;
        // self lets anonymous Runnables, such as the one posted in onStateChange, pass this
        // channel to listeners, because inside them this refers to the Runnable.
        self             = this;
        // running is the stop flag for both loops; release and the thread-stop branch of close set
        // it to false and then signal the conditions, so a waiting loop wakes and sees it.
        running          = true;
        // The pool has exactly two threads, one for each task started below, so the send loop and
        // the receive loop run side by side and neither blocks the other while it waits.
        executor         = Executors.newFixedThreadPool(2);
        sendLock         = new ReentrantLock();
        sendCondition    = sendLock.newCondition();
        receiveLock      = new ReentrantLock();
        receiveCondition = receiveLock.newCondition();
        // Both lists are synchronized wrappers, yet compound steps below, such as a size check
        // followed by get(0), also hold the list's monitor so another thread cannot change the
        // list between the calls.
        receivedMessages = Collections.synchronizedList(new ArrayList<InboundMessage>());
        sendQueue        = Collections.synchronizedList(new ArrayList<DataChannel.Buffer>());
        msgPack          = null;
        // messageId starts at 1 and in this class is advanced only by sendChunked, which runs on
        // the send thread, so each chunked message carries its own id for the receiver's
        // chunkBuffers key.
        messageId        = 1;
        // chunkBuffers is a plain HashMap because only dispatchMessage reads or writes it, and
        // dispatchMessage is called only from the receive thread.
        chunkBuffers     = new HashMap<>();

        /**
         * Send task
         */
        Runnable sendTask = new Runnable() {
            @Override
            public void run() {
                // Each turn of the loop sends at most one buffer: it waits while queueSize is 0,
                // peeks the head, sends it and then removes it.
                while (running) {
                    // release sets the lock and condition to null after signalling, so this check
                    // turns a later wake-up into an exit of the loop instead of a
                    // NullPointerException.
                    if (null == sendLock || null == sendCondition || null == sendQueue) {
                        break;
                    }
                    // queueSize is read here without the queue's monitor, while enqueue updates it
                    // under that monitor; a stale 0 only costs taking the lock before the value is
                    // looked at again.
                    if (0 == queueSize) {
                        ReentrantLock lock = sendLock;
                        try {
                            lock.lock();
                            // Checked again under the lock, so a send enqueued since the check
                            // above, or a release, is not waited through.
                            if (running && 0 == queueSize) {
                                sendCondition.await();
                            }
                            lock.unlock();
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    if (null == sendQueue) {
                        break;
                    }
                    // The head is peeked, not removed, so queueSize stays above 0 for the whole
                    // send; enqueue therefore skips its signal while a send is in progress, and
                    // this loop returns to a non-empty queue without waiting.
                    DataChannel.Buffer buffer = null;
                    synchronized (sendQueue) {
                        int size = sendQueue.size();
                        if (0 == size) {
                            // An empty queue here follows a wake-up with nothing to send, such as
                            // the signal from release or a spurious return from await; the loop
                            // then checks running again.
                            continue;
                        }
                        buffer = sendQueue.get(0);
                    }
                    if (null == buffer) {
                        continue;
                    }
                    boolean sendStatus = false;
                    /** Split the data into chunks if it is 16300 bytes or more. */
                    if (16300 > buffer.data.array().length) {
                        // dataChannel.send reports whether WebRTC accepted the buffer; the result
                        // is handled in the block below.
                        sendStatus = dataChannel.send(buffer);
                    } else {
                        // A payload of exactly 16300 bytes reaches this path too and goes out as a
                        // single chunk map with total 1, because send enqueues it without
                        // splitting.
                        sendStatus = sendChunked(buffer.data.array(), buffer.binary);
                    }
                    // A failed send is only logged and the buffer is removed anyway, so one
                    // failing item does not hold up the queue; send has already returned true to
                    // its caller. queueSize is recomputed under the same monitor that enqueue
                    // uses.
                    synchronized (sendQueue) {
                        if (!sendStatus) {
                            Log.d(TAG, "Cannot send data:" + buffer);
                        }
                        sendQueue.remove(buffer);
                        queueSize = sendQueue.size();
                    }
                }
            }
        };
        executor.execute(sendTask);

        /**
         * Receive task
         */
        Runnable receiveTask = new Runnable() {
            @Override
            public void run() {
                // This loop mirrors the send loop: it waits while the list is empty, peeks the
                // oldest message, dispatches it and then removes it, so messages reach the
                // listener one at a time in arrival order.
                while (running) {
                    // As in the send loop, release nulls the lock and condition, and this check
                    // then ends the loop.
                    if (null == receiveLock || null == receiveCondition || null == receivedMessages) {
                        break;
                    }
                    int messageSize = 0;
                    synchronized (receivedMessages) {
                        messageSize = receivedMessages.size();
                    }
                    if(0 == messageSize) {
                        ReentrantLock lock = receiveLock;
                        try {
                            lock.lock();
                            // Checked again under the lock, so a message added since the check
                            // above, or a release, is not waited through.
                            if (running && receivedMessages.isEmpty()) {
                                receiveCondition.await();
                            }
                            lock.unlock();
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    if (null == receivedMessages) {
                        break;
                    }
                    // The peek runs under the list's monitor because onMessage may be appending on
                    // the WebRTC callback thread at the same moment.
                    InboundMessage message = null;
                    synchronized (receivedMessages) {
                        if (0 < receivedMessages.size()) {
                            message = receivedMessages.get(0);
                        }
                    }
                    if (null == message) {
                        continue;
                    }
                    // Dispatch runs outside the list's monitor, so a slow data listener does not
                    // stop onMessage from appending new frames.
                    dispatchMessage(message);

                    // InboundMessage does not override equals, so this removes exactly the
                    // dispatched object; a frame whose chunk header was rejected is removed here
                    // as well, since dispatchMessage returns without throwing.
                    synchronized (receivedMessages) {
                        receivedMessages.remove(message);
                    }
                }
            }
        };
        executor.execute(receiveTask);
    }

    /**
     * @param {Object} data
     * @return {boolean}
     */
    public Boolean send(Object data) {
        // open is set by onStateChange; both it and the WebRTC state must be OPEN, otherwise false
        // is returned and nothing is queued.
        if (!open) {
            Log.e(TAG, "Not open data channel.");
            return false;
        }
        DataChannel.State state = dataChannel.state();
        if (DataChannel.State.OPEN != state) {
            Log.e(TAG, "Not open data channel.");
            return false;
        }
        // bytes holds the msgpack output, binary selects a binary or text frame, and buffer stays
        // null unless some branch accepts the data, which leads to the error report below.
        byte[] bytes = null;
        boolean binary = true;
        ByteBuffer buffer = null;
        if (SerializationType.BINARY == serializationType || SerializationType.BINARY_UTF8 == serializationType) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // When isLegacyBrowser matches, the object is written with MsgPackWriter and a false
            // result from pack leaves bytes null; otherwise the msgpack-core packer is driven
            // through packValue.
            if (isLegacyBrowser()) {
                MsgPackWriter writer = new MsgPackWriter(out);
                if (writer.pack(data)) {
                    bytes = writer.toByteArray();
                }
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                writer.release();
            } else {
                initMsgPack();
                MessagePacker packer = msgPack.newPacker(out);
                try {
                    // packValue catches its own exceptions, so an object it cannot fully encode
                    // still yields a byte array here, possibly empty, rather than null.
                    packValue(packer, data);
                    packer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bytes = out.toByteArray();
            }
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != bytes) {
                // Payloads over 16300 bytes go straight to the queue for the send thread to split;
                // the outcome matches the general path below, which also enqueues with binary
                // true.
                if (16300 < bytes.length) {
                    binary = true;
                    enqueue(ByteBuffer.wrap(bytes), binary);
                    return true;
                }
                buffer = ByteBuffer.wrap(bytes);
            }
        } else if (SerializationType.JSON == serializationType) {
            // JSONObject and JSONArray are serialized as they are; anything else goes through
            // Gson, and the result must parse back as a JSON object or array.
            String json = null;
            if (data instanceof JSONObject) {
                json = ((JSONObject)data).toString();
            } else if (data instanceof JSONArray) {
                json = ((JSONArray)data).toString();
            } else {
                Gson gson = new Gson();
                json = gson.toJson(data);
            }
            // Example: Gson turns the string abc into "abc" with its quotes, which isJson rejects,
            // so buffer stays null and the call fails with the error below.
            if (null != json && isJson(json)) {
                buffer = ByteBuffer.wrap(json.getBytes());
                // JSON goes out as a text frame, so the receiving dispatchMessage takes its
                // non-binary branch.
                binary = false;
            }
        } else if (SerializationType.NONE == serializationType) {
            // NONE sends a String as a text frame and a ByteBuffer or byte[] as a binary frame;
            // any other type leaves buffer null.
            if (data instanceof String) {
                buffer = ByteBuffer.wrap(((String) data).getBytes());
                binary = false;
            } else if (data instanceof ByteBuffer) {
                buffer = (ByteBuffer)data;
            } else if (data instanceof byte[]) {
                buffer = ByteBuffer.wrap((byte[]) data);
            }
        }
        // The error goes to the log and, when a listener is set, to errorListener as a WEBRTC
        // error naming the rejected class and the serialization type.
        if (null == buffer) {
            String serializeType = toProtocol(serializationType);
            String errMessage = String.format("It does not allow you send an '%s' at the time of the serialization type '%s'.",
                    data.getClass().toString(), serializeType);
            Log.e(TAG, errMessage);
            if (null != errorListener) {
                ErrorInfo errInfo = new ErrorInfo();
                errInfo.type    = ErrorInfo.ErrorType.WEBRTC;
                errInfo.message = errMessage;
                errorListener.onStreamEvent(errInfo);
            }
            return false;
        }
        // A true result means only that the buffer was queued; whether it reached the peer is
        // known only to the send thread, which logs a failure.
        enqueue(buffer, binary);

        return true;
    }

    /**
     * Close data channel. One that never opened reports no close; only its worker threads stop.
     */
    @Override
    public void close() {
        // open is cleared before release is posted, so send refuses new data at once even though
        // release runs later on the handler thread.
        if (open) {
            open = false;
            // With no peer or no handler, open is still cleared but neither release nor the thread
            // stop runs.
            if (null != peer && null != peer.handler) {
                peer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                });
            }
        } else if (null != peer && null != peer.handler) {
            // release() runs on the same handler, so this finds the threads already stopped when
            // the channel did open and release() was posted.
            peer.handler.post(new Runnable() {
                @Override
                public void run() {
                    // executor also marks completion: release and this block both leave it null,
                    // so a repeated post does nothing.
                    if (null != executor) {
                        running = false;
                        sendLock.lock();
                        sendCondition.signal();
                        sendLock.unlock();
                        receiveLock.lock();
                        receiveCondition.signal();
                        receiveLock.unlock();
                        executor.shutdown();
                        executor = null;
                    }
                }
            });
        }
    }

    /**
     * Register data channel event listener.
     *
     * @param {Connection.ConnectionEvent} event
     * @param {Consumer} listener
     */
    public void setListener(Connection.ConnectionEvent event, Consumer listener) {
        // Events other than OPEN, DATA, CLOSE and ERROR are ignored; passing a null listener
        // clears that slot.
        if (Connection.ConnectionEvent.OPEN == event) {
            openListener = listener;
        } else if (Connection.ConnectionEvent.DATA == event) {
            dataListener = listener;
        } else if (Connection.ConnectionEvent.CLOSE == event) {
            closeListener = listener;
        } else if (Connection.ConnectionEvent.ERROR == event) {
            errorListener = listener;
        }
    }

    /**
     * Enqueueing the send data.
     *
     * @param {ByteBuffer} buffer
     * @param {Boolean} binary
     */
    private void enqueue(final ByteBuffer buffer, Boolean binary) {
        // The WebRTC Buffer pairs the bytes with the binary flag, which picks a binary or text
        // frame when it is sent.
        final DataChannel.Buffer dataBuffer = new DataChannel.Buffer(buffer, binary);
        boolean signal = true;
        // Only a move from an empty queue needs a signal: the send thread waits only when
        // queueSize is 0 and keeps looping while it is above 0. Example: an enqueue into an empty
        // queue signals, and a second enqueue finds a size of 1 and does not.
        synchronized (sendQueue) {
            if (0 < queueSize) {
                signal = false;
            }
            sendQueue.add(dataBuffer);
            queueSize = sendQueue.size();
        }
        if (signal) {
            sendLock.lock();
            sendCondition.signal();
            sendLock.unlock();
        }
    }

    /**
     * Initialize msgpack wrapper.
     */
    private void initMsgPack() {
        // The wrapper is built lazily with the default config and reused for every packer and
        // unpacker afterwards; release sets it back to null, and the next call here builds a new
        // one.
        if (null == msgPack) {
            MessagePack.Config config = (new MessagePack.ConfigBuilder()).build();
            msgPack = new MessagePack(config);
        }
    }

    /**
     * Send the chunked data.
     *
     * @param {byte[]} bytes
     * @return {boolean}
     */
    private boolean sendChunked(byte[] bytes, boolean binary) {
        // Worked example: 40000 bytes gives totalChunks = ceil(40000 / 16300) = 3, sent as pieces
        // of 16300, 16300 and 7400 bytes with n = 0, 1 and 2, all under the same messageId.
        boolean success = false;
        final int length = bytes.length;
        final int totalChunks  =  (int)Math.ceil((double)length / 16300);
        final int startChunkNo = 0;
        int offset = 0;
        int chunkNo = startChunkNo;
        DataChannel.State state = DataChannel.State.CLOSED;

        final boolean legacy = isLegacyBrowser();

        // Each pass builds and sends one chunk; the loop ends when offset reaches length, or when
        // the channel is gone or not OPEN, which makes the result false.
        while (length > offset) {
            if (null == dataChannel) {
                success = false;
                break;
            }
            state = dataChannel.state();
            if (DataChannel.State.OPEN != state) {
                success = false;
                break;
            }

            int end = Math.min(length, offset + 16300);
            int size = end - offset;
            // The chunk copy holds bytes from offset up to end, and its position is reset to 0, so
            // the packer writes everything from position to limit, the full size, as the binary
            // payload.
            ByteBuffer buffer = ByteBuffer.allocate(size);
            ((Buffer) buffer).clear();
            buffer.put(bytes, offset, size);
            ((Buffer) buffer).position(0);

            ByteArrayOutputStream dataOutput = new ByteArrayOutputStream();
            byte[] sendData = null;

            // Each chunk is a four-entry map whose keys "__peerData", "n", "total" and "data" are
            // the ones dispatchMessage looks up; when isLegacyBrowser matches, the map is written
            // with MsgPackWriter.
            if (legacy) {
                MsgPackWriter writer = new MsgPackWriter(dataOutput);

                writer.writeMapHeader(4);
                writer.pack("__peerData");
                writer.write(messageId);
                writer.pack("n");
                writer.write(chunkNo);
                writer.pack("total");
                writer.write(totalChunks);
                writer.pack("data");
                writer.write(buffer);
                sendData = dataOutput.toByteArray();

                try {
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Ids and counts are widened to long so packValue takes its Long branch, and
                // packer.flush runs before toByteArray so output held in the packer reaches
                // dataOutput.
                initMsgPack();
                MessagePacker packer = msgPack.newPacker(dataOutput);
                try {
                    packer.packMapHeader(4);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                packValue(packer, "__peerData");
                packValue(packer, (long) messageId);
                packValue(packer, "n");
                packValue(packer, (long) chunkNo);
                packValue(packer, "total");
                packValue(packer, (long) totalChunks);
                packValue(packer, "data");
                packValue(packer, buffer);
                try {
                    packer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                sendData = dataOutput.toByteArray();
                try {
                    packer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            /** Send the ByteBuffer data */
            buffer = ByteBuffer.wrap(sendData);
            ((Buffer) buffer).position(0);
            // sendData is already a separate array, so resetting the stream does not touch the
            // bytes being sent.
            try {
                dataOutput.reset();
                dataOutput.close();
            } catch (Exception e) {
                // nothing to do.
            }
            final DataChannel.Buffer buf = new DataChannel.Buffer(buffer, binary);
            // A chunk is retried without pause until dataChannel.send accepts it or the channel
            // stops being OPEN.
            while (true) {
                if (null == dataChannel) {
                    success = false;
                    break;
                }
                state = dataChannel.state();
                if (DataChannel.State.OPEN != state) {
                    success = false;
                    break;
                }
                success = dataChannel.send(buf);
                if (success) {
                    break;
                }
            }
            // A failed chunk ends the message; chunks already delivered remain in the receiver's
            // chunkBuffers entry for that id.
            if (success) {
                chunkNo++;
                offset = end;
            } else {
                break;
            }
        }
        // The id advances once per call, whether or not every chunk went out, so the next message
        // never reuses the id of a partial one.
        messageId ++;

        return success;
    }

    /**
     * Release resources.
     */
    private void release() {
        // The threads are stopped first: running is cleared and both conditions are signalled
        // while the locks still exist, so a waiting loop wakes and leaves through the running flag
        // or through the null checks on the locks.
        running = false;
        if (null != sendLock) {
            sendLock.lock();
            if (null != sendCondition) {
                sendCondition.signal();
            }
            sendLock.unlock();
        }
        if (null != receiveLock) {
            receiveLock.lock();
            if (null != receiveCondition) {
                receiveCondition.signal();
            }
            receiveLock.unlock();
        }

        // closeListener is fired and then cleared, so a second release cannot report the close
        // again.
        if (null != closeListener) {
            closeListener.onStreamEvent(self);
            closeListener = null;
        }
        // The channel is closed only when it is not already CLOSING or CLOSED; this observer is
        // then unregistered and the channel disposed, and the field is left null.
        if (null != dataChannel) {
            DataChannel.State state = dataChannel.state();
            if (DataChannel.State.CLOSING != state && DataChannel.State.CLOSED != state) {
                dataChannel.close();
            }
            dataChannel.unregisterObserver();
            dataChannel.dispose();
            dataChannel = null;
        }
        // With the locks nulled, any loop that wakes later exits through its null check;
        // executor.shutdown lets each task finish its current turn.
        sendCondition = null;
        sendLock      = null;
        receiveCondition = null;
        receiveLock      = null;
        if (null != executor) {
            executor.shutdown();
        }
        executor = null;
        // Pending sends and undelivered incoming messages are dropped.
        if (null != sendQueue) {
            sendQueue.clear();
        }
        if (null != receivedMessages) {
            receivedMessages.clear();
        }
        if (null != msgPack) {
            msgPack = null;
        }
        // super.close runs last, after the channel and both threads have been dealt with.
        super.close();
    }

    /**
     * Check JSON format.
     *
     * @param {String} string
     * @return {Boolean}
     */
    private Boolean isJson(String string) {
        // Text counts as JSON only if it parses as an object or, failing that, as an array; a bare
        // number or a quoted string fails both.
        try {
            new JSONObject(string);
        } catch (JSONException ex) {
            try {
                new JSONArray(string);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Convert a value to an Integer.
     * @param {Object} value
     * @return {Integer}
     */
    private Integer toInteger(Object value) {
        // Boolean maps to 1 or 0, and Long is narrowed by a cast, so 4294967297L becomes 1; a
        // non-numeric String throws NumberFormatException, which dispatchMessage catches, and an
        // unsupported type gives null, which dispatchMessage treats as a bad chunk header.
        Integer result = null;
        if (value instanceof Boolean) {
            int bool = ((Boolean)value).compareTo(Boolean.TRUE);
            result = (0 == bool) ? 1 : 0;
        }
        else if (value instanceof Byte) {
            result = (int)((Byte)value);
        }
        else if (value instanceof Short) {
            result = (int)((Short)value);
        }
        else if (value instanceof Integer) {
            result = (Integer) value;
        }
        else if (value instanceof Long) {
            result = (int)(long)((Long)value);
        }
        else if (value instanceof String) {
            result = Integer.parseInt((String)value);
        }
        return result;
    }

    /**
     * Convert a value to a byte array.
     * @param {Object} value
     * @return {byte[]}
     */
    private byte[] toBytes(Object value) {
        // A ByteBuffer yields its whole backing array, whatever its position; a String is encoded
        // with the platform charset, and any other type gives null. Chunk data decoded by
        // unpackValue arrives as byte[] from its BIN branches.
        byte[] result = null;
        if (value instanceof byte[]) {
            result = (byte[])value;
        }
        else if (value instanceof ByteBuffer) {
            result = ((ByteBuffer) value).array();
        }
        else if (value instanceof String) {
            result = ((String)value).getBytes(Charset.defaultCharset());
        }
        return result;
    }

    /**
     * @param {PeerConnection.IceConnectionState} iceConnectionState
     */
    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // The state is logged only when logLevel is at or past ALL_LOGS in enum order. NEW,
        // CHECKING, CONNECTED and COMPLETED need no action; FAILED reports a NETWORK error before
        // closing, while DISCONNECTED and CLOSED close without one.
        if (Connector.LogLevel.ALL_LOGS.ordinal() <= logLevel.ordinal()) {
            Log.d(TAG, "onIceConnectionChange(" + iceConnectionState + ")");
        }
        if (PeerConnection.IceConnectionState.NEW == iceConnectionState) {

        } else if (PeerConnection.IceConnectionState.CHECKING == iceConnectionState) {

        } else if (PeerConnection.IceConnectionState.CONNECTED == iceConnectionState) {

        } else if (PeerConnection.IceConnectionState.COMPLETED == iceConnectionState) {

        } else if (PeerConnection.IceConnectionState.FAILED == iceConnectionState) {
            if (null != errorListener) {
                ErrorInfo errInfo = new ErrorInfo();
                errInfo.type      = ErrorInfo.ErrorType.NETWORK;
                errInfo.message   = "Ice connection state is FAILED.";
                errorListener.onStreamEvent(errInfo);
            }
            close();
        } else if (PeerConnection.IceConnectionState.DISCONNECTED == iceConnectionState) {
            close();
        } else if (PeerConnection.IceConnectionState.CLOSED == iceConnectionState) {
            close();
        }
    }

    /**
     * @param {DataChannel} dataChannel
     */
    @Override
    public void onDataChannel(DataChannel dataChannel) {
        // Registering this object sends the channel's state, message and buffered-amount callbacks
        // to the methods below, and the stored field is what send, sendChunked and release use.
        super.onDataChannel(dataChannel);
        dataChannel.registerObserver(this);
        this.dataChannel = dataChannel;
    }

    /**
     * @param {long} amount
     */
    @Override
    public void onBufferedAmountChange(long amount) {

    }

    /**
     * Perhaps the most important event which tells us the connection is established.
     */
    @Override
    public void onStateChange() {
        // OPEN is the only state that sets open to true, which send requires; CONNECTING, CLOSING
        // and CLOSED change nothing here.
        DataChannel.State state = dataChannel.state();
        if (DataChannel.State.CONNECTING == state) {

        } else if (DataChannel.State.OPEN == state) {
            open = true;
            // initMsgPack runs here only when isLegacyBrowser matches; other paths create the
            // wrapper on first use.
            if (isLegacyBrowser()) {
                initMsgPack();
            }
            // The open listener is posted to peer.handler, so it runs on that handler's thread
            // rather than on the WebRTC callback thread.
            if (null != peer && null != peer.handler && null != openListener) {
                peer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        openListener.onStreamEvent(self);
                    }
                });
            }
        } else if (DataChannel.State.CLOSING == state) {

        } else if (DataChannel.State.CLOSED == state) {

        }
    }

    /**
     * @param {DataChannel.Buffer} buffer
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // Without a data listener the frame is dropped and its buffer cleared.
        if (null == dataListener) {
            ((Buffer) buffer.data).clear();
            return;
        }
        // The bytes are copied out because buffer.data is cleared at the end of this method, and
        // the receive thread later reads the copy. remaining() counts from the current position,
        // so only unread bytes are taken.
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.get(bytes);

        InboundMessage message = new InboundMessage();
        message.binary = buffer.binary;
        message.data   = bytes;
        synchronized (receivedMessages) {
            receivedMessages.add(message);
        }
        // The signal is sent under receiveLock, as Condition requires, and wakes the receive
        // thread if it is waiting on an empty list.
        receiveLock.lock();
        receiveCondition.signal();
        receiveLock.unlock();

        ((Buffer) buffer.data).clear();
    }

    /**
     * Whether the remote browser is Chrome, Firefox or Opera.
     *
     * @return {boolean}
     */
    private boolean isLegacyBrowser() {
        // The browser name is matched case-insensitively against chrome, firefox and opera; null
        // or any other name gives false. The result picks MsgPackWriter or MsgPackReader over the
        // msgpack-core path in send, sendChunked and dispatchMessage.
        boolean legacy = false;
        if (null != browser) {
            if (0 == browser.compareToIgnoreCase("chrome")) {
                legacy = true;
            } else if (0 == browser.compareToIgnoreCase("firefox")) {
                legacy = true;
            } else if (0 == browser.compareToIgnoreCase("opera")) {
                legacy = true;
            }
        }
        return legacy;
    }

    /**
     * Fire the message to callback.
     *
     * @param {InboundMessage} message
     */
    private void dispatchMessage(InboundMessage message) {
        // chunked stays true while a chunk is held for reassembly, which suppresses the listener
        // call at the end; it is reset once the last chunk completes the message.
        Object json = null;
        Object object = null;
        boolean chunked = false;
        String string = null;
        // A text frame under JSON is parsed as an object, then as an array; under other
        // serialization types, or when parsing fails, the raw String is delivered.
        if (!message.binary) {
            string = new String(message.data);
            if (SerializationType.JSON == serializationType) {
                try {
                    json = new JSONObject(string);
                } catch (JSONException ex1) {
                    try {
                        json = new JSONArray(string);
                    } catch (JSONException ex2) {
                        json = null;
                    }
                }
            }
            object = (null != json) ? json : string;
        } else if (SerializationType.BINARY == serializationType || SerializationType.BINARY_UTF8 == serializationType) {
            final boolean legacy = isLegacyBrowser();
            if (legacy) {
                MsgPackReader reader = new MsgPackReader(message.data);
                object = reader.read();
                reader.close();
            } else {
                object = unpackBytes(message.data);
            }
            // A decoded map with a "__peerData" entry is a chunk built by a sending sendChunked;
            // any other map is delivered as decoded.
            if (object instanceof Map) {
                Map<Object,Object> values = (Map<Object,Object>)object;
                Object peerData  = values.get("__peerData");
                if (null != peerData) {
                    chunked = true;
                    Integer messageId  = null;
                    Integer chunkNoObj = null;
                    Integer totalObj   = null;
                    try {
                        // Header numbers may arrive as Byte, Short, Integer or Long depending on
                        // the format unpackValue met, so toInteger brings them to Integer; a
                        // String that fails to parse counts as a missing id.
                        messageId  = toInteger(peerData);
                        chunkNoObj = toInteger(values.get("n"));
                        totalObj   = toInteger(values.get("total"));
                    } catch (NumberFormatException e) {
                        messageId = null;
                    }
                    Object data    = values.get("data");
                    // A valid header has 0 <= n < total. Example: total 3 accepts n = 0, 1 and 2,
                    // while n = 3 or total 0 is rejected and the frame dropped.
                    if (null == messageId || null == chunkNoObj || null == totalObj
                            || 0 >= totalObj || 0 > chunkNoObj || totalObj <= chunkNoObj) {
                        Log.e(TAG, "Invalid chunk header.");
                        return;
                    }
                    int chunkNo    = chunkNoObj;
                    int totalChunk = totalObj;
                    // The first chunk seen for an id creates its entry with the total it
                    // announces, and later chunks must repeat that total.
                    ChunkBuffer cb = chunkBuffers.get(messageId);
                    if (null == cb) {
                        cb = new ChunkBuffer();
                        cb.received = 0;
                        cb.chunks   = new ArrayList<>();
                        cb.total    = totalChunk;
                        chunkBuffers.put(messageId, cb);
                    }
                    // n may not exceed the number of chunks already stored: with two stored, chunk
                    // 2 is accepted and chunk 3 refused; an entry that already holds total chunks
                    // refuses any more.
                    if (cb.total != totalChunk || cb.chunks.size() < chunkNo || cb.chunks.size() >= cb.total) {
                        Log.e(TAG, "Invalid chunk header.");
                        return;
                    }
                    // add(chunkNo, data) inserts at that index, so chunks arriving as 0, 1, 2 are
                    // appended in turn, and a number below the current count is placed before the
                    // later entries.
                    cb.chunks.add(chunkNo, data);
                    cb.received += 1;

                    // Once received equals total, the chunks are joined in list order, decoded
                    // again as one msgpack message and the entry removed; a chunk that toBytes
                    // cannot convert makes write throw, and the empty catch skips it.
                    if (cb.total == cb.received) {
                        chunked = false;
                        ByteArrayOutputStream bufs = new ByteArrayOutputStream();
                        for (Object obj : cb.chunks) {
                            byte[] bytes = toBytes(obj);
                            try {
                                bufs.write(bytes);
                            } catch (Exception e) {
                            }
                        }
                        byte[] bytes = bufs.toByteArray();
                        object = legacy ? (new MsgPackReader(bytes)).read() : unpackBytes(bytes);
                        chunkBuffers.remove(messageId);
                    }
                }
            }
        } else if (SerializationType.JSON == serializationType) {
            // A binary frame under JSON is parsed as an array first, then as an object; failure
            // gives null and nothing is delivered.
            string = new String(message.data);
            try {
                object = new JSONArray(string);
            } catch (JSONException ex1) {
                try {
                    object = new JSONObject(string);
                } catch (JSONException ex2) {
                    object = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                object = null;
            }
        } else if (SerializationType.NONE == serializationType) {
            // NONE hands over the copied byte[] unchanged.
            object = message.data;
        }
        // The listener is skipped for null results and for messages still waiting on chunks.
        if (null != dataListener && !chunked && null != object) {
            dataListener.onStreamEvent(object);
        }
    }

    /**
     * Unpacking the message data.
     *
     * @param bytes
     */
    private Object unpackBytes(byte[] bytes) {
        // Only the first msgpack value in bytes is decoded; empty input gives null because hasNext
        // is false.
        initMsgPack();
        MessageUnpacker unpacker = msgPack.newUnpacker(bytes);
        Object values = unpackValue(unpacker);
        try {
            unpacker.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Write an object to the packer.
     *
     * @param {MessagePacker} packer
     * @param {Object} data
     */
    private void packValue(MessagePacker packer, Object data) {
        // Scalars, byte arrays, ByteBuffers, strings, maps and lists are written; any other type
        // writes nothing. Exceptions are printed and swallowed, so packing can stop partway and
        // leave only part of the value in the stream.
        try {
            if (data instanceof Boolean) {
                packer.packBoolean((boolean) data);
            } else if (data instanceof Byte) {
                packer.packByte((byte) data);
            } else if (data instanceof Short) {
                packer.packShort((short) data);
            } else if (data instanceof Integer) {
                packer.packInt((int) data);
            } else if (data instanceof Long) {
                packer.packLong((long) data);
            } else if (data instanceof Float) {
                packer.packFloat((float) data);
            } else if (data instanceof Double) {
                packer.packDouble((double) data);
            } else if (data instanceof byte[]) {
                byte[] bytes = (byte[]) data;
                packer.packBinaryHeader(bytes.length);
                packer.writePayload(bytes);
            } else if (data instanceof ByteBuffer) {
                ByteBuffer buffer = (ByteBuffer)data;
                // The payload is the bytes between position and limit, which for a chunk from
                // sendChunked is the whole chunk.
                packer.packBinaryHeader(buffer.limit() - buffer.position());
                packer.writePayload(buffer);
            } else if (data instanceof String) {
                packer.packString((String) data);
            } else if (data instanceof Map) {
                Map<Object, Object> map = (Map<Object, Object>) data;
                // Entries are written in keySet order; nested maps and lists recurse through
                // packValue, and other keys and values go through toValue.
                Object[] keys = map.keySet().toArray();
                packer.packMapHeader(map.size());
                for (Object key : keys) {
                    Object value = map.get(key);
                    packer.packValue(toValue(key));
                    if (value instanceof Map) {
                        packValue(packer, value);
                    } else if (value instanceof List) {
                        packValue(packer, value);
                    } else {
                        packer.packValue(toValue(value));
                    }
                }
            } else if (data instanceof List) {
                List<Object> values = (List<Object>) data;
                packer.packArrayHeader(values.size());
                for (Object value : values) {
                    if (value instanceof Map) {
                        packValue(packer, value);
                    } else if (value instanceof List) {
                        packValue(packer, value);
                    } else {
                        packer.packValue(toValue(value));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converting to msgpack object.
     *
     * @param {Object} value
     * @return {Value}
     */
    private Value toValue(Object value) {
        // Integers get the narrowest factory call whose range strictly contains them; the bounds
        // are exclusive, so 127 takes the short branch and 2147483647 the long one. Example:
        // Integer 300 fails the byte test, passes the short test and is built from shortValue 300.
        // Unsupported types and caught exceptions give null.
        Value result = null;
        try {
            if (value instanceof Boolean) {
                result = ValueFactory.newBoolean((boolean) value);
            } else if (value instanceof Byte) {
                short s = ((Number) value).shortValue();
                if (127 > s && -128 < s) {
                    result = ValueFactory.newInteger(((Number) value).byteValue());
                } else {
                    result = ValueFactory.newInteger(((Number) value).shortValue());
                }
            } else if (value instanceof Short) {
                int i = ((Number) value).intValue();
                if (127 > i && -128 < i) {
                    result = ValueFactory.newInteger(((Number) value).byteValue());
                } else if (32767 > i && -32768 < i) {
                    result = ValueFactory.newInteger(((Number) value).shortValue());
                } else {
                    result = ValueFactory.newInteger(((Number) value).intValue());
                }
            } else if (value instanceof Integer) {
                long l = ((Number) value).longValue();
                if (127 > l && -128 < l) {
                    result = ValueFactory.newInteger(((Number) value).byteValue());
                } else if (32767 > l && -32768 < l) {
                    result = ValueFactory.newInteger(((Number) value).shortValue());
                } else if (2147483647 > l && -2147483648 < l) {
                    result = ValueFactory.newInteger(((Number) value).intValue());
                } else {
                    result = ValueFactory.newInteger(((Number) value).longValue());
                }
            } else if (value instanceof Long) {
                long l = (long) value;
                if (127 > l && -128 < l) {
                    result = ValueFactory.newInteger(((Number) value).byteValue());
                } else if (32767 > l && -32768 < l) {
                    result = ValueFactory.newInteger(((Number) value).shortValue());
                } else if (2147483647 > l && -2147483648 < l) {
                    result = ValueFactory.newInteger(((Number) value).intValue());
                } else {
                    result = ValueFactory.newInteger((long) value);
                }
            } else if (value instanceof Float) {
                result = ValueFactory.newFloat((float) value);
            } else if (value instanceof Double) {
                result = ValueFactory.newFloat((double) value);
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                result = ValueFactory.newBinary(bytes);
            } else if (value instanceof ByteBuffer) {
                ByteBuffer buffer = (ByteBuffer)value;
                // A ByteBuffer contributes its whole backing array here, unlike packValue, which
                // uses only position to limit.
                result = ValueFactory.newBinary(buffer.array());
            } else if (value instanceof String) {
                result = ValueFactory.newString((String) value);
            } else if (value instanceof Map) {
                Map<Object, Object> map = (Map<Object, Object>) value;
                Object[] keys = map.keySet().toArray();
                // Keys and values of nested maps, and items of lists, convert recursively into
                // msgpack Values.
                Map<Value, Value> dataMap = new HashMap<>();
                for (Object key : keys) {
                    Object dataValue = map.get(key);
                    dataMap.put(toValue(key), toValue(dataValue));
                }
                result = ValueFactory.newMap(dataMap);
            } else if (value instanceof List) {
                List<Object> values = (List<Object>) value;
                List<Value> list = new ArrayList<>();
                for (Object obj : values) {
                    list.add(toValue(obj));
                }
                result = ValueFactory.newArray(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unpacking the value object.
     *
     * @param {MessageUnpacker} unpacker
     * @return {Object}
     */
    private Object unpackValue(MessageUnpacker unpacker) {
        // Each integer format maps to the narrowest Java type that holds all its values: UINT8 (0
        // to 255) exceeds byte and becomes Short, UINT16 becomes Integer and UINT32 becomes Long.
        // NIL and any format not listed give null, as do exceptions, which are printed.
        Object result = null;
        try {
            if (unpacker.hasNext()) {
                MessageFormat format = unpacker.getNextFormat();
                if (MessageFormat.NIL == format) {
                    unpacker.unpackNil();
                } else if (MessageFormat.BOOLEAN == format) {
                    result = unpacker.unpackBoolean();
                } else if (MessageFormat.NEGFIXINT == format || MessageFormat.POSFIXINT == format || MessageFormat.INT8 == format) {
                    result = unpacker.unpackByte();
                } else if (MessageFormat.UINT8 == format || MessageFormat.INT16 == format) {
                    result = unpacker.unpackShort();
                } else if (MessageFormat.UINT16 == format || MessageFormat.INT32 == format) {
                    result = unpacker.unpackInt();
                } else if (MessageFormat.UINT32 == format || MessageFormat.INT64 == format || MessageFormat.UINT64 == format) {
                    result = unpacker.unpackLong();
                } else if (MessageFormat.FLOAT32 == format) {
                    result = unpacker.unpackFloat();
                } else if (MessageFormat.FLOAT64 == format) {
                    result = unpacker.unpackDouble();
                } else if (MessageFormat.BIN8 == format || MessageFormat.BIN16 == format || MessageFormat.BIN32 == format) {
                    // BIN payloads come back as byte[], which toBytes accepts when chunk data is
                    // put back together.
                    int length = unpacker.unpackBinaryHeader();
                    byte[] bytes = new byte[length];
                    unpacker.readPayload(bytes);
                    result = bytes;
                } else if (MessageFormat.FIXSTR == format || MessageFormat.STR8 == format || MessageFormat.STR16 == format || MessageFormat.STR32 == format) {
                    result = unpacker.unpackString();
                } else if (MessageFormat.FIXARRAY == format || MessageFormat.ARRAY16 == format || MessageFormat.ARRAY32 == format) {
                    int size = unpacker.unpackArrayHeader();
                    List<Object> values = new ArrayList<>();
                    for (int index = 0; size > index; ++index) {
                        Object value = unpackValue(unpacker);
                        values.add(value);
                    }
                    result = values;
                } else if (MessageFormat.FIXMAP == format || MessageFormat.MAP16 == format || MessageFormat.MAP32 == format) {
                    // Keys are decoded like values, so a string key such as "__peerData" becomes a
                    // String and dispatchMessage's lookup by String finds it.
                    int mapSize = unpacker.unpackMapHeader();
                    Map<Object,Object> valueMap = new HashMap<>();
                    for (int index = 0; mapSize > index; ++index) {
                        Object key = unpackValue(unpacker);
                        Object value = unpackValue(unpacker);
                        valueMap.put(key, value);
                    }
                    result = valueMap;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Received message object
     */
    private class InboundMessage {
        /**
         * binary records the frame type reported by WebRTC, and data is the copy made in
         * onMessage.
         */
        public boolean binary;
        public byte[] data;
    }

    /**
     * Chunks of a split message.
     */
    private class ChunkBuffer {
        /**
         * received counts accepted chunks, chunks holds their data by chunk number, and total is
         * fixed by the first chunk seen for the id.
         */
        public int received;
        public List<Object> chunks;
        public int total;
    }
}
