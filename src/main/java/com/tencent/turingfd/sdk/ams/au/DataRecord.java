package com.tencent.turingfd.sdk.ams.au;

import java.util.HashMap;
import java.util.Map;

/**
 * Serialized struct with fields at tags 0 to 5, all read as required. readFrom and writeTo must
 * use the same tag for each field, or stored records no longer read back.
 */
public final class DataRecord extends TaggedStruct implements Cloneable {
    public long startTime = 0;
    public boolean enabled = true;
    public long endTime = 0;
    public Map<String, String> stringMap = null;
    public static Map<String, String> defaultStrings;
    public Map<Integer, Integer> intMap = null;
    public static Map<Integer, Integer> defaultInts;
    public long duration = 0;

    static {
        // These one-entry maps are passed to the reader for tags 3 and 4 in place of the instance
        // maps, which start as null.
        Map map = new HashMap();
        defaultStrings = map;
        map.put("", "");
        defaultInts = new HashMap();
        defaultInts.put(0, 0);
    }

    @Override
    public void readFrom(TaggedInputStream taggedInputStream) {
        // The tags here must match writeTo and must not be renumbered once records exist.
        this.startTime = taggedInputStream.read(this.startTime, 0, true);
        this.enabled = taggedInputStream.read(this.enabled, 1, true);
        this.endTime = taggedInputStream.read(this.endTime, 2, true);
        this.stringMap = (Map) taggedInputStream.read(defaultStrings, 3, true);
        this.intMap = (Map) taggedInputStream.read(defaultInts, 4, true);
        this.duration = taggedInputStream.read(this.duration, 5, true);
    }

    @Override
    public void writeTo(TaggedOutputStream taggedOutputStream) {
        taggedOutputStream.write(this.startTime, 0);
        taggedOutputStream.write(this.enabled, 1);
        taggedOutputStream.write(this.endTime, 2);
        taggedOutputStream.write(this.stringMap, 3);
        taggedOutputStream.write(this.intMap, 4);
        taggedOutputStream.write(this.duration, 5);
    }

    /**
     * Object.clone is shallow, so a clone shares stringMap and intMap with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (obj instanceof DataRecord) {
            // All six serialized fields take part in the comparison.
            DataRecord dataRecord = (DataRecord) obj;
            if (!ValueUtil.equal(this.startTime, dataRecord.startTime) || !ValueUtil.equal(this.enabled, dataRecord.enabled) || !ValueUtil.equal(this.endTime, dataRecord.endTime) || !ValueUtil.equal(this.stringMap, dataRecord.stringMap) || !ValueUtil.equal(this.intMap, dataRecord.intMap) || !ValueUtil.equal(this.duration, dataRecord.duration)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns 0 after printing a stack trace. That stays consistent with equals, but every
     * record hashes alike.
     */
    public int hashCode() {
        try {
            throw new Exception("");
        } catch (Exception exc) {
            exc.printStackTrace();
            return 0;
        }
    }
}
