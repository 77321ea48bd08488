/*
 * Drives one XML signature job through a fixed call order: setJob picks the job kind, setData
 * stores inputs into fields, doJob runs the matching decode or template builder, getData derives
 * and returns outputs, and closeJob ends the instance. doJob for verify, sign and reference jobs
 * stores an XmlSignatureDocument in m_XmlDsig, and the getters read that document and the setData
 * fields to encode, complete or serialize the signature. Most getters keep their result in a field
 * and return that stored value on later calls. Every public method reports its outcome as an int,
 * with 553648129 on the paths that complete.
 */
package com.fenvibex.xmldocument;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.SignatureAssembler;
import com.fenvibex.signature.SignatureTemplateBuilder;
import com.fenvibex.signature.SignatureParams;
import com.fenvibex.signature.SignatureProcessor;
import com.fenvibex.keyinfo.SignatureEncoder;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.xmlsig.XmlUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.validation.Schema;

import org.w3c.dom.Document;

public class XmlSignatureJob {

    /**
     * Set only by closeJob; it stops setJob from accepting another job, so an instance runs at
     * most one job.
     */
    boolean m_tJobClosed = false;

    /**
     * Holds the job key chosen by setJob, with 0 meaning none; setData, doJob and getData all
     * return -520028411 while it is 0, which is also the state after closeJob.
     */
    private int m_nJob = 0;
    /**
     * Only ever receives 0, because setJob returns before storing when nFlags is not zero.
     */
    private int m_nJobFlags = 0;
    private int m_nRunFlags = 0;

    /**
     * Replaced with a new document by each of the three decode jobs; the getters that read it
     * return an error or throw while it is still null.
     */
    XmlSignatureDocument m_XmlDsig = null;

    String m_pwszInputFileName = null;
    byte[] m_pInputData = null;
    String xmlSignValueB64 = null;
    byte[] m_pSignCerts = null;
    String m_pwszAlgDigest = null;
    String m_pwszAlgSignature = null;
    String signatureId = null;
    String m_pwszXPathExpression = null;
    byte[] m_pVerifyData = null;
    byte[] xmlSignData = null;
    byte[] m_pXmlSignXML = null;
    String tspResponse = null;
    String ocspResponse = null;
    /**
     * Collects every attribute certificate passed to setData in call order, keeping duplicates;
     * getXmlSignXml hands the whole list to addSignerRoleAttributes.
     */
    List<String> attrCertificates = new ArrayList<>();
    byte[] signValue = null;
    byte[] xmlRefXml = null;

    private String xadesForm;
    private String policy;
    private byte[] signaturePlacement = null;
    private byte[] properties;
    private byte[] previousTs;
    private byte[] allDataObjTsData;
    private byte[] allDataObjTs;
    private byte[] archiveTsData;
    private byte[] archiveTs;
    private byte[] signatureTsData;
    private byte[] signatureTs;
    private byte[] extraOcspResponses;
    private byte[] extraCrls;
    private byte[] crlVals;
    private byte[] certificateVals;
    private byte[] ocspVals;
    private byte[] objects;
    private byte[] schemata;

    public XmlSignatureJob() {
    }

    /**
     * Accepts a job only while none is set and the instance is not closed. nFlags must be zero.
     * Only 33025, 33026, 33027 and 33028 (the jobs doJob runs) are stored; any other key returns
     * -520028164 and leaves m_nJob at 0.
     */
    public int setJob(int nKey, int nFlags) {
        int rv = 553648129;

        Log.debug("setJob called, nKey 0x" + Integer.toHexString(nKey) + ", nFlags 0x" + Integer.toHexString(nFlags));

        if (0 == m_nJob && !m_tJobClosed) {
            if (0 != nFlags) {
                Log.error("setJob: 0 != nFlags: nFlags must be zero, 0x" + Integer.toHexString(nFlags));
                return -520028164;
            }

            switch (nKey) {
                case 33025: // verify
                case 33026: // sign
                case 33027: // reference
                case 33028: // signature template
                    m_nJob = nKey;
                    m_nJobFlags = nFlags;
                    break;
                default:
                    Log.error("setJob: unknown job 0x" + Integer.toHexString(nKey));
                    rv = -520028164;
            }

        } else {
            Log.error("setJob: 0 != m_nJob || m_tDone: job already in use / used");
            // A second setJob call, or any call after closeJob, returns 0 and leaves the current
            // job unchanged.
            rv = 0;
        }
        return rv;
    }

