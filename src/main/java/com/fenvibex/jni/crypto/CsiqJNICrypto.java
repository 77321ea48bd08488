/*
 * Wraps two native routines that encrypt or decrypt a byte array, checking arguments in Java
 * before the native call and copying the native result into a caller-supplied holder. Each public
 * method returns an int status instead of throwing: -520028164 for a null or empty input or a null
 * holder, the native status itself when the native call fails, and -520028174 when native success
 * comes with a variant whose type is not 2. The holder is written only when both the native call
 * and the type check succeed.
 */
package com.fenvibex.jni.crypto;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;

public final class CsiqJNICrypto {
    private CsiqJNICrypto() {
    }

    /**
     * The public overloads of the same name pass their input and a fresh variant to these native
     * methods, chosen by parameter type.
     */
    private native static int encrypt(byte[] plainByte, CsiqVariant out);

    private native static int decrypt(byte[] cipherByte, CsiqVariant out);

    public static int encrypt(byte[] plainByte, ByteArrayHolder ret) {
        Logger2.logProcessing();
        int res = 553648129;
        // check input parameters
        if ((null == plainByte) || (0 == plainByte.length)) {
            res = -520028164;
            Logger2.logErrorHex("invalid byte input stream", res);
            Logger2.logReturn(res);
            return res;
        }

        if (null == ret) {
            res = -520028164;
            Logger2.logErrorHex("invalid holder reference", res);
            Logger2.logReturn(res);
            return res;
        }

        CsiqVariant var = new CsiqVariant();

        // 553648129 is the native success status
        if (553648129 != (res = encrypt(
                plainByte, var))) {
            // fatal
            Logger2.logErrorHex("native encrypt failed", res);
        } else {
            // check, copy and return
            if ((null == var) || (2L != var.type)) {
                // A variant of any type other than 2 turns the success status into a failure, and
                // the holder keeps its previous data.
                res = -520028174;
            } else {

                ret.setData(var.byteData);
            }
        }

        Logger2.logReturn(res);
        return res;
    }

    public static int decrypt(final byte[] cipherByte, ByteArrayHolder ret) {
        Logger2.logProcessing();
        int res = 553648129;
        // check input parameters
        if ((null == cipherByte) || (0 == cipherByte.length)) {
            res = -520028164;
            Logger2.logErrorHex("invalid byte input stream", res);
            Logger2.logReturn(res);
            return res;
        }

        if (null == ret) {
            res = -520028164;
            Logger2.logErrorHex("invalid holder reference", res);
            Logger2.logReturn(res);
            return res;
        }

        CsiqVariant var = new CsiqVariant();

        // The native status is assigned to res here, so a native failure is logged and then
        // returned unchanged.
        if (553648129 != (res = decrypt(
                cipherByte, var))) {
            // fatal
            Logger2.logErrorHex("native decrypt failed", res);
        } else {
            // check, copy and return
            if ((null == var) || (2L != var.type)) {
                res = -520028174;
            } else {

                ret.setData(var.byteData);
            }
        }

        Logger2.logReturn(res);
        return res;
    }
}
