package com.fenvibex.certchooser;

import com.fenvibex.logging.Log;
import com.fenvibex.xml.attribute.Certificate2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Shows the details of a certificate on the event thread and waits for them; the details button
 * is enabled again however that ends.
 */
public class DetailsRunnable implements Runnable {
	ChooserListener listener = null;
	Certificate2 certificate = null;
	int index = -1;

	public DetailsRunnable(ChooserListener outer, ChooserListener listener, Certificate2 certificate, int index) {
		this.listener = listener;
		this.certificate = certificate;
		this.index = index;
	}

	public void run() {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					listener.showCertDetails(certificate, index);
				}
			});
		} catch (InterruptedException e) {
			Log.error(e.toString(), e);
		} catch (InvocationTargetException e) {
			Log.error(e.toString(), e);
		} finally {
			listener.setDetailsEnabled(true);
		}
	}
}
