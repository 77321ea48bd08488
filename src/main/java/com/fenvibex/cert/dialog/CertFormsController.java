/*
 * An ActionListener that routes the chooser's button commands. "accept" and "cancel" go to the
 * dialog's confirmSelection and sendCancel. "details" opens a detail window for the selected
 * certificate. Detail windows are cached in a TreeMap keyed by the table row number as text, so a
 * second request for the same row reuses its window. Each new window first gets its certificate
 * chain, fetched through the native getCertPath command and parsed into a ValidationList.
 * closeForms, which dispose delegates to, closes every cached window.
 */
package com.fenvibex.cert.dialog;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.certvalidation.XmlDataReader;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * details info button listener
 *
 */
public class CertFormsController implements ActionListener {
	
	/**
	 * contructs details button listener
	 * @param context controlling dialog
	 */
	public CertFormsController( final CertDialogContext context )
	{
		this.context = context;
		// Keys are row numbers as strings, so iteration order is textual: "10" comes before "2".
		// Only closeForms iterates the map.
		certificateForms = new TreeMap<String, CertDetailWindow>();		
	}
	
	/**
	 * processes new user actions
	 * triggeres cerficate confirmation and details info forms
	 */
	public void actionPerformed(ActionEvent ae)
	{		
		final CertChooserDialog dialog = context.getChooser();
		
		final String actionCommand = ae.getActionCommand();
		
		// Commands are compared ignoring case, so "ACCEPT" matches acceptCommand too.
		if( actionCommand.equalsIgnoreCase( acceptCommand ) )
		{
			dialog.confirmSelection();
		}
		else if( actionCommand.equalsIgnoreCase( cancelCommand ) )
		{
			dialog.sendCancel();
		}
		else if( actionCommand.equalsIgnoreCase( detailsCommand ) )
		{
			final CertListPanel certList = context.getCertList();

			final CertificateInfo2 certInfo = certList.getSelectedCertificate();
			
			// The table row, not the certificate's own index text, becomes the cache key in
			// showForm.
			final int certIndex = certList.getSelectedRow();
			
			// Without a selected certificate, a details click does nothing.
			if( null != certInfo )
			{
				this.showForm( certInfo, certIndex );		       
			}
		}
	}			
	
	/**
	 * result window init and creation
	 * called on 'details' button click
	 * @param certInfo certificate object
	 */
	public synchronized  void showForm( final CertificateInfo2 certInfo, final int certIndex )
	{		
		// Row 3 becomes the key "3". A later click on row 3 finds this key and reuses the cached
		// window without another native chain request.
		final String sequentialIndex = String.valueOf(certIndex);
				
		CertDetailWindow detailForm = null;
		
		String pathSK = null;
		
		pathSK = certInfo.getChainId();
		
		ValidationList certChain = null;
		
		// An empty map and a missing key build a new window in the same way. With an empty map the
		// lookup is simply skipped.
		if( certificateForms.isEmpty() )
		{			
			// A certificate without a chain id gets an empty ValidationList and causes no native
			// request.
			if( null != pathSK )
			{				
				certChain = parseCertChain( pathSK );				
			}
			else
			{
				certChain = new ValidationList();
			}
			
			detailForm = context.createForm( pathSK, certChain );
			
			detailForm.setCertificate( certInfo );
				
			certificateForms.put( sequentialIndex, detailForm );				
		}
		else
		{
			if( true == certificateForms.containsKey(sequentialIndex) )
			{
				detailForm = certificateForms.get(sequentialIndex);	
			}
			else
			{
				if( null != pathSK )
				{				
					certChain = parseCertChain( pathSK );				
				}
				else
				{
					certChain = new ValidationList();
				}

				detailForm = context.createForm( pathSK, certChain );

				detailForm.setCertificate(certInfo);

				certificateForms.put( sequentialIndex, detailForm );							
			}
		}
		
		if( null != detailForm )
		{
			if( true == detailForm.isVisible() )
			{
				detailForm.setWindowVisible(false);
			}	
			
			detailForm.setWindowVisible(true);
		}
	}
	
	/**
	 * Always returns a non-null list. A null response, a "<FAILED/>" response or a missing native
	 * library each fall through to an empty ValidationList.
	 */
	public ValidationList parseCertChain( final String pathSK )
	{
		final LanguageManager messages = context.getMessages();
		
		ValidationList certChain = null;
		
		final String request = NativeCommandBuilder.getInstance().getCertPath( context.getContextId(), pathSK );
		
		try
		{
			final String chainText = OLSC_NativeData.getInstance().doCommit( request );

			if( null != chainText )
	    	{
				if( Logger2.isDebugEnabled() ) Logger2.logDebug( "received certificates chain ..." );   						            
				
				// The raw response, including a failure text, is stored under "certPathSK_" plus
				// the chain id. For example, id "7" gives the key "certPathSK_7".
				context.getUiSettings().putValue(chainText, "certPathSK_" + pathSK);
				
				if( chainText.equalsIgnoreCase("<FAILED/>") )
				{
					String msg = messages.getText("ID_TXT_QUERY_ERROR");
				
					msg += "\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");

					context.getUiSettings().showMessage( msg, 3, messages.getText("ID_TXT_CHOOSE_CERT") );            
				}
				else
				{									
					XmlDataReader reader = new XmlDataReader( 1 );

					reader.load( chainText );

					certChain  = reader.getCertificateGroups();
				}
	    	}		
		}
		catch ( UnsatisfiedLinkError e)
		{
			// A missing native library is reported to the user with the error text and is also
			// logged. The method then returns an empty list.
			context.getUiSettings().showMessage( messages.getText("ID_TXT_ERROR_NATIVE_DATA") +  
					" \n  " + e.getMessage(), 3, messages.getText("ID_TXT_CHOOSE_CERT") );			
			
			Logger2.logException( e.getMessage(), e );			
		}
		
		if( null == certChain )
		{
			certChain = new ValidationList();
		}
		
		return certChain;
	}
	
	public synchronized void closeForms()
	{
		if( !certificateForms.isEmpty() )
		{
			 // Each cached window is closed and its layout refreshed. The entries stay in the map.
			 Set<Entry<String, CertDetailWindow>> set = certificateForms.entrySet();

			 Iterator<Entry<String, CertDetailWindow>> iter = set.iterator();

			 while(iter.hasNext())
			 {
				Map.Entry<String, CertDetailWindow> mapEntry = (Map.Entry<String, CertDetailWindow>)iter.next();

				CertDetailWindow detailForm = (CertDetailWindow)mapEntry.getValue();		    	
				
				detailForm.closeForm();
				
				detailForm.refreshLayout();				
			 }
		}		
	}
	
	public void dispose() 
	{		
		closeForms();
	}

	private CertDialogContext context = null;
	
	private TreeMap<String, CertDetailWindow> certificateForms = null;
	/**
	 * action command for cancel button
	 */
	public static String cancelCommand = "cancel";
	/**
	 * action command for confirm certilicate button
	 */
	public static String acceptCommand = "accept";
	/**
	 * action command for details info button
	 */
	public static String detailsCommand = "details";
	/**
	 * action command for a certificate file input button
	 */
	public static String formFileCommand = "form_file";
}
