// Stand-in for the MSA identifier library's listener of version 1.0.13 (com.bun.supplier), called back by
// MdidSdkHelper.InitSdk.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
