/*
 * Encodes Java values as msgpack, picking the shortest header form for each length and integer.
 * Every byte goes to the given stream and then to an in-memory copy. Once the stream throws, a
 * flag that stays set makes every later pack report false, and the copy stops growing. release
 * drops both sinks, and the writer can't be used after that.
 */
package app.datachannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * msgpack encoder of the legacy-browser path of PeerDataChannel. Every value is written straight
 * through to the stream given, and toByteArray returns what was written so far.
 */
class MsgPackWriter {

    private OutputStream out;
    private ByteArrayOutputStream written = new ByteArrayOutputStream();
    private boolean failed;

    MsgPackWriter(OutputStream out) {
        this.out = out;
    }

    /** Writes null, booleans, numbers, strings, byte[], ByteBuffer, Map and List; false otherwise. */
    boolean pack(Object data) {
        if (data == null) {
            put(0xc0);
        } else if (data instanceof Boolean) {
            put((Boolean) data ? 0xc3 : 0xc2);
        } else if (data instanceof Float || data instanceof Double) {
            // Float is widened to double, so every floating value takes the 9-byte float64 form:
            // 0xcb plus 8 bytes.
            long bits = Double.doubleToLongBits(((Number) data).doubleValue());
            put(0xcb);
            putBytes(bits, 8);
        } else if (data instanceof Number) {
            // Integer, Long, Short and other Number types go through the signed integer encoder.
            write(((Number) data).longValue());
        } else if (data instanceof String) {
            byte[] bytes = ((String) data).getBytes(Charset.forName("UTF-8"));
            // The length counts UTF-8 bytes, not chars: "é" is one char but two bytes, so its
            // header is 0xa2.
            header(bytes.length, 0xa0, 32, 0xd9, 0xda, 0xdb);
            put(bytes);
        } else if (data instanceof byte[]) {
            write(ByteBuffer.wrap((byte[]) data));
        } else if (data instanceof ByteBuffer) {
            write((ByteBuffer) data);
        } else if (data instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) data;
            writeMapHeader(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Stops at the first unsupported key or value, leaving a partly written map in the
                // stream.
                if (!pack(entry.getKey()) || !pack(entry.getValue()))
                    return false;
            }
        } else if (data instanceof List) {
            List<?> list = (List<?>) data;
            // Arrays have no 8-bit length form, so 16 or more elements use 0xdc with a 2-byte
            // length.
            header(list.size(), 0x90, 16, -1, 0xdc, 0xdd);
            for (Object value : list) {
                if (!pack(value))
                    return false;
            }
        } else {
            return false;
        }
        return !failed;
    }

    void writeMapHeader(int size) {
        header(size, 0x80, 16, -1, 0xde, 0xdf);
    }

    /**
     * Uses only the signed forms. For example, 200 is not below 128 and exceeds Byte.MAX_VALUE, so
     * it becomes 0xd1 0x00 0xc8, while -5 fits the negative fixint and is the single byte 0xfb.
     */
    void write(long value) {
        if (value >= -32 && value < 128) {
            put((int) value & 0xff);
        } else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            put(0xd0);
            putBytes(value, 1);
        } else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            put(0xd1);
            putBytes(value, 2);
        } else if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            put(0xd2);
            putBytes(value, 4);
        } else {
            put(0xd3);
            putBytes(value, 8);
        }
    }

    /** Writes the buffer's remaining bytes as binary, leaving its position unchanged. */
    void write(ByteBuffer buffer) {
        ByteBuffer data = buffer.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        // Binary has no fix form, so even a single byte gets 0xc4 and a 1-byte length.
        header(bytes.length, -1, 0, 0xc4, 0xc5, 0xc6);
        put(bytes);
    }

    byte[] toByteArray() {
        return written.toByteArray();
    }

    void flush() throws IOException {
        out.flush();
    }

    void close() throws IOException {
        out.close();
    }

    void release() {
        out = null;
        written = null;
    }

    /** fix format (fix | size) below fixLimit, else the 8-, 16- or 32-bit form (-1: none). */
    private void header(int size, int fix, int fixLimit, int format8, int format16, int format32) {
        // Example: a 40-byte string misses fixstr (limit 32), so it gets 0xd9 then 0x28; a size of
        // 300 skips to the 16-bit form, 0xda 0x01 0x2c.
        if (fix >= 0 && size < fixLimit) {
            put(fix | size);
        } else if (format8 >= 0 && size < 0x100) {
            put(format8);
            putBytes(size, 1);
        } else if (size < 0x10000) {
            put(format16);
            putBytes(size, 2);
        } else {
            put(format32);
            putBytes(size, 4);
        }
    }

    private void putBytes(long value, int count) {
        byte[] bytes = new byte[count];
        // Writes big-endian by filling from the last byte, so 0x1234 with count 2 gives 0x12 0x34;
        // bits beyond count bytes are dropped.
        for (int i = count - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        put(bytes);
    }

    private void put(int b) {
        put(new byte[] {(byte) b});
    }

    private void put(byte[] bytes) {
        try {
            out.write(bytes);
            written.write(bytes);
        } catch (IOException e) {
            failed = true;
        }
    }
}
