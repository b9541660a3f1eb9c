// Stand-in for the MSA identifier library's listener of version 1.0.10 (com.bun.miitmdid.core), called back by
// MdidSdkHelper.InitSdk.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
