// Stand-in for the MSA identifier library's supplier interface of version 1.0.13 (com.bun.supplier): the device
// identifiers handed to IIdentifierListener.OnSupport.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getAAID();

    String getVAID();
}