    /**
     * Stores one input by key after checking the variant type: 2L (byte array) for almost every
     * key and 1L for the signature format key. A wrong type returns -520028164 and stores nothing.
     * Text keys are turned into Strings with the platform default charset. A later call with the
     * same key overwrites the earlier value, except for the attribute certificate key, which
     * appends. Must come after setJob and before doJob, because the job methods read these fields
     * only when doJob runs.
     */
    public int setData(int nKey, int nFlags, OLSC_Variant variant) {
        int rv = 553648129;

        Log.debug("setData called, nKey 0x" + Integer.toHexString(nKey) + ", nFlags 0x" + Integer.toHexString(nFlags));

        // With no job set, which includes after closeJob, every key is refused before the type
        // checks.
        if (0 == m_nJob) {
            Log.error("setData: 0 == m_nJob");
            return -520028411;
        }
        if (0 != nFlags) {
            Log.error("setData: 0 != nFlags");
            return -520028164;
        }

        switch (nKey) {

            // Input: Input Data (XML, XML Sign Template)
            case -2147479504:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_INPUTFILENAME: type error: typeByteArray expected ");
                    return -520028164;
                }
                // The name is only stored here; doJob opens the file, and a non-empty name takes
                // precedence over m_pInputData in every job.
                m_pwszInputFileName = new String(variant.byteData);
                break;
            case -2147479360:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_INPUTDATA: type error: typeByteArray expected ");
                    return -520028164;
                }
                m_pInputData = variant.byteData;
                break;

