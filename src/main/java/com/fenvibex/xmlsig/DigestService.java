/*
 * Maps an XML signature digest algorithm URI to a Java algorithm name and hashes data through a
 * Digester, which is a NativeDigest created on first use and kept for later calls on the same
 * instance. digest checks its input, fills in a provider name when none is given, translates the
 * URI and passes everything to computeDigest, which fetches the shared Digester and delegates to
 * it.
 */
package com.fenvibex.xmlsig;

import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;

public class DigestService {
    private Digester provider = null;

    /**
     * Only the four listed URIs map to a name; any other string, including null, yields null.
     */
    public static String toJcaName(String uriName) {
        String jcaName = null;

        if ("http://www.w3.org/2001/04/xmlenc#sha512".equals(uriName)) {
            jcaName = "SHA-512";
        } else if ("http://www.w3.org/2001/04/xmlenc#sha256".equals(uriName)) {
            jcaName = "SHA-256";
        } else if ("http://www.w3.org/2000/09/xmldsig#sha1".equals(uriName)) {
            jcaName = "SHA-1";
        } else if ("http://www.w3.org/2001/04/xmlenc#ripemd160".equals(uriName)) {
            jcaName = "RIPEMD-160";
        }

        return jcaName;
    }

    public byte[] digest(byte[] data, String oldUri, String provider) throws UnknownPropertyException, CodedException {

        if (data == null) {
            throw new UnknownPropertyException("Message digest data must be not null!");
        }

        if (oldUri == null || oldUri.isEmpty()) {
            throw new UnknownPropertyException("Message digest algorithm must be not empty!");
        }

        if (provider == null) {
            // A null provider is replaced by a fixed default name, while an empty string is passed
            // on unchanged.
            provider = "AusweisApp Hash Algorithm Suite";
        }

        String jcaName = toJcaName(oldUri);
        return computeDigest(data, jcaName, provider);
    }

    public byte[] computeDigest(byte[] data, String algoName, String providerName) throws CodedException {
        Digester hp = getProvider();
        return hp.digest(data, algoName, providerName);
    }

    private Digester getProvider() {
        if (provider == null) {
            provider = new NativeDigest();
        }
        return provider;
    }
}
