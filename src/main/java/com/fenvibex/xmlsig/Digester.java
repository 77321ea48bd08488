/*
 * Contract for hashing a byte array by algorithm and provider name.
 */
package com.fenvibex.xmlsig;

import com.fenvibex.C.exceptions.CodedException;

public interface Digester {
    byte[] digest(byte[] data, String algName, String provider) throws CodedException;
}