            // Input: Algorithms
            case -2147482880:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_ALGDIGEST: type error: typeByteArray expected ");
                    return -520028164;
                }
                m_pwszAlgDigest = new String(variant.byteData);
                break;
            case -2147482864:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_ALGSIGNATURE: type error: typeByteArray expected ");
                    return -520028164;
                }
                m_pwszAlgSignature = new String(variant.byteData);
                break;
            case -2147479408:
                if (1L != variant.type) {
                    Log.error("setData: SIQJOB_NP_SIGNATUREFORMAT: type error: typeLongValue expected ");
                    return -520028164;
                }
                // Ignored
                break;
            case -2147482015:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_XADESFORM: type error: typeByteArray expected ");
                    return -520028164;
                }
                xadesForm = new String(variant.byteData);
                break;
            case -2147482014:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_POLICY: type error: typeByteArray expected ");
                    return -520028164;
                }
                policy = new String(variant.byteData);
                break;

            // Input
            case -2147482368:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_REFXML: type error: typeByteArray expected ");
                    return -520028164;
                }
                // The same field also serves as the reference output: getXmlRefXml returns this
                // value instead of extracting references when it is non-empty, doXmlVerifyDecode
                // passes it as trust anchors, and doXmlSignTemplate passes it as the references.
                xmlRefXml = variant.byteData;
                break;

            case -2147482048:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_SIGNCERTS: type error: typeByteArray expected ");
                    return -520028164;
                }
                m_pSignCerts = variant.byteData;
                break;

            case -2147483344:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_TSPRESPONSE: type error: typeByteArray expected ");
                    return -520028164;
                }

                tspResponse = new String(variant.byteData);
                break;

            case -2147482009:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_PROPERTIES: type error: typeByteArray expected ");
                    return -520028164;
                }
                properties = variant.byteData;
                break;

            case -2147482008:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_PREVIOUSTS: type error: typeByteArray expected ");
                    return -520028164;
                }
                previousTs = variant.byteData;
                break;

            case -2147482007:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_ALLDATAOBJTS: type error: typeByteArray expected ");
                    return -520028164;
                }
                allDataObjTs = variant.byteData;
                break;

            case -2147482006:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_ARCHIVETS: type error: typeByteArray expected ");
                    return -520028164;
                }
                archiveTs = variant.byteData;
                break;

            case -2147482005:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_SIGNATURETS: type error: typeByteArray expected ");
                    return -520028164;
                }
                signatureTs = variant.byteData;
                break;

            case -2147483376:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_OCSPRESPONSE: type error: typeByteArray expected ");
                    return -520028164;
                }

                ocspResponse = new String(variant.byteData);
                break;

            case -2147482004:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_CRLVALS: type error: typeByteArray expected ");
                    return -520028164;
                }
                crlVals = variant.byteData;
                break;

            case -2147482003:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_CERTIFICATEVALS: type error: typeByteArray expected ");
                    return -520028164;
                }
                certificateVals = variant.byteData;
                break;

            case -2147482002:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_OCSPVALS: type error: typeByteArray expected ");
                    return -520028164;
                }
                ocspVals = variant.byteData;
                break;

            case -2147482001:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_OBJECTS: type error: typeByteArray expected ");
                    return -520028164;
                }
                objects = variant.byteData;
                break;

            case -2147482016:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_SIGNATUREPLACEMENT: type error: typeByteArray expected ");
                    return -520028164;
                }
                signaturePlacement = variant.byteData;
                break;

            case -2147482000:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_SCHEMATA: type error: typeByteArray expected ");
                    return -520028164;
                }
                // Used in more than one job: doXmlSignTemplate builds the validation Schema from
                // it and passes it to SignatureParams, while doXmlVerifyDecode passes it to
                // setCrlData.
                schemata = variant.byteData;
                break;

            case -2147482352:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_SIGNATUREID: type error: typeByteArray expected ");
                    return -520028164;
                }
                signatureId = new String(variant.byteData);
                break;

            case -2147482336:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_XPATHEXPRESSION: type error: typeByteArray expected ");
                    return -520028164;
                }
                m_pwszXPathExpression = new String(variant.byteData);
                break;

            case -2147482064:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_XML_SIGNVALUE: type error: typeByteArray expected ");
                    return -520028164;
                }
                // Kept as Base64 text; checkSignPrep requires it to be non-empty, and
                // getXmlSignXml and getXmlSignValue decode it with Base642.
                xmlSignValueB64 = new String(variant.byteData);
                break;

            case -2147483440:
                if (2L != variant.type) {
                    Log.error("setData: SIQJOB_NP_ATTRCERTIFICATE: type error: typeByteArray expected ");
                    return -520028164;
                }

                // Unlike the other keys this one appends, so setting the same certificate twice
                // adds it twice.
                attrCertificates.add(new String(variant.byteData));
                break;
            default:
                // An unknown key is not treated as an error: it returns 553648129 and changes no
                // field.
                return 553648129;
        }

        Log.debug("setJob end");
        return rv;
    }

    /**
     * Runs the job chosen by setJob using whatever setData stored so far. nFlags is saved in
     * m_nRunFlags and is not checked. Any Throwable escaping the job method, including a runtime
     * exception, is caught and returns -520028161, with the stack trace written to the debug log.
     */
    public int doJob(final int nFlags) {
        try {
            int rv = 553648129;
            Log.debug("doJob called, nFlags " + nFlags);

            if (0 == m_nJob) {
                Log.error("doJob: SIQ_E_NULL == m_nJob");
                return -520028411;
            }
            m_nRunFlags = nFlags;

            switch (m_nJob) {
                case 33026: // sign
                    rv = doXmlSignDecode();
                    break;
                case 33027: // reference
                    rv = doXmlRefDecode();
                    break;
                case 33025: // verify
                    rv = doXmlVerifyDecode();
                    break;
                case 33028: // signature template
                    rv = doXmlSignTemplate();
                    break;
                default:
                    Log.error("doJob: switch( m_nJob ) default case");
                    // Cannot be reached through setJob, which stores only the four keys handled
                    // above.
                    rv = -520028161;
            }
            return rv;
        } catch (Throwable ex) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ex.printStackTrace(new PrintStream(baos));

            Log.debug("Throwable catched: " + ex.getMessage() + "\n" + baos.toString());
            return -520028161;
        }
    }

    /**
     * Fills the caller's variant only when the matching getter returns 553648129; on any other
     * code the variant is left untouched. Each key runs its getter on demand, so the output
     * depends on the job doJob ran: the verify, sign and reference keys read m_XmlDsig, while the
     * timestamp keys need a signature element from it. For example, key -2147482096 after a verify
     * job encodes m_XmlDsig.getSignatures() the first time and returns the stored bytes on later
     * calls.
     */
    public int getData(int nKey, int nFlags, OLSC_Variant variant) {
        int rv = 553648129;
        Log.debug("getData called, nKey " + nKey + ", nFlags " + nFlags);

        if (0 == m_nJob) {
            Log.error("getData: SIQ_E_NULL == m_nJob");
            return -520028411;
        }
        if (0 != nFlags) {
            Log.error("getData:  0 != nFlags");
            return -520028164;
        }

        switch (nKey) {
            case -2147482368: // reference XML
                rv = getXmlRefXml();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = xmlRefXml;
                }
                break;

            case -2147482096: // verify data
                rv = getXmlVerifyData();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = m_pVerifyData;
                    Log.info("CsiqXMLsigApp::getData:getXMLVerifyData SUCCESS, length ", null == m_pVerifyData ? 0 : m_pVerifyData.length);
                }
                break;

            case -2147482080: // sign data
                rv = getXmlSignData();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = xmlSignData;
                }
                break;

            case -2147482064: // signature value
                rv = getXmlSignValue();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = signValue;
                }
                break;

            case -2147482032: // signed XML (of a template job: the template doJob built)
                // For a template job, doXmlSignTemplate has already serialized the template into
                // m_pXmlSignXML, so the assembly in getXmlSignXml is skipped and the stored bytes
                // are returned.
                rv = (33028 == m_nJob) ? 553648129 : getXmlSignXml();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = m_pXmlSignXML;
                }
                break;

            case -2147482007: // all data objects timestamp data
                rv = getAllDataObjTsData();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = allDataObjTsData;
                }
                break;

            case -2147482005: // signature timestamp data
                rv = getSignatureTsData();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = signatureTsData;
                }
                break;
            case -2147482006: // archive timestamp data
                rv = getArchiveTsData();
                if (553648129 == rv) {
                    variant.type = 2L;
                    variant.byteData = archiveTsData;
                }
                break;

            default:
                Log.error("getData:  switch( nKey ) default case");
                rv = -520028164;
        }
        Log.info("CsiqXMLsigApp::getData end, rv=0x", Integer.toHexString(rv));
        return rv;
    }

    /**
     * Clears the job and marks the instance closed, so later setJob calls return 0 and setData,
     * doJob and getData return -520028411. The stored inputs and outputs stay in their fields.
     */
    public int closeJob() {
        Log.debug("closeJob called");
        m_nJob = 0;
        m_tJobClosed = true;

        return 553648129;
    }

    /**
     * Loads the signed XML for verification into a fresh document, with initialized set to false.
     * Trust anchors come from xmlRefXml and CRL data from schemata, and both are set before
     * loading. A non-empty file name is used first, then non-empty m_pInputData; with neither it
     * returns -520028164. Any Throwable while loading returns -520028161. The verification output
     * is built later by getXmlVerifyData.
     */
    int doXmlVerifyDecode() {
        int rv = 553648129;
        int rc = 553648129;

        Log.debug("doXMLVerifyDecode called");

        m_XmlDsig = new XmlSignatureDocument();
        if (null == m_XmlDsig) {
            Log.error("doXMLVerifyDecode: null == m_XmlDsig");
            return -520028166;
        }

        // The reset result is returned unchanged when it is not 553648129, so the caller sees the
        // document's own code.
        rc = m_XmlDsig.reset();
        if (553648129 != rc) {
            Log.error("doXMLVerifyDecode: SIQ_E_SUCCESS != rv");
            return rc;
        }

        m_XmlDsig.initialized = false;

        m_XmlDsig.setTrustAnchors(xmlRefXml);
        m_XmlDsig.setCrlData(schemata);

        try {
            if (null != m_pwszInputFileName && !m_pwszInputFileName.isEmpty()) {
                // Load file
                rv = m_XmlDsig.loadFile(m_pwszInputFileName, signatureId, m_pwszXPathExpression);
            } else if (null != m_pInputData && 0 != m_pInputData.length) {
                rv = m_XmlDsig.loadBytes(m_pInputData, signatureId, m_pwszXPathExpression);
            } else {
                // no data given
                Log.debug("doXMLVerifyDecode: no data given");
                rv = -520028164;
            }
        } catch (Throwable oe) {
            rv = -520028161;
        }

        Log.info("CsiqXMLsigApp::DoXMLVerifyDecode end, rv=0x", Integer.toHexString(rv));
        return rv;
    }

    /**
     * Builds a signature template without m_XmlDsig. The input is parsed against a Schema made
     * from schemata, then the stored fields go into SignatureParams, and the bound signature
     * document is serialized into m_pXmlSignXML for getData. A CodedException returns its own
     * code, or -520028161 when that code is 0. An UnknownPropertyException returns -520028164, and
     * any other Throwable returns -520028161.
     */
    int doXmlSignTemplate() {
        int rv;

        try {
            Schema schema = XmlUtils.createSchema(schemata);
            org.w3c.dom.Document inputDoc = null;
            if (m_pwszInputFileName != null && !m_pwszInputFileName.isEmpty()) {
                // Load file
                try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(m_pwszInputFileName))) {
                    // The try-with-resources closes the file stream even if parsing throws; the
                    // exception still reaches the catch blocks below.
                    inputDoc = XmlUtils.parseDocument(fis, schema);
                }
            } else if (m_pInputData != null && m_pInputData.length != 0) {
                final ByteArrayInputStream fis = new ByteArrayInputStream(m_pInputData);
                inputDoc = XmlUtils.parseDocument(fis, schema);
            }
            Log.debug("Parsed input data");

            //build structured data, not byte-arrays
            SignatureTemplateBuilder signatureBuilder = new SignatureTemplateBuilder();
            SignatureParams params = new SignatureParams(inputDoc, signaturePlacement, this.signatureId, objects,
                                                         properties, /*References*/xmlRefXml,
                                                         m_pwszAlgDigest, m_pwszAlgSignature, schemata);
            SignatureAssembler signatureWrapper = signatureBuilder.createSignatureTemplate(params);
            Log.debug("Created template document");

            Document doc = signatureWrapper.getBinder().getSignatureDocument();
            if (doc != null) {
                m_pXmlSignXML = XmlUtils.serializeDocument(doc);
                rv = 553648129;
                // Replaces the caller's signatureId with the id of the created Signature element,
                // so this field afterwards names the generated signature.
                this.signatureId = signatureWrapper.getBinder().getSignature().getId();
            } else {
                rv = -520028161;
            }
            Log.debug("Completed");
        } catch (CodedException ce) {
            Log.error("Application exception on signature template creation! " + ce.getMessage(), ce);
            rv = ce.getCode();
            rv = (rv == 0) ? -520028161 : rv;
        } catch (UnknownPropertyException ape) {
            Log.error("Wrong parameter on signature template creation! " + ape.getMessage(), ape);
            rv = -520028164;
        } catch (Throwable ex) {
            Log.error("Unexpected exception on signature template creation!", ex);
            rv = -520028161;
        }

        Log.debug("End doXMLSignTemplate(): rv=" + Integer.toHexString(rv));
        return rv;
    }

    /**
     * Prepares a document for signing with initialized set to false. For a file input, a non-empty
     * signatureId or XPath expression selects the template path, and otherwise addSignatureSimple
     * signs the file using the digest and signature algorithms. For byte input one of the two is
     * required, and without it the method returns -520028174. Any Throwable returns -520028161. If
     * neither input is present, rv keeps the reset result.
     */
    int doXmlSignDecode() {
        int rv = 553648129;

        Log.debug("doXMLSignDecode called");

        m_XmlDsig = new XmlSignatureDocument();
        if (null == m_XmlDsig) {
            Log.error("doXMLSignDecode: null == m_XmlDsig");
            return -520028166;
        }
        rv = m_XmlDsig.reset();
        if (553648129 != rv) {
            Log.error("doXMLSignDecode: m_XmlDsig.initialize");
            return rv;
        }

        m_XmlDsig.initialized = false;

        try {
            if (null != m_pwszInputFileName && !m_pwszInputFileName.isEmpty()) {
                // Read Template from file
                if (null != signatureId && !signatureId.isEmpty() || null != m_pwszXPathExpression && !m_pwszXPathExpression.isEmpty()) {
                    rv = m_XmlDsig.addSignatureTemplateFile(m_pwszInputFileName, m_pwszAlgSignature, signatureId, m_pwszXPathExpression);
                } else { // no template
                    rv = m_XmlDsig.addSignatureSimple(m_pwszInputFileName, m_pwszAlgDigest, m_pwszAlgSignature);
                }
            } else if (null != m_pInputData && 0 < m_pInputData.length) {
                if (null != signatureId && !signatureId.isEmpty() || null != m_pwszXPathExpression && !m_pwszXPathExpression.isEmpty()) {
                    rv = m_XmlDsig.addSignatureTemplateBytes(m_pInputData, m_pwszAlgSignature, signatureId, m_pwszXPathExpression);
                } else { // no template
                    rv = -520028174;
                }
            }
            Log.info("DoXMLSignDecode End-2, rv=0x", Integer.toHexString(rv));

            if (553648129 == rv) {
                if (null != attrCertificates
                        && 0 < attrCertificates.size()) {
                    // attribute certificates are not processed here
                }
            }
        } catch (Throwable oe) {
            rv = -520028161;
        }

        Log.info("DoXMLSignDecode End-1, rv=0x", Integer.toHexString(rv));
        // After a successful decode, a non-empty m_pSignCerts is set to null, so a later
        // getXmlSignXml on this instance passes null to addSignatureObject.
        if (553648129 == rv && null != m_pSignCerts && 0 < m_pSignCerts.length) {
            m_pSignCerts = null;
        }
        Log.info("DoXMLSignDecode End, rv=0x", Integer.toHexString(rv));
        return rv;
    }

    /**
     * Loads an existing signed document with initialized set to true, so that getXmlRefXml can
     * read its external references. A file name takes precedence over byte input. With neither,
     * the document stays empty and rv keeps the reset result. Unlike the other two decode jobs,
     * this method does not catch exceptions here; doJob catches them.
     */
    int doXmlRefDecode() {
        int rv = 553648129;
        Log.debug("doXMLRefDecode called");

        m_XmlDsig = new XmlSignatureDocument();
        if (null == m_XmlDsig) {
            Log.error("doXMLRefDecode: null == m_XmlDsig");
            return -520028166;
        }
        rv = m_XmlDsig.reset();
        if (553648129 != rv) {
            Log.error("doXMLRefDecode: SIQ_E_SUCCESS != rv");
            return rv;
        }
        if (null != m_pwszInputFileName && !m_pwszInputFileName.isEmpty()) {
            m_XmlDsig.initialized = true;
            // Read from file
            rv = m_XmlDsig.loadFile(m_pwszInputFileName, signatureId, m_pwszXPathExpression);
        } else if (null != m_pInputData && 0 < m_pInputData.length) {
            m_XmlDsig.initialized = true;
            rv = m_XmlDsig.loadBytes(m_pInputData, signatureId, m_pwszXPathExpression);
        }

        Log.info("end, rv=0x", Integer.toHexString(rv));
        return rv;
    }

    /**
     * Returns the stored m_pVerifyData when it is non-empty, so the encoding runs at most once per
     * instance unless the result was empty. Otherwise it encodes every signature found in
     * m_XmlDsig; with no document it returns 0 and leaves the variant unfilled.
     */
    int getXmlVerifyData() {
        Log.debug("getXMLVerifyData called");

        if (null != m_pVerifyData && 0 < m_pVerifyData.length) {
            return 553648129;
        }
        if (null == m_XmlDsig) {
            Log.error("getXMLVerifyData: null == m_XmlDsig");
            return 0;
        }

        m_pVerifyData = SignatureEncoder.encodeSignatures(m_XmlDsig.getSignatures());

        return 553648129;
    }

    /**
     * Encodes only the single signature element of m_XmlDsig, wrapping it in a one-item list
     * because encodeSignatures takes a list. The result is stored in xmlSignData and reused while
     * it is non-empty. With no document it returns 0.
     */
    int getXmlSignData() {
        int rv = 553648129;
        Log.debug("getXMLSignData called");

        if (null != xmlSignData && 0 < xmlSignData.length) {
            return 553648129;
        }
        if (null == m_XmlDsig) {
            Log.error("getXMLSignData: null == m_XmlDsig");
            return 0;
        }

        SignatureAssembler signPrep = m_XmlDsig.getSignatureElement();
        List<SignatureAssembler> signPreps = new ArrayList<SignatureAssembler>();
        signPreps.add(signPrep);
        xmlSignData = SignatureEncoder.encodeSignatures(signPreps);

        Log.info("CsiqXMLsigApp::GetXMLSignData end, rv=0x", Integer.toHexString(rv));
        return 553648129;
    }

    /**
     * Completes the prepared signature into the final signed XML. Each SignatureProcessor step
     * returns a new SignatureAssembler, and the next step takes that result's binder, so the order
     * below decides what each step sees. The steps are: signature value, certificates object,
     * signer role attributes, commitment type from policy, then the optional TSP and OCSP
     * responses. After applyBinder, the optional byte fields are added to the same binder before
     * serialization. A failed precondition returns -520028164, and a CodedException returns
     * -520028161.
     */
    int getXmlSignXml() {
        int rv = 553648129;
        try {
            checkSignPrep();

            SignatureProcessor proc = m_XmlDsig.getSignatureParser();
            SignatureAssembler signPrep = m_XmlDsig.getSignatureElement();
            signPrep = proc.setSignatureValue(Base642.decode(xmlSignValueB64), signPrep.getBinder());
            signPrep = proc.addSignatureObject(m_pSignCerts, signPrep.getBinder());
            signPrep = SignatureProcessor.addSignerRoleAttributes(attrCertificates, signPrep.getBinder());
            signPrep = SignatureProcessor.addCommitmentType(policy, signPrep.getBinder());
            // The TSP and OCSP responses arrive as Base64 text through setData and are decoded
            // only when non-empty; a null or empty value skips the step.
            if (tspResponse != null && !tspResponse.isEmpty()) {
                signPrep = proc.addTimestampResponse(Base642.decode(tspResponse), signPrep.getBinder());
            }

            if (ocspResponse != null && !ocspResponse.isEmpty()) {
                signPrep = proc.addOcspResponse(Base642.decode(ocspResponse), signPrep.getBinder());
            }

            DocumentBinder binder = signPrep.getBinder();
            // Runs on the binder of the last assembler; the additions below act on this same
            // binder object rather than on a new assembler.
            SignatureProcessor.applyBinder(binder);

            if (signatureTs != null && signatureTs.length != 0) {
                SignatureProcessor.addCertificateValue(signatureTs, binder);
            }

            if (extraOcspResponses != null && extraOcspResponses.length != 0) {
                SignatureProcessor.addCertificateRefValue(extraOcspResponses, binder);
            }

            if (extraCrls != null && extraCrls.length != 0) {
                SignatureProcessor.addRevocationRefValue(extraCrls, binder);
            }

            if (archiveTs != null && archiveTs.length != 0) {
                SignatureProcessor.addRevocationValue(archiveTs, binder);
            }
          // Serializes the signPrep from the last chained step, so the binder additions made after
          // applyBinder are included only as far as they changed that binder.
          m_pXmlSignXML = proc.serialize(signPrep);
          rv = 553648129;
        } catch (UnknownPropertyException ape) {
            Log.error("getXMLSignXML: ParamCheckerException - " + ape.getMessage());
            rv = -520028164;
        } catch (CodedException oe) {
            Log.error("getXMLSignXML: OlscException - " + oe.getMessage());
            rv = -520028161;
        }
        return rv;
    }

    /**
     * Returns 553648129 at once when xmlRefXml is already non-empty, which covers both a value
     * from setData and one extracted earlier. Otherwise it asks the document's signature parser
     * for its external reference bytes. If there is no parser or no bytes, it returns 0, and with
     * no document it returns -520028164.
     */
    int getXmlRefXml() {
        int rv = 553648129;
        Log.debug("getXMLRefXML called");

        if (null != xmlRefXml && 0 < xmlRefXml.length) {
            return 553648129;
        }
        if (null == m_XmlDsig) {
            Log.error("getXMLRefXML: null == m_XmlDsig");
            return -520028164;
        }

        xmlRefXml = m_XmlDsig.getSignatureParser() != null ? m_XmlDsig.getSignatureParser().getExternalReferencesBytes() : null;

        rv = null != xmlRefXml ? 553648129 : 0;

        Log.info("end, rv=0x", Integer.toHexString(rv));
        return rv;
    }

    /**
     * Applies the decoded signature value to the signature element, then returns the result of
     * computeSignatureValue called with signValue. A failed precondition returns -520028164, and a
     * CodedException returns -520028161.
     */
    int getXmlSignValue() {
        int rv = 553648129;
        Log.debug("getXMLSignValue called");

        try {
            checkSignPrep();

            SignatureProcessor proc = m_XmlDsig.getSignatureParser();
            SignatureAssembler signPrep = m_XmlDsig.getSignatureElement();
            proc.setSignatureValue(Base642.decode(xmlSignValueB64), signPrep.getBinder());
            if (553648129 == rv) {
                rv = m_XmlDsig.computeSignatureValue(signValue);
            }
        } catch (UnknownPropertyException ape) {
            Log.error("getXMLSignValue: ParamCheckerException - " + ape.getMessage());
            rv = -520028164;
        } catch (CodedException oe) {
            Log.error("getXMLSignValue: OlscException - " + oe.getMessage());
            rv = -520028161;
        }
        Log.info("end, rv=0x", Integer.toHexString(rv));
        return rv;
    }

    /**
     * Canonicalizes the references of the signature element into allDataObjTsData for the
     * all-data-objects timestamp. Every failure, including a missing document or signature through
     * getSignPrepData, returns -520028161 and leaves the field unchanged.
     */
    private int getAllDataObjTsData() {
        int rc = 553648129;
        Log.debug("getAllDataObjTSData called");

        try {
            DocumentBinder sigElement = getSignPrepData();
            com.fenvibex.C.timestamp.AllDataObjectsTimeStampReferences refs = new com.fenvibex.C.timestamp.AllDataObjectsTimeStampReferences(sigElement);
            allDataObjTsData = refs.canonicalize(refs.getReferences(), false);

            Log.debug("getAllDataObjTSData finished");
        } catch (CodedException oe) {
            Log.error("Failed to get AllDataObjectsTSData - " + oe.getMessage());
            rc = -520028161;
        } catch (Throwable ex) {
            Log.error("Caught unexpected " + ex.getClass(), ex);
            rc = -520028161;
        }
        return rc;
    }

    /**
     * Builds the data for a signature timestamp from the current signature binder; unlike the
     * reference and verify getters it rebuilds on every call. Any failure returns -520028161.
     */
    private int getSignatureTsData() {
        int rc = 553648129;

        try {
            com.fenvibex.C.timestamp.SignatureTimeStampData tstamp = new com.fenvibex.C.timestamp.SignatureTimeStampData(getSignPrepData());
            signatureTsData = tstamp.buildSignatureTimeStampData();
        } catch (CodedException oe) {
            Log.error("Failed to get SignatureTSData - " + oe.getMessage());
            rc = -520028161;
        } catch (Throwable ex) {
            Log.error("Caught unexpected " + ex.getClass(), ex);
            rc = -520028161;
        }
        return rc;
    }

    /**
     * Builds the archive timestamp data from the current binder into archiveTsData, rebuilding on
     * each call. Any failure returns -520028161.
     */
    private int getArchiveTsData() {
        int rc = 553648129;

        try {
            com.fenvibex.C.timestamp.ArchiveTimeStampData tstamp = new com.fenvibex.C.timestamp.ArchiveTimeStampData(getSignPrepData());
            archiveTsData = tstamp.buildData();
        } catch (CodedException oe) {
            Log.error("Failed to get ArchiveTSData - " + oe.getMessage());
            rc = -520028161;
        } catch (Throwable ex) {
            Log.error("Caught unexpected " + ex.getClass(), ex);
            rc = -520028161;
        }
        return rc;
    }

    /**
     * Checks the preconditions shared by getXmlSignXml and getXmlSignValue in a fixed order: the
     * Base64 sign value, then the document, then its parser, then the signature element and its
     * binder. Only the first failing check is reported, so a missing sign value is reported even
     * when no job loaded a document.
     */
    private void checkSignPrep() throws UnknownPropertyException {
        if (null == xmlSignValueB64 || xmlSignValueB64.isEmpty()) {
            throw new UnknownPropertyException("m_strXMLSignValueB64.isEmpty()");
        }
        if (null == m_XmlDsig) {
            throw new UnknownPropertyException("null == m_XmlDsig");
        }
        if (m_XmlDsig.getSignatureParser() == null) {
            throw new UnknownPropertyException("XmlSignature == null");
        }
        SignatureAssembler signPrep = m_XmlDsig.getSignatureElement();
        if (signPrep == null || signPrep.getBinder() == null) {
            throw new UnknownPropertyException("signPrepResult == null");
        }
    }

    /**
     * Supplies the signature binder to the three timestamp getters. It throws CodedException when
     * there is no document or no signature element, and each caller turns that into -520028161. A
     * null binder is returned as is.
     */
    private DocumentBinder getSignPrepData() throws CodedException {
        if (null == m_XmlDsig) {
            throw new CodedException("getXMLSignData: null == m_XmlDsig");
        }

        SignatureAssembler signPrep = m_XmlDsig.getSignatureElement();
        if (signPrep == null) {
            throw new CodedException("No signature for creation of AllDataObjectsTS");
        }
        return signPrep.getBinder();
    }
}
