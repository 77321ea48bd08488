/*
 * Opens the signature-verification view for a timestamp by building two GUI classes purely through
 * reflection, so their types are not needed at compile time. A details controller is made with its
 * no-argument constructor and set up with the frame's session id, a disabled check and the
 * document's source name. It is then passed with the certificate store to the verification
 * dialog's constructor, and the dialog's title, build and view are set in that order. Reflective
 * failures are logged rather than thrown, and later steps are skipped or receive null.
 */
package com.fenvibex.tsp;

import com.fenvibex.display.verify.api.DisplayListener;
import com.fenvibex.display.verify.api.VerifyDialog;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.TimestampInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JDialog;

public class VerificationLauncher {

	private TimestampInfo xmlDocument;

	private TimestampVerifyFrame frame;
	
	private LanguageManager localizer;

	private JDialog dialog;

	/**
	 * The localizer is read from the frame here, so frame must be non-null.
	 */
	public VerificationLauncher(TimestampInfo xmlDocument, TimestampVerifyFrame frame, JDialog dialog) {

		super();
		this.xmlDocument = xmlDocument;
		this.dialog = dialog;

		this.frame = frame;
		this.localizer = this.frame.getLocalizer();
	}

	/**
	 * certStore stays null when there is no document or it has no certificates; the dialog
	 * constructor still receives that null.
	 */
	public void showVerifyDialogs() {

		CertificateStore certStore = null;
		
		Vector chainLabels = new Vector();
		chainLabels.add("ID_TXT_VERIFY_ERROR");

		if (null != this.xmlDocument) {
			boolean hasCerts = this.xmlDocument.hasCertificates();
			if (true == hasCerts) {
				certStore = this.xmlDocument.getCertificateStore();
			}
		}
		

		// create report-instances: com.fenvibex.gui.verification.DetailsController
		// create dialog to sign-instances: com.fenvibex.gui.verification.SignatureVerificationDialog


		String modulename = "com.fenvibex.gui.verification.DetailsController";
		Class instanceClass = null;
		
		try {
			instanceClass = Class.forName(modulename);
		} catch (ClassNotFoundException e) {
			Log.error( e.getMessage(), e);
		}
		
		Constructor cons = null;
		Class[] types = null;
		if (null != instanceClass) {
			try {
				// A null parameter-type array selects the public no-argument constructor.
				cons = instanceClass.getConstructor(types);
			} catch (SecurityException e) {
				Log.error( e.getMessage(), e);
			} catch (NoSuchMethodException e) {
				Log.error( e.getMessage(), e);
			}
		}
		
		Object[] values = null;
		DisplayListener instance = null;
		if (null != cons) {
			try {
				instance = (DisplayListener)cons.newInstance(values);
			} catch (IllegalArgumentException e) {
				Log.error( e.getMessage(), e);
			} catch (InstantiationException e) {
				Log.error( e.getMessage(), e);
			} catch (IllegalAccessException e) {
				Log.error( e.getMessage(), e);
			} catch (InvocationTargetException e) {
				Log.error( e.getMessage(), e);
			}
		}
		
		VerifyDialog verifyDialog = null;
		
		// The controller is set up before it is handed to the dialog; if it could not be created,
		// these calls are skipped and the dialog receives null.
		if (null != instance) {

			setSessionId(instanceClass, instance);

			disableRecursiveQuery(instanceClass, instance);

			setSignatureResult(instanceClass, instance);
		}
		
		String moduleToLoad = "com.fenvibex.gui.verification.SignatureVerificationDialog";
		Class verifyClass = null;
		try {
			verifyClass = Class.forName(moduleToLoad);
		} catch (ClassNotFoundException e) {
			Log.error( e.getMessage(), e);
		}
		
		if (null != verifyClass) {
			// Attempted only when the dialog class loads; the controller may be null at this
			// point.
			verifyDialog = createResultDialog(verifyClass, instance, certStore);
		}
		
		if (null != verifyDialog) {

			// setTitle(java.lang.String title)
			String title = this.localizer.getText("ID_TXT_TIMESTAMP") + " - " + this.localizer.getText("ID_TXT_SIGN_VERIFY");
			// The title joins the localized timestamp text and signature-verify text with a dash.
			setDialogTitle(title, verifyClass, verifyDialog);

			// build()
			callBuild(verifyClass, verifyDialog);

			// toggleView(Boolean.TRUE)
			callToggleView(verifyClass, verifyDialog);

		}


	}
	

