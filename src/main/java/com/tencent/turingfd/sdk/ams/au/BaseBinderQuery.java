package com.tencent.turingfd.sdk.ams.au;

import android.os.IBinder;

/**
 * Asks a bound remote service for an identifier over its IBinder.
 */
public abstract class BaseBinderQuery {

    public abstract String queryIdentifier(IBinder service) throws Exception;
}
