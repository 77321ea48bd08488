/*
 * Maps a certificate extension OID to the name of a generator class, loads and instantiates that
 * class by reflection, and runs its dataGenerator method; the results are then read back through
 * reflective no-argument getter calls. A handler is built with an OID and its registry, and init
 * supplies the extension data and value extractor and at once does selection, loading and
 * generation, so the getters return null until init has run. Caught reflection failures are logged
 * and printed, then leave null in place of the class, instance, method or result.
 */
package com.fenvibex.xml.extension;

import com.fenvibex.jaxb.gen.Ext;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.OidNames;
import com.fenvibex.xml.certvalidation.CertValueExtractor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Selects, loads and calls the data generator class for one certificate
 * extension OID by reflection.
 */
public class ExtensionHandler implements Extension {
	
	private String extensionOid = null;
    private Class extensionClass = null;
    private Extension extensionInstance = null;
    private Ext extension = null;
    private CertValueExtractor helper = null;
    private ExtensionRegistry registry = null;
    /**
     * Used as is when the OID is not in OidNames.extensionOids, and otherwise as the prefix of
     * per-OID class names.
     */
    private String defaultExtensionClass = "com.fenvibex.xml.jaxb.extensions.XmlReadExtension";
	
    private String altNamesExtensionClass = "com.fenvibex.xml.jaxb.extensions.XmlReadExtensionsAltNames";
    private String crlDistPointsExtensionClass = "com.fenvibex.xml.jaxb.extensions.XmlReadExtensionCRLDistrPoints";
    private String itemsLoopExtensionClass = "com.fenvibex.xml.jaxb.extensions.XmlReadExtension_ItemsLoop";

	public ExtensionHandler(String oid, ExtensionRegistry registry){
		this.extensionOid = oid;
		this.registry = registry;
	}
	
    public void init(Ext extension, CertValueExtractor helper) {
    	this.extension = extension;
    	this.helper = helper;
    	selectExtensionClass();
    }
    
    /**
     * Both OID lists are matched ignoring case, while the four fixed OID checks use exact equals.
     * Every branch yields a class name, so the null check further down always passes and loading
     * is always attempted.
     */
    public void selectExtensionClass(){
    	String extensionClass = null;
    	int oidInExtensionOids = 0;
    	int oidFoundInSpecialOids = 0;
    	
    	String[] extVec = OidNames.extensionOids;
    	String[] spVec = OidNames.specialOids;
    	int l = 0; 
    	
    	l = spVec.length;
    	for(int i = 0, n = extVec.length ; i < n ; ++i){
    		if(true == extensionOid.equalsIgnoreCase(extVec[i])){
    			oidInExtensionOids = 1;
    			break;
    		}
    	}
    	for(int i = 0, n = l; i < n ; ++i){
    		if(true == extensionOid.equalsIgnoreCase(spVec[i])){
    			oidFoundInSpecialOids = 1;
    			break;
    		}
    	}
    	
    	String tmpStr = oidWithoutDots();

    	if(1 == oidInExtensionOids){
        	if(extensionOid.equals("2.5.29.17")
        			|| extensionOid.equals("2.5.29.18")
        			){
        		extensionClass = altNamesExtensionClass;
        		
        	} else if(extensionOid.equals("2.5.29.31")
        			|| extensionOid.equals("2.5.29.46")
        			){
        		extensionClass = crlDistPointsExtensionClass;
        	
        	} else if(1 == oidFoundInSpecialOids){
        		// Special OIDs are checked only after the four fixed OIDs, so those four keep
        		// their own classes even when also listed in specialOids.
        		extensionClass = itemsLoopExtensionClass;
        	
        	} else {
    			extensionClass = defaultExtensionClass + "_" + tmpStr;
    		}

        } else {
        	extensionClass = defaultExtensionClass;
        }
    	
    	// continue when a class name was selected
    	if(null != extensionClass) {
    		
    		// The generator runs only if instantiation succeeded; a failed load leaves the
    		// instance null, and the handler then yields only null results.
    		loadClass(extensionClass);
    		
    		if(null != extensionInstance) {
    			runDataGenerator(extension, helper, registry);
    		}
    	}
    }
    
