/*
 * Turns XML text into the generated objects of com.fenvibex.jaxb.gen, and turns such objects back
 * into XML, through one JAXBContext held by a lazily built singleton. getInstance builds the
 * context once, using the class loader that ClassLoaderProxy prepares. Each parse or marshal
 * method then creates its own Unmarshaller or Marshaller from that context, inside a block
 * synchronized on it. Most parse methods log a JAXBException and return null, while
 * parseVerificationResult and marshal2 pass it on to the caller.
 */
package com.fenvibex.jaxb;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.log.Logger2;
import com.fenvibex.jaxb.gen.Algorithm;
import com.fenvibex.jaxb.gen.CRLs;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.jaxb.gen.OCSPResponse;
import com.fenvibex.jaxb.gen.PACEResult;
import com.fenvibex.jaxb.gen.PDFSigMetaDatas;
import com.fenvibex.jaxb.gen.SignatureVerificationResult;
import com.fenvibex.jaxb.gen.TSPResponderCollection;
import com.fenvibex.jaxb.gen.TimeStampResp;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * The service where JAXB marshalling is done.
 */
public class JaxbService {

    /** The logger */
    private static final Logger log = Logger.getLogger(JaxbService.class.getName()) ;

    /**
     * Set only by getInstance, and only once a context exists; the synchronized getInstance guards
     * it with the class lock.
     */
    private static JaxbService instance = null;
    /**
     * Assigned only in the constructor and never reassigned, so every method reads the same
     * context; it is also the monitor that every parse and marshal call locks.
     */
    private JAXBContext context = null;

    /**
     * Builds the shared context. setupCL runs before the loader is read, and that loader is handed
     * to JAXB so the classes of com.fenvibex.jaxb.gen resolve through it. Failures are logged and
     * swallowed, so the constructor returns normally with context left null.
     */
    private JaxbService() throws JAXBException {
        ClassLoaderProxy.setupCL();
        
        Logger2.logDebug(" constructor ");
        SecureClassLoader scl = ClassLoaderProxy.getClassLoader();

        log.finer("ctor ...");
        
        try {
        	Logger2.logDebug(" going to create a new instance of JAXBContext ");
        	if (null == scl) {
        		Logger2.logError("ClassLoader is null, going to throw a new NullPointerException!");
            	throw new NullPointerException("Bad Error: ClassLoader is null!");
        	}
        	
        	Logger2.logTrace("Following class Loader will be used: " + ClassLoaderProxy.getClassLoader().toString());
            // The context path names a package, so JAXB looks up that package's ObjectFactory or
            // jaxb.index through scl; the classes found there decide which root elements the parse
            // methods can return.
            context = JAXBContext.newInstance("com.fenvibex.jaxb.gen", scl);
            Logger2.logDebug(" a new instance of JAXBContext was created");
            
        } catch (JAXBException e) {
        	Logger2.logError(" JAXBException " + e.getLocalizedMessage());
        	Logger2.logException(e.getLocalizedMessage(), e);
		} catch (NullPointerException ex) {
        	Logger2.logError(" NullPointerException " + ex.getLocalizedMessage());
        	Logger2.logException(ex.getLocalizedMessage(), ex);
		} catch ( NoClassDefFoundError ncdf ) {
        	Logger2.logError(" NoClassDefFoundError " + ncdf.getLocalizedMessage());
        	Logger2.logException(ncdf.getLocalizedMessage(), ncdf);
        	
        } catch ( Exception ex ) {
        	Logger2.logError(" Exception " + ex.toString());
        	Logger2.logException(ex.toString(), ex);
        }
        
    }

    /**
     * singleton
     */
    public static synchronized final JaxbService getInstance() {
        
        // Because the constructor catches its own failures, an instance is only kept when its
        // context was created, so later calls try the creation again.
        if ( instance == null ) {
            try {
                JaxbService created = new JaxbService();
                // The caller still receives this instance, but it is not stored, so the next
                // getInstance call builds a new one.
                if (created.context == null) {
                    return created;
                }
                instance = created;
            } catch (JAXBException e) {
            	Logger2.logError(" JAXBException " + e.getLocalizedMessage());
            	Logger2.logException(e.getLocalizedMessage(), e);
            }
        }
        return instance;
    }

    /**
     * Unmarshals a Certificates root from the string, logging any JAXBException and returning null
     * for it, so a null result means the XML was rejected. The other catching parse methods below
     * follow the same steps for their own root class.
     */
    public final Certificates parseCertificates(String xml) {
        Certificates ret = null;
        // Holding the context's monitor means that two threads sharing the singleton never parse
        // or marshal at the same moment, although each call still creates its own Unmarshaller.
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                // The cast is outside what the catch handles: XML whose root maps to a different
                // generated class raises ClassCastException out of this method rather than
                // returning null.
                ret = (Certificates) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Same steps as parseCertificates, for a single Certificate root element.
     */
    public final Certificate parseCertificate(String xml) {
        Certificate ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (Certificate) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Same steps, for a CRLs root; a JAXBException gives null.
     */
    public final CRLs parseCRLs(String xml) {
        CRLs ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (CRLs) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }

    public final TimeStampResp parseTimeStampResp(String xml) {
        TimeStampResp ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (TimeStampResp) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Unlike the other parse methods, this one lets a JAXBException reach the caller instead of
     * logging it and returning null.
     */
    public final SignatureVerificationResult parseVerificationResult(String xml) throws JAXBException {
        SignatureVerificationResult ret = null;
        synchronized (context) {
            Unmarshaller um;
            um = context.createUnmarshaller();
            ret = (SignatureVerificationResult) um.unmarshal(new StringReader(xml));
        }
        return ret;
    }

    /**
     * Writes obj as XML with a fresh Marshaller under the same lock. JAXB raises JAXBException for
     * an object it cannot write, for example one whose class the context does not know, and that
     * exception reaches the caller.
     */
    public final String marshal2(Object obj) throws JAXBException {
        StringWriter writer = new StringWriter();
        synchronized (context) {
            Marshaller m;
            m = context.createMarshaller();
            m.marshal(obj, writer);
        }
        // The writer is local to this call, so it is read after leaving the synchronized block; no
        // other call touches it.
        return writer.toString();
    }

    public final OCSPResponse parseOCSPResponse(String xml) {
        OCSPResponse ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (OCSPResponse) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    public final TSPResponderCollection parseTSPResponders(String xml) {
        TSPResponderCollection ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (TSPResponderCollection) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    public final PDFSigMetaDatas parsePdfSigMetaDatas(String xml) {
        PDFSigMetaDatas ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (PDFSigMetaDatas) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }

    public final Algorithm parseAlgorithm(String xml) {
        Algorithm ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (Algorithm) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Same steps as the other parse methods, except that the catch also logs the bare exception
     * message before the usual toString and stack trace.
     */
    public final Items parseItems(String xml) {
        Items ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (Items) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
            	Logger2.logError(" JAXBException " + e.getMessage());
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }

    public final PACEResult parsePaceResult(String xml) {
        PACEResult ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (PACEResult) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
}
