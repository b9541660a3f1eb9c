package com.tencent.turingfd.sdk.ams.au;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Writes fields in a tag-length-value format. Each field is its type (1 byte), its tag (4-byte
 * int), the length of its value (4-byte int) and the value:
 * <ul>
 * <li>TYPE_LONG: 8 bytes, TYPE_INT: 4 bytes, TYPE_BOOLEAN: 1 byte (0 or 1), all big-endian;</li>
 * <li>TYPE_STRING: the UTF-8 bytes;</li>
 * <li>TYPE_MAP: the entry count (4-byte int), then for each entry its key as a field with tag 0
 * and its value as a field with tag 1. Keys and values may be String, Integer, Long, Boolean or
 * Map. A null map is written as an empty one.</li>
 * </ul>
 * TaggedInputStream reads the same format.
 */
public class TaggedOutputStream {
    static final int TYPE_LONG = 0;
    static final int TYPE_BOOLEAN = 1;
    static final int TYPE_MAP = 2;
    static final int TYPE_INT = 3;
    static final int TYPE_STRING = 4;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void write(long value, int tag) {
        try {
            writeHead(TYPE_LONG, tag, 8);
            out.writeLong(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(boolean value, int tag) {
        try {
            writeHead(TYPE_BOOLEAN, tag, 1);
            out.writeByte(value ? 1 : 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(Map map, int tag) {
        // The entries are written into their own stream first, so the field's length is known.
        TaggedOutputStream entries = new TaggedOutputStream();
        try {
            entries.out.writeInt(map == null ? 0 : map.size());
            if (map != null) {
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    entries.writeElement(entry.getKey(), 0);
                    entries.writeElement(entry.getValue(), 1);
                }
            }
            byte[] value = entries.toByteArray();
            writeHead(TYPE_MAP, tag, value.length);
            out.write(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void writeElement(Object value, int tag) throws IOException {
        if (value instanceof String) {
            byte[] text = ((String) value).getBytes("UTF-8");
            writeHead(TYPE_STRING, tag, text.length);
            out.write(text);
        } else if (value instanceof Integer) {
            writeHead(TYPE_INT, tag, 4);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            write((Long) value, tag);
        } else if (value instanceof Boolean) {
            write((Boolean) value, tag);
        } else if (value instanceof Map) {
            write((Map) value, tag);
        } else {
            throw new IllegalArgumentException("unsupported map element: " + value);
        }
    }

    private void writeHead(int type, int tag, int length) throws IOException {
        out.writeByte(type);
        out.writeInt(tag);
        out.writeInt(length);
    }
}
