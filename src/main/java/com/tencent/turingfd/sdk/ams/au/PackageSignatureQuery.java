/*
 * Asks a binder service for a string on behalf of this app. It takes the package name from the
 * stored context and computes a lowercase hex SHA-1 of the app's first signing certificate. After
 * the decoded interface token, it writes the package name, the fingerprint and a decoded argument,
 * sends them as the first call transaction and returns the string read from the reply.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageSignatureQuery extends BaseBinderQuery {

    /**
     * Decoded once when the class loads and written as the interface token of every request.
     */
    public static final String interfaceDescriptor = StringDecoder.decode(StringDecoder.encodedInterfaceDescriptor);

    @Override
    public String queryIdentifier(IBinder service) throws Exception {
        Context context = AppContext.get();
        String packageName = context.getPackageName();
        Signature[] signatureArr = null;
        try {
            // Any failure here is swallowed and leaves signatureArr null.
            signatureArr = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Throwable unused) {
        }
        String signatureSha1 = null;
        // If the lookup failed, returned no signatures, or SHA1 is unavailable, signatureSha1
        // stays null and a null string is written in its place.
        if (signatureArr != null && signatureArr.length > 0) {
            byte[] byteArray = signatureArr[0].toByteArray();
            try {
                // lowercase hex SHA-1 of the first signing certificate
                MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                if (sha1 != null) {
                    byte[] digest = sha1.digest(byteArray);
                    StringBuilder sb = new StringBuilder();
                    for (byte value : digest) {
                        // ORing with 256 forces three hex digits, so the last two keep a leading
                        // zero: 0x0A gives "10a" and then "0a", 0xFF gives "1ff" and then "ff".
                        sb.append(Integer.toHexString((value & 255) | 256).substring(1, 3));
                    }
                    signatureSha1 = sb.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        String queryArgument = StringDecoder.decode(StringDecoder.encodedQueryArgument);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(interfaceDescriptor);
            data.writeString(packageName);
            data.writeString(signatureSha1);
            data.writeString(queryArgument);
            // Flag 0 makes a synchronous call, so reply is filled when transact returns.
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote before the result string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
