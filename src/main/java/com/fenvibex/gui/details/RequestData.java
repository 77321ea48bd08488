package com.fenvibex.gui.details;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * Marshaller for the nativ interface.
 */
public class RequestData {

    private SignRequestContext context = null;
    private SwingUiHelper resources = null;

    // request elements:
    private String alias = null;
    private String extra = null;
    private String issuer = null;
    private String serial = null;
    private String policy = null;
    private String digest = null;
    private String hashAlgorithm = null;
    private String keyId = null;
    private String signature = null;
    private String nonce = null;
    private String timestamp = null;
    private String attrCert = null;
    private String subject = null;

    /**
     * Default constructor
     *
     * @param c a reference to a context instance
     */
    public RequestData(SignRequestContext c) {
        context = c;
        // The SwingUiHelper is used here only to log the native XML answers.
        resources = context.getLanguage();
    }

    /**
     * getter
     *
     * @return String
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getAttrCert() {
        return attrCert;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getSerial() {
        return serial;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getDigest() {
        return hashAlgorithm;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getKeyId() {
        return signature;
    }

    /**
     * Getter for the subject rdn from the server certificate.
     *
     * @return String
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Commits the content of 'data' to the nativ interface. It expects the '
     * <command>'-container of the data string.
     *
     * @param input A string holding an XML snippet like
     * <command>...</command>
     * @return String The result of the native command execution. Syntax again a
     * <commandresponse>...</commandresponse>
     */
    public String commit(String input) {
        // The native call can throw UnsatisfiedLinkError when the library is missing.
        // SignRequestDialog.commitResult() catches it, while fetchAttributeCertificates() does
        // not.
        return OLSC_NativeData.getInstance().doCommit(input);
    }

    /**
     * Fetches the attribute and certificate data for the current signer, given
     * within a template.
     */
    protected void fetchAttributeCertificates() {
        Log.trace("processing ...");

        // a response from nativ data...
        String response = null;
        String signer = null;

        // get current template from context:
        Certificate2 template = context.getSignRequest();

        // Without a sign request template nothing is sent, and the attribute data and auto-submit
        // flag stay unchanged.
        if (null != template) {
            // template available, continue:
            signer = template.getSearchKey();
            // The command is keyed by the request alias and carries the template's attribute
            // request.
            response = NativeCommandBuilder.getInstance().getCertAttributes(getAlias(), signer);

            Log.trace("request for attr certs >" + response + "<");

            // execute with native interface:
            String answer = commit(response);

            // if data avaiable, check an store them into the internal data structure:
            if (null != answer) {
                // The raw answer is logged under a fixed name before parsing.
                resources.logXmlData(answer, "signRequestAttrCerts");
                try {
                    XmlParser parser = new XmlParser(XmlParser.TYPE_ATTRIBUTES);

                    parser.parse(answer);
                    CertificateStore attr = parser.getAttributes();
                    // Only non-empty attribute data is stored and turns auto-submit on. An empty
                    // result leaves both untouched, and any exception during parsing is logged
                    // without changing them.
                    if (!attr.getEntries().isEmpty()) {
                        // add the attribute data to the current context for later processing at signature generation:
                        template.setAttributeData(attr);

                        // and submit? Yes! ...
                        context.setAutoSubmit(true);
                    } else {
                        Log.trace("no data of an attribute certificate!");
                    }

                } catch (Exception e) {
                    Log.error(e.toString(), e);
                }
            } else {
                Log.trace("response is null! Data of an attribte certificate not available!");
            }
        }
    }

    // Setters for the start message's parameters (SignRequestDialog's make* methods).

    public void setAlias(String value) {
        alias = value;
    }

    public void setAttrCert(String value) {
        attrCert = value;
    }

    public void setIssuer(String value) {
        issuer = value;
    }

    public void setSerial(String value) {
        serial = value;
    }

    public void setPolicy(String value) {
        policy = value;
    }

    public void setDigest(String value) {
        hashAlgorithm = value;
    }

    public void setKeyId(String value) {
        signature = value;
    }

    public void setSubject(String value) {
        subject = value;
    }
}