	/**
	 * Looks up the public constructor taking exactly JDialog, DisplayListener and CertificateStore
	 * and calls it with the launcher's dialog, the controller and the store; returns null when
	 * lookup or construction fails.
	 */
	private VerifyDialog createResultDialog(Class verifyClass, DisplayListener instance, CertificateStore certStore) {

		VerifyDialog verifyDialog = null;
		Class[] quackArgs = new Class[] {JDialog.class, DisplayListener.class, CertificateStore.class}; 
		
		Constructor coCons = null; 
		try {
			coCons = verifyClass.getConstructor(quackArgs);
		} catch (SecurityException e) {
			Log.error( e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			Log.error( e.getMessage(), e);
		}
		
		Object[] values = new Object[] { this.dialog, instance, certStore };
		if (null != coCons) {
			try {
				verifyDialog = (VerifyDialog)coCons.newInstance(values);
			} catch (IllegalArgumentException e) {
				Log.error( e.getMessage(), e);
			} catch (InstantiationException e) {
				Log.error( e.getMessage(), e);
			} catch (IllegalAccessException e) {
				Log.error( e.getMessage(), e);
			} catch (InvocationTargetException e) {
				Log.error( e.getMessage(), e);
			}
		}
		return verifyDialog;
	}
	
	
	/**
	 * Returns what the invoked method returns, which is null for a void method; when the
	 * invocation throws, the preset value, the method's return-type Class, is returned instead.
	 */
	private Object invokeOnDialog(Method method, Object[] values, VerifyDialog verifyDialog) {

		Class returnType;  
		String returnName;
		
		Object result = null;
		

        returnType = method.getReturnType();
        returnName = method.getReturnType().getName();
        result = returnType;
		
    	try {
			result  = method.invoke(verifyDialog, values);
		} catch (IllegalArgumentException e) {
			Log.error( e.getMessage(), e);
		} catch (IllegalAccessException e) {
			Log.error( e.getMessage(), e);
		} catch (InvocationTargetException e) {
			Log.error( e.getMessage(), e);
		}

		return result;
	}
	
	
	/**
	 * Works like invokeOnDialog, but with the controller as the target.
	 */
	private Object invokeOnInstance(Method method, Object[] values, DisplayListener instance) {

		Class returnType;  
		String returnName;
		
		Object result = null;
		

        returnType = method.getReturnType();
        returnName = method.getReturnType().getName();
        result = returnType;
		
    	try {
			result  = method.invoke(instance, values);
		} catch (IllegalArgumentException e) {
			Log.error( e.getMessage(), e);
		} catch (IllegalAccessException e) {
			Log.error( e.getMessage(), e);
		} catch (InvocationTargetException e) {
			Log.error( e.getMessage(), e);
		}

		return result;
	}
	
	/**
	 * getMethod matches public methods by exact parameter types, so Boolean.class and boolean are
	 * different signatures; when nothing matches it logs and returns null.
	 */
	private Method findMethod(String methodName, Class[] parameter, Class clazz) {
		
		Method method = null;

		try {
		    method = clazz.getMethod(methodName, parameter);
		} catch (SecurityException e) {
			Log.error( e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			Log.error( e.getMessage(), e);
		}
		return method;
	}
	
	private void setDialogTitle(String title, Class targetClass, VerifyDialog verifyDialog) {
		String methodName = null;
		Class[] parameter = null;
		Object[] values = null;
		Object result = null;
		Method method = null;

		methodName = "setTitle";
		parameter = new Class[] { String.class };
		values = new Object[] { title };
		method = findMethod(methodName, parameter, targetClass);

		if (null != method) {
			result = invokeOnDialog(method, values, verifyDialog);
		}

		// haut's ab
		if (null == result) { return; }
	}
	
	private void callBuild(Class targetClass, VerifyDialog verifyDialog) {
		String methodName = null;
		Class[] parameter = null;
		Object[] values = null;
		Object result = null;
		Method method = null;

		methodName = "build";
		// A null parameter array looks up the no-argument build method.
		method = findMethod(methodName, parameter, targetClass);

		if (null != method) {
			result = invokeOnDialog(method, values, verifyDialog);
		}

		// haut's ab
		if (null == result) { return; }
	}

		
	
	private void callToggleView(Class targetClass, VerifyDialog verifyDialog) {
		String methodName = null;
		Class[] parameter = null;
		Object[] values = null;
		Object result = null;
		Method method = null;
		
		methodName = "toggleView";
		// Wrapper Boolean, so the target must declare toggleView(Boolean), not
		// toggleView(boolean).
		parameter = new Class[] { Boolean.class }; 
		values = new Object[] { Boolean.TRUE };
		method = findMethod(methodName, parameter, targetClass);

		if (null != method) {
			result = invokeOnDialog(method, values, verifyDialog);
		}

		// haut's ab
		if (null == result) { return; }
	}
	
	// method: setSessionID(java.lang.String)
	private void setSessionId(Class targetClass, DisplayListener instance) {
		String methodName = null;
		Class[] parameter = null;
		Object[] values = null;
		Object result = null;
		Method method = null;
		
		methodName = "setSessionID";
		parameter = new Class[] { String.class }; 
		// Reads the id from the frame's session holder, which must still exist.
		values = new Object[] { this.frame.getSessionId() };
		method = findMethod(methodName, parameter, targetClass);

		if (null != method) {
			result = invokeOnInstance(method, values, instance);
		}

		// haut's ab
		if (null == result) { return; }
	}
	
	// method: setXmlSignatureValidationResult(java.lang.String)
	private void setSignatureResult(Class targetClass, DisplayListener instance) {
		String methodName = null;
		Class[] parameter = null;
		Object[] values = null;
		Object result = null;
		Method method = null;
				
		// Unlike showVerifyDialogs, this reads xmlDocument without a null check, so a document is
		// required.
		String documentName = this.xmlDocument.getSourceName();
		methodName = "setXmlSignatureValidationResult";
		parameter = new Class[] { String.class }; 
		values = new Object[] { documentName };
		method = findMethod(methodName, parameter, targetClass);

		if (null != method) {
			result = invokeOnInstance(method, values, instance);
		}

		// haut's ab
		if (null == result) { return; }
	}
	
	
	// method: setCheckEnabled(boolean), the recursive path query
	private void disableRecursiveQuery(Class targetClass, DisplayListener instance) {
		String methodName = null;
		Class[] parameter = null;
		Object[] values = null;
		Object result = null;
		Method method = null;

		methodName = "setCheckEnabled";
		// Primitive boolean type; reflection unwraps the Boolean.FALSE value when invoking.
		parameter = new Class[] { Boolean.TYPE }; 
		values = new Object[] { Boolean.FALSE };
		method = findMethod(methodName, parameter, targetClass);

		if (null != method) {
			result = invokeOnInstance(method, values, instance);
		}

		// haut's ab
		if (null == result) { return; }
	}
		
}
