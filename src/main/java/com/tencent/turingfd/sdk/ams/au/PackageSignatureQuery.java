package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageSignatureQuery extends BaseBinderQuery {

    public static final String interfaceDescriptor = StringDecoder.decode(StringDecoder.encodedInterfaceDescriptor);

    @Override
    public String queryIdentifier(IBinder iBinder) throws Exception {
        Context context = AppContext.get();
        String packageName = context.getPackageName();
        Signature[] signatureArr = null;
        try {
            // Flag 64 asks for signatures. Any failure here is swallowed and leaves signatureArr
            // null.
            signatureArr = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
        } catch (Throwable unused) {
        }
        String str = null;
        if (signatureArr != null && signatureArr.length > 0) {
            byte[] byteArray = signatureArr[0].toByteArray();
            try {
                // lowercase hex SHA-1 of the first signing certificate
                MessageDigest instance = MessageDigest.getInstance("SHA1");
                if (instance != null) {
                    byte[] digest = instance.digest(byteArray);
                    StringBuilder sb = new StringBuilder();
                    for (byte value : digest) {
                        // OR-ing in 256 makes every value three hex digits, so substring(1, 3)
                        // keeps two digits with the leading zero, e.g. 0x0a gives "10a", then
                        // "0a".
                        sb.append(Integer.toHexString((value & 255) | 256).substring(1, 3));
                    }
                    str = sb.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        String queryArgument = StringDecoder.decode(StringDecoder.encodedQueryArgument);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The write order (token, package, hash, argument) must match the order the remote
            // side reads them.
            data.writeInterfaceToken(interfaceDescriptor);
            data.writeString(packageName);
            data.writeString(str);
            data.writeString(queryArgument);
            iBinder.transact(1, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply before the result string
            // is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
