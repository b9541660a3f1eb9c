package com.tencent.turingfd.sdk.ams.au;

/**
 * The two encoded strings are opaque placeholders and decode hands its argument back unchanged:
 * this build holds neither the plain text nor a working decoder.
 */
public final class StringDecoder {
    public static final String encodedInterfaceDescriptor = "placeholder-interface-descriptor";
    public static final String encodedQueryArgument = "placeholder-query-argument";

    public static String decode(String s) {
        return s;
    }
}