    /**
     * @return String oid without dots.
     */
    public String oidWithoutDots(){
    	StringBuffer sbOid = new StringBuffer(this.extensionOid);
    	for(int i = 0 ; i < sbOid.length() ; ++i){
    		if(sbOid.charAt(i) == '.'){
    			sbOid.deleteCharAt(i);
    		}
    	}
    	return sbOid.toString();
    }
    
    /**
     * The loaded class needs an accessible no-argument constructor for newInstance and must
     * implement Extension, otherwise the cast throws a ClassCastException that is not caught here.
     */
    public void loadClass(String className){
    	
    	try {
			this.extensionClass = Class.forName(className);
		} catch (ClassNotFoundException e1) {
            Logger2.logError(getClass().getName() + " " + e1.getMessage());
			e1.printStackTrace();
		}
		if(this.extensionClass != null){
			try {
				this.extensionInstance = (com.fenvibex.xml.extension.Extension)this.extensionClass.newInstance();
			} catch (InstantiationException e) {				
	            Logger2.logError(getClass().getName() + " " + e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
	            Logger2.logError(getClass().getName() + " " + e.getMessage());
				e.printStackTrace();
			}
		}
    }
    
    /**
     * getMethod finds only public methods, inherited ones included, with exactly these parameter
     * types; null is returned when no class is loaded or the lookup fails.
     */
    public Method findMethod(String methodName, Class[] params){
    	
    	Method findMethod = null;
    	
    	try {
			findMethod = (null == this.extensionClass) ? null : this.extensionClass.getMethod(methodName, params);
		} catch (SecurityException e) {
            Logger2.logError(getClass().getName() + " /getMethod() " + e.getMessage());
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
            Logger2.logError(getClass().getName() + " /getMethod() " + e.getMessage());
			e.printStackTrace();
		}
		return findMethod;
    }
    
    public Object invokeMethod(Method m, Object[] params){
    	Class c = null;
    	Object returnObject = null;
    	c = m.getReturnType();
    	// if the call fails, null is returned
    	returnObject = null;
    	String returnValueClass = m.getReturnType().getName();
    	
    	try {
			// An exception thrown by the generator method itself arrives wrapped in
			// InvocationTargetException and, like the other failures, leaves a null result.
			returnObject = m.invoke(this.extensionInstance, params);
		} catch (IllegalArgumentException e) {
            Logger2.logError(getClass().getName() + " " + e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
            Logger2.logError(getClass().getName() + " " + e.getMessage());
			e.printStackTrace();
		} catch (InvocationTargetException e) {
            Logger2.logError(getClass().getName() + " " + e.getMessage());
			e.printStackTrace();
		}
		return returnObject;
    }
    
    public Object invokeNoArgMethod(String methodName){
    	
    	Object returnObject = null;
    	
		Method m = findMethod(methodName, new Class[]{});
		if(m != null){
			Class c = m.getReturnType();
			String returnValueClass = m.getReturnType().getName();
			returnObject = invokeMethod(m, null);
			if(null != returnObject){
				
			} else {
				return null;
			}
		}
		return returnObject;
    }
    
    public void runDataGenerator(Ext extension, CertValueExtractor helper, 
    		ExtensionRegistry registry){
    	
    	// The generator must declare a public dataGenerator(Ext, CertValueExtractor,
    	// ExtensionRegistry); its return value is not kept, so any output is read later through
    	// the getter methods.
    	Class[] params = new Class[]{Ext.class, CertValueExtractor.class, ExtensionRegistry.class};
    	Object args[] = new Object[]{extension, helper, registry};
    	Object returnObject = null;
    	Method m = null;
    	
    	m = findMethod("dataGenerator", params);
		if(m != null){
			returnObject = invokeMethod(m, args);
			if(null != returnObject){
				
			} else {
				return;
			}
		}
    }

	/**
	 * Each getter casts the reflected result, so a generator method returning another type makes
	 * the cast throw ClassCastException.
	 */
	public Object[] extensionDetails() {
		return (Object[]) invokeNoArgMethod("getExtensionDetails");
	}

	public String extensionValue() {
		return (String) invokeNoArgMethod("getExtensionValue");
	}

	public Vector extensionSpecificProperties() {
		return (Vector) invokeNoArgMethod("getExtensionSpecificProperty");
	}
}
