/*
 * Holds a start time, an enabled flag, an end time, a string-to-string map, an integer-to-integer
 * map and a duration. It moves them through the tagged streams with tags 0 to 5, in the same order
 * for reading and writing. When tags 3 and 4 are read, the two static maps, each given one
 * placeholder entry in the static block, are passed to the stream in place of the instance maps,
 * and the results replace the instance maps.
 */
package com.tencent.turingfd.sdk.ams.au;

import java.util.HashMap;
import java.util.Map;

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
        defaultStrings = new HashMap();
        defaultStrings.put("", "");
        defaultInts = new HashMap();
        defaultInts.put(0, 0);
    }

    @Override
    public void readFrom(TaggedInputStream in) {
        // Every field is read with its current value, its tag and true; the tags here must match
        // writeTo one for one, or values would land in the wrong fields.
        this.startTime = in.read(this.startTime, 0, true);
        this.enabled = in.read(this.enabled, 1, true);
        this.endTime = in.read(this.endTime, 2, true);
        // The read result is cast to a raw Map, so the element types are not checked at this
        // point.
        this.stringMap = (Map) in.read(defaultStrings, 3, true);
        this.intMap = (Map) in.read(defaultInts, 4, true);
        this.duration = in.read(this.duration, 5, true);
    }

    @Override
    public void writeTo(TaggedOutputStream out) {
        out.write(this.startTime, 0);
        out.write(this.enabled, 1);
        out.write(this.endTime, 2);
        out.write(this.stringMap, 3);
        out.write(this.intMap, 4);
        out.write(this.duration, 5);
    }

    /**
     * Returns null only if super.clone throws CloneNotSupportedException, which also fails the
     * assertion when assertions are enabled.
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
            DataRecord other = (DataRecord) obj;
            if (!ValueUtil.equal(this.startTime, other.startTime) || !ValueUtil.equal(this.enabled, other.enabled) || !ValueUtil.equal(this.endTime, other.endTime) || !ValueUtil.equal(this.stringMap, other.stringMap) || !ValueUtil.equal(this.intMap, other.intMap) || !ValueUtil.equal(this.duration, other.duration)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("");
        } catch (Exception exc) {
            exc.printStackTrace();
            return 0;
        }
    }
}
