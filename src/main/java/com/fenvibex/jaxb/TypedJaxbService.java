/*
 * Parses XML into objects from one of three generated packages, picked per instance by a type
 * string, rather than the single package that JaxbService uses. Each constructor call builds its
 * own JAXBContext with the loader that ClassLoaderProxy prepares. The parse methods unmarshal
 * through that context under a lock on it, logging a JAXBException and returning null. A method's
 * cast only succeeds when the XML root maps to its class: parseTiffDocument expects a class from
 * com.fenvibex.jaxb.tiff, and parseTextDocument one from com.fenvibex.jaxb.charsymbol.
 */
package com.fenvibex.jaxb;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.log.Logger2;
import com.fenvibex.jaxb.charsymbol.TextDocument;
import com.fenvibex.jaxb.gen.DocValidationResult;
import com.fenvibex.jaxb.gen.Pdfmetadata;
import com.fenvibex.jaxb.tiff.TiffDocument;

import java.io.StringReader;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * The service where JAXB marshalling is done.
 */
public class TypedJaxbService {

    /** The logger */
    private static final Logger log = Logger.getLogger(TypedJaxbService.class.getName()) ;

    /**
     * One context per instance, and also the monitor each parse method locks, so calls on the same
     * instance run one at a time while separate instances do not block each other.
     */
    private JAXBContext context = null;
    
    /**
     * type selects the context path without regard to case. For example "TIFF" gives
     * com.fenvibex.jaxb.tiff and "text" gives com.fenvibex.jaxb.charsymbol. "vala", null and
     * any other value give com.fenvibex.jaxb.gen. Failures are logged and swallowed.
     */
    public TypedJaxbService(String type)  {
    	 log.finer("ctor ...");
    	 
    	String contextPath = null;
    	if ( null != type ) {
    		if ( type.equalsIgnoreCase("text") ) {
    			contextPath = "com.fenvibex.jaxb.charsymbol";
    			
    		} else if ( type.equalsIgnoreCase("tiff") ) {
    			contextPath = "com.fenvibex.jaxb.tiff";
    			
    		} else if ( type.equalsIgnoreCase("vala") ) {
    			contextPath = "com.fenvibex.jaxb.gen";
    			
    		} else {
    			contextPath = "com.fenvibex.jaxb.gen";
    		}
    	} else {
    		contextPath = "com.fenvibex.jaxb.gen";
    	}
        
        Logger2.logDebug(" constructor ");
        // setupCL runs before getClassLoader is read below, the same order the JaxbService
        // constructor keeps.
        ClassLoaderProxy.setupCL();
        
        try {
        	Logger2.logDebug(" going to create a new instance of JAXBContext ");
        	// The NullPointerException thrown here is caught a few lines down, so a missing loader
        	// only reaches the log.
        	if (null == ClassLoaderProxy.getClassLoader()) {
        		Logger2.logError("ClassLoader is null, going to throw a new NullPointerException!");
            	throw new NullPointerException("Bad Error: ClassLoader is null!");
        	}
        	
        	Logger2.logTrace("Following class Loader will be used: " + ClassLoaderProxy.getClassLoader().toString());
            // The loader is fetched from the proxy again instead of being kept from the check
            // above, so the context uses whatever the proxy returns at this point.
            context = JAXBContext.newInstance(contextPath, ClassLoaderProxy.getClassLoader());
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
     * Unmarshals a TIFFDocument root into a TiffDocument. A JAXBException is logged with its
     * message and stack trace and gives null, while a root of another class raises
     * ClassCastException from the cast.
     */
    public final TiffDocument parseTiffDocument(String xml) {
        TiffDocument ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (TiffDocument) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
            	Logger2.logError(" JAXBException " + e.getMessage());
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Same steps, for a TextDocument from com.fenvibex.jaxb.charsymbol, the package that the
     * "text" type selects.
     */
    public final TextDocument parseTextDocument(String xml) {
    	TextDocument ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (TextDocument) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
            	Logger2.logError(" JAXBException " + e.getMessage());
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * DocValidationResult and Pdfmetadata come from com.fenvibex.jaxb.gen, the path chosen for
     * "vala", for null or for an unrecognised type.
     */
    public final DocValidationResult parseDocValidation(String xml) {
    	DocValidationResult ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (DocValidationResult) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
            	Logger2.logError(" JAXBException " + e.getMessage());
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Same steps as parseDocValidation, for a Pdfmetadata root.
     */
    public final Pdfmetadata parsePdfMetadata(String xml) {
    	Pdfmetadata ret = null;
        synchronized (context) {
            Unmarshaller um;
            try {
                um = context.createUnmarshaller();
                ret = (Pdfmetadata) um.unmarshal(new StringReader(xml));
            } catch (JAXBException e) {
            	Logger2.logError(" JAXBException " + e.getMessage());
                Logger2.logError(e.toString());
                Logger2.logException(e.toString(), e);
                e.printStackTrace();
            }
        }
        return ret;
    }
}
