// Stand-in for the MSA identifier library's supplier interface of version 1.0.10 (com.bun.miitmdid.supplier): the
// device identifiers handed to IIdentifierListener.OnSupport.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getAAID();

    String getVAID();
}
