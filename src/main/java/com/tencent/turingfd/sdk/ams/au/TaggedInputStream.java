/*
 * Parses a TaggedOutputStream byte array once, in the constructor, into a map from tag to raw
 * field, then decodes fields on demand. Each read overload looks up a tag and returns the given
 * default when the tag is absent and not required. Otherwise it converts the raw bytes to the type
 * of a sample value. Maps recurse through readMap, which takes key and value types from the sample
 * map's first entry.
 */
package com.tencent.turingfd.sdk.ams.au;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the fields TaggedOutputStream wrote, by tag and in any order. A missing field gives the
 * default passed in, or a RuntimeException when the field is required; a field of another type
 * also throws.
 */
public class TaggedInputStream {
    /**
     * A repeated tag keeps only the last field written under it, since put replaces the earlier
     * one.
     */
    private final Map<Integer, Field> fields = new HashMap<>();

    private static class Field {
        final int type;
        final byte[] value;

        Field(int type, byte[] value) {
            this.type = type;
            this.value = value;
        }
    }

    public TaggedInputStream(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            // available() on a ByteArrayInputStream is the exact count of bytes left, so the loop
            // stops at the end of the array; a truncated last field throws EOFException, rethrown
            // as RuntimeException.
            while (in.available() > 0) {
                // For example, the bytes 00, 00 00 00 05, 00 00 00 08 and then eight value bytes
                // make a TYPE_LONG field under tag 5.
                int type = in.readUnsignedByte();
                int tag = in.readInt();
                // A negative length throws NegativeArraySizeException, which this catch does not
                // cover.
                byte[] value = new byte[in.readInt()];
                in.readFully(value);
                fields.put(tag, new Field(type, value));
            }
        } catch (IOException e) {
            throw new RuntimeException("bad tagged data", e);
        }
    }

    public long read(long def, int tag, boolean required) {
        Field field = field(tag, required);
        if (field == null) {
            return def;
        }
        // A 0L sample accepts a TYPE_LONG field or widens a TYPE_INT one; any other stored type
        // throws type mismatch.
        return (Long) element(field, 0L);
    }

    public boolean read(boolean def, int tag, boolean required) {
        Field field = field(tag, required);
        if (field == null) {
            return def;
        }
        // Only a TYPE_BOOLEAN field passes, and any nonzero byte reads as true.
        return (Boolean) element(field, false);
    }

    /**
     * Reads a map. Its keys and values take the types of the sample map's first entry (an empty
     * sample keeps the types as written). A missing optional field gives the sample back.
     */
    public Object read(Object sampleMap, int tag, boolean required) {
        Field field = field(tag, required);
        if (field == null) {
            // The sample itself is returned, not a copy, so a caller changing the result changes
            // its own sample.
            return sampleMap;
        }
        return element(field, sampleMap);
    }

    private Field field(int tag, boolean required) {
        Field field = fields.get(tag);
        if (field == null && required) {
            throw new RuntimeException("required field missing, tag: " + tag);
        }
        return field;
    }

    /**
     * The field's value as the sample's type; a null sample takes the type as written.
     */
    private static Object element(Field field, Object sample) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(field.value));
            // Order matters: a Long sample is tried against TYPE_LONG first and then against
            // TYPE_INT, so an int written as 5 and read with a 0L sample comes back as 5L. A
            // TYPE_LONG field read with an Integer sample throws instead.
            if (field.type == TaggedOutputStream.TYPE_LONG && (sample == null || sample instanceof Long)) {
                return in.readLong();
            }
            if (field.type == TaggedOutputStream.TYPE_INT && sample instanceof Long) {
                return (long) in.readInt();
            }
            if (field.type == TaggedOutputStream.TYPE_INT && (sample == null || sample instanceof Integer)) {
                return in.readInt();
            }
            if (field.type == TaggedOutputStream.TYPE_BOOLEAN && (sample == null || sample instanceof Boolean)) {
                return in.readByte() != 0;
            }
            if (field.type == TaggedOutputStream.TYPE_STRING && (sample == null || sample instanceof String)) {
                // Decoded from the whole value array rather than through the stream, so no further
                // length prefix is read.
                return new String(field.value, "UTF-8");
            }
            if (field.type == TaggedOutputStream.TYPE_MAP && (sample == null || sample instanceof Map)) {
                return readMap(field.value, (Map) sample);
            }
        } catch (IOException e) {
            throw new RuntimeException("bad tagged data", e);
        }
        // Reached when no branch matched, for example a TYPE_STRING field read with a Boolean
        // sample, or an unknown type byte.
        throw new RuntimeException("type mismatch: field type " + field.type + ", wanted " + (sample == null ? "any" : sample.getClass().getName()));
    }

    private static Map readMap(byte[] value, Map sample) throws IOException {
        Object keySample = null;
        Object valueSample = null;
        // A null or empty sample leaves both hints null, so each key and value decodes as the type
        // it was written with.
        if (sample != null && !sample.isEmpty()) {
            Map.Entry first = (Map.Entry) sample.entrySet().iterator().next();
            keySample = first.getKey();
            valueSample = first.getValue();
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(value));
        int count = in.readInt();
        Map map = new HashMap();
        for (int i = 0; i < count; i++) {
            Field key = readField(in);
            Field val = readField(in);
            // A nested map gets the outer sample's first value as its own sample, so the type hint
            // carries down one level per nesting; a duplicate key keeps the last value.
            map.put(element(key, keySample), element(val, valueSample));
        }
        return map;
    }

    private static Field readField(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        // The tag is skipped: the writer uses 0 for keys and 1 for values, and here pairs are
        // taken by position instead.
        in.readInt();
        byte[] value = new byte[in.readInt()];
        in.readFully(value);
        return new Field(type, value);
    }
}
