/*
 * Wraps one msgpack unpacker over a byte array and turns values into plain Java objects by walking
 * each value tree recursively. A reader serves one byte array; call read, then close to release
 * the unpacker.
 */
package app.datachannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

/**
 * msgpack decoder of the legacy-browser path of PeerDataChannel: read() gives the first value as
 * null, Boolean, Long, Double, String, byte[], List or Map, or null when the bytes don't parse.
 */
class MsgPackReader {

    private MessageUnpacker unpacker;

    MsgPackReader(byte[] bytes) {
        unpacker = MessagePack.newDefaultUnpacker(bytes);
    }

    /**
     * Each call takes the next value, so a second call reads a second value if the bytes hold one.
     * Empty input gives null, and so does any parse error, which is only printed.
     */
    Object read() {
        try {
            return unpacker.hasNext() ? toObject(unpacker.unpackValue()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void close() {
        try {
            unpacker.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object toObject(Value value) {
        switch (value.getValueType()) {
            case BOOLEAN:
                return value.asBooleanValue().getBoolean();
            case INTEGER:
                // Integers always come back as Long, whatever their encoded width; an unsigned
                // value above Long.MAX_VALUE makes asLong throw, and read turns that into null.
                return value.asIntegerValue().asLong();
            case FLOAT:
                return value.asFloatValue().toDouble();
            case STRING:
                return value.asStringValue().asString();
            case BINARY:
                return value.asBinaryValue().asByteArray();
            case ARRAY:
                List<Object> list = new ArrayList<>();
                for (Value item : value.asArrayValue())
                    list.add(toObject(item));
                return list;
            case MAP:
                Map<Object, Object> map = new HashMap<>();
                for (Map.Entry<Value, Value> entry : value.asMapValue().entrySet())
                    map.put(toObject(entry.getKey()), toObject(entry.getValue()));
                return map;
            // Nil and extension values both become null.
            default:
                return null;
        }
    }
}
