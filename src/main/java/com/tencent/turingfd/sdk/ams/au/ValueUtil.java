package com.tencent.turingfd.sdk.ams.au;

/**
 * Field comparison for TaggedStruct.equals.
 */
public final class ValueUtil {

    public static boolean equal(long a, long b) {
        return a == b;
    }

    public static boolean equal(boolean a, boolean b) {
        return a == b;
    }

    /**
     * Two nulls are equal; otherwise a.equals(b).
     */
    public static boolean equal(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }
}
