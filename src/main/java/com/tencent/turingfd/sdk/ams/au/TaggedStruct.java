package com.tencent.turingfd.sdk.ams.au;

/**
 * A record that writes each of its fields under a numbered tag and reads them back by the same
 * tags (see TaggedOutputStream for the byte format).
 */
public abstract class TaggedStruct {

    public abstract void readFrom(TaggedInputStream in);

    public abstract void writeTo(TaggedOutputStream out);
}
