/*
 * Loads a signed XML document from a file, a byte array or a stream, verifies its signatures
 * through SignatureProcessor and keeps the resulting list. Each method reports its outcome as an
 * int status code instead of throwing. Trust anchors and the data for the optional schema check
 * come from setters and are read only when loadStream runs, so they must be set before loading. A
 * separate template path builds a fresh SignatureProcessor and stores it, with the element it
 * returns, for the getters. reset clears the list, the trust anchors and initialized, but leaves
 * crlData, signatureParser and signatureElement in place.
 */
package com.fenvibex.xmldocument;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.SignatureAssembler;
import com.fenvibex.signature.SignatureProcessor;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class XmlSignatureDocument {
    /**
     * These are the status codes returned by the load and template methods; 0 means no signature
     * was verified or the call did nothing.
     */
    private static final int SIGAPI_OK = 553648129;
    private static final int SIGAPI_ERR_FILE_NOT_FOUND = -520028161;
    private static final int SIGAPI_ERR_UNKNOWN_VALUE = -520028164;

    private SignatureProcessor signatureParser = null;
    public boolean initialized = false;
    private byte[] trustAnchors = null;
    
    protected List<SignatureAssembler> signatures = null;
    protected SignatureAssembler signatureElement = null;
    private byte[] crlData;

    public XmlSignatureDocument() {
        Log.debug("CsiqXMLDSIG ctor");
    }

    int reset() {
        Log.debug("CsiqXMLDSIG.initialize");
        initialized = false;
        trustAnchors = null;
        signatures = null;
        return SIGAPI_OK;
    }

    /**
     * A missing file returns SIGAPI_ERR_FILE_NOT_FOUND. loadStream reads the whole stream before
     * returning, so closing the raw stream in finally never cuts a read short.
     */
    int loadFile(String filename, String trustType, String attr) {
        Log.debug("CsiqXMLDSIG.load filename");
        InputStream fileStream = null;
        try  {
            fileStream = new FileInputStream(filename);
            return loadStream(new BufferedInputStream(fileStream), trustType, attr);
        } catch(FileNotFoundException e) {
            Log.error(e.getMessage(), e);
            return SIGAPI_ERR_FILE_NOT_FOUND;
        } finally {
            closeQuietly(fileStream);
        }
    }

    /**
     * A null content makes the ByteArrayInputStream constructor throw NullPointerException, which
     * is not turned into a status code.
     */
    public int loadBytes(byte[] content, String trustType, String attr) {
        Log.debug("CsiqXMLDSIG.load byte[]");
        return loadStream(new ByteArrayInputStream(content), trustType, attr);
    }

    int loadStream(InputStream is, String trustType, String attr) {
        int rv = 0;

        Log.debug("CsiqXMLDSIG.load is");

        try {
            // The parser reads the stream to its end, so the schema check reads its own copy.
            byte[] content = is.readAllBytes();
            SignatureProcessor parser = new SignatureProcessor(new ByteArrayInputStream(content), null, null);
            // The schema check runs only after setCrlData has supplied data, and it reads from its
            // own stream over the buffered bytes.
            if (this.crlData != null) {
                parser.validateAgainstSchemas(new ByteArrayInputStream(content), this.crlData);
            }
            // trustAnchors is passed through as it is, and it is null when setTrustAnchors was
            // never called or reset has run.
            List calledSignatures = parser.verifyAll(trustType, attr, this.trustAnchors);
            // Success needs at least one verified signature: a null or empty list gives 0. On any
            // path other than success, signatures keeps its previous value.
            rv = ((null != calledSignatures) && (0 < calledSignatures.size())) ? SIGAPI_OK : 0;
            if (SIGAPI_OK == rv) {
                signatures = calledSignatures;
                rv = ((null != signatures) && (0 < signatures.size())) ? SIGAPI_OK : 0;
            }

        } catch (UnknownPropertyException e) {
        	rv = SIGAPI_ERR_UNKNOWN_VALUE;
            Log.error(e.getMessage(), rv);

        } catch (CodedException e) {
            // A CodedException carrying code 0 is reported as SIGAPI_ERR_FILE_NOT_FOUND, so a
            // caught failure never returns the same 0 as "no signatures". Any other code is passed
            // through unchanged.
            rv = (e.getCode()==0 ? SIGAPI_ERR_FILE_NOT_FOUND : e.getCode());
            Log.error(e.getMessage(), rv);
        } catch (IOException e) {
            // This covers a failure in readAllBytes; it returns the same code as a missing file.
            rv = SIGAPI_ERR_FILE_NOT_FOUND;
            Log.error(e.getMessage(), rv);
        }

        Log.debug("CsiqXMLDSIG, rv=0x" + Integer.toHexString(rv));
        return rv;
    }

    int addSignatureSimple(String signThis, String certID, String mode) {
        Log.debug("CsiqXMLDSIG:addSignatureSimple NYI");
        return 0;
    }

    int addSignatureTemplateBytes(
                    byte[] signTplContent, String certID, String signThis,
                    String type) {
        Log.debug("CsiqXMLDSIG:addSignatureTpl byte[]");
        return prepareSignatureStream(
                        new ByteArrayInputStream(signTplContent),
                        certID, signThis, type);
    }

    /**
     * A missing template file returns SIGAPI_ERR_FILE_NOT_FOUND. The stream is closed only after
     * prepareSignatureStream has consumed it.
     */
    int addSignatureTemplateFile(
        String signTplFileName, String certID, String signThis,
        String type) {
        Log.debug("CsiqXMLDSIG:addSignatureTpl fileName");
        InputStream tplStream = null;
        try {
            tplStream = new FileInputStream(signTplFileName);
            return prepareSignatureStream(
                            tplStream,
                            certID, signThis, type);
        } catch(FileNotFoundException exception) {
            Log.error(exception.getMessage(), exception);
            return SIGAPI_ERR_FILE_NOT_FOUND;
        } finally {
            closeQuietly(tplStream);
        }
    }

    /**
     * It accepts null so the finally blocks work even when opening failed, and it logs close
     * errors instead of throwing, so the method's return value is kept.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Log.error(e.getMessage(), e);
        }
    }

    /**
     * Replaces signatureParser before preparing. Results are read through getSignatureElement and
     * getSignatureParser; the return value tells whether the signature was prepared.
     */
    int prepareSignatureStream(InputStream signTplStream, String certID, String signThis, String type) {
        // This default is also what a CodedException returns, because that catch leaves rv
        // unchanged.
        int rv = SIGAPI_ERR_FILE_NOT_FOUND;
        try  {
            // The parser field is replaced before verifying. If verifyBySignatureId then throws,
            // signatureParser holds the new parser while signatureElement keeps its earlier value.
            this.signatureParser = new SignatureProcessor(signTplStream, null, null);
            this.signatureElement = signatureParser.verifyBySignatureId(certID, signThis, type);
            rv = SIGAPI_OK;
        } catch(CodedException e) {
            Log.error("Caught unexpected OlscException while preparing sign data!", e);
        } catch (UnknownPropertyException e) {
        	rv = SIGAPI_ERR_UNKNOWN_VALUE; 
        }
        return rv;
    }

    int computeSignatureValue(byte[] sigValue) {
    	Log.debug("CsiqXMLDSIG:getXMLSignatureValue NYI");
		return 0;
    }
    
    public List<SignatureAssembler> getSignatures() {
        return signatures;
    }
    
    /**
     * The anchors take effect only on later load calls, and reset clears them.
     */
    public void setTrustAnchors(byte[] anchors) {
    	this.trustAnchors = anchors;
    }

    /**
     * Non-null data turns on the schema check in loadStream; reset leaves it set.
     */
    public void setCrlData(byte[] crl) {
    	this.crlData = crl;
    }
    
	public SignatureAssembler getSignatureElement() {
        return signatureElement;
    }

    public SignatureProcessor getSignatureParser() {
        return signatureParser;
    }
}
