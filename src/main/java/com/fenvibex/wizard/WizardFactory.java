/*
 * Builds a LifecycleProvider by reflection, calling a named wizard class's one-argument
 * constructor whose parameter type is a named viewer class. getLifecycle passes the stored target
 * to createWizard and returns the new provider's Lifecycle, so each call creates a fresh provider.
 * Both methods lock the factory instance.
 */
package com.fenvibex.wizard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.fenvibex.log.Logger2;

public class WizardFactory {
	private Object target = null;

	public WizardFactory(Object target) {
		this.target = target;
	}

	/**
	 * Creates the sign properties wizard manager by reflection, passing the
	 * given object to its constructor that takes the PDF viewer manager.
	 * 
	 * @param appletEditorBean2 the constructor argument
	 * 
	 * @return the created provider, or null if instantiation failed
	 */
	public synchronized LifecycleProvider createWizard(Object appletEditorBean2) {
		String WIZARD_CLASS = "com.fenvibex.signature.wizard.SignatureWizard";
		String VIEWER_CLASS = "com.fenvibex.pdf.viewer.PdfViewerController";
		// Signature for getConstructor: exactly one parameter, the viewer class.
		Class[] paramArray = new Class[1];
		LifecycleProvider wizard = null;


		try
		{
			paramArray[0] = Class.forName(VIEWER_CLASS);
		} catch (ClassNotFoundException e) {
			Logger2.logException(e.toString(), e);

		}

		// Dialog manager class
		Class wiz_Class = null;
		try {
			wiz_Class = Class.forName(WIZARD_CLASS);
		} catch (ClassNotFoundException e) {
			Logger2.logException(e.toString(), e);

		}

		Constructor wiz_constructor = null;
		try {
			wiz_constructor = wiz_Class.getConstructor(paramArray);
		} catch (SecurityException e) {
			Logger2.logException(e.toString(), e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// The argument must be null or assignable to the viewer class, else newInstance throws
		// IllegalArgumentException, which is caught below.
		Object[] paramObjArray = new Object[1];
		paramObjArray[0] = appletEditorBean2;
		try {
			// The cast requires the wizard class to implement LifecycleProvider; on a caught
			// reflective failure wizard stays null.
			wizard = (LifecycleProvider) wiz_constructor.newInstance(paramObjArray);
		} catch (IllegalArgumentException e) {
			Logger2.logException(e.toString(), e);
		} catch (InstantiationException e) {
			Logger2.logException(e.toString(), e);
		} catch (IllegalAccessException e) {
			Logger2.logException(e.toString(), e);
		} catch (InvocationTargetException e) {
			Logger2.logException(e.toString(), e);
		}

		return wizard;
	}

	public synchronized Lifecycle getLifecycle() {

		Lifecycle life = null;

		LifecycleProvider p = createWizard(target);
		
		// A null provider yields a null Lifecycle; the provider's own getLifecycle may also return
		// null.
		if (null != p)
			life = p.getLifecycle();

		return life;

	}
}
