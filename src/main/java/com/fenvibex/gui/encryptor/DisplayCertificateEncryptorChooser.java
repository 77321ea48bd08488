/*
 * Builds an EncryptorFrame and a list of certificate rows from a parameter map, then shows the
 * modal chooser dialog. A non-empty map is walked once: the session value becomes the frame's
 * search term, the certificates value is Base64-decoded as UTF-8 XML and parsed into a TreeMap
 * that is both handed to the frame and turned into four-column rows, and preselected_encr_oid sets
 * the frame's cert source. Keys are matched ignoring case, and unknown keys are skipped. An empty
 * map is reported as fatal and any exception during setup as an error; as a WindowAdapter, the
 * class disposes the dialog on a closed event.
 */
package com.fenvibex.gui.encryptor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.converters.Base642;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.ldap.CipherAlgorithms;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

public class DisplayCertificateEncryptorChooser extends WindowAdapter
{
	private EncryptorFrame m_instancesManager = null;
	private CertificateChooserDialog    m_instCertChooser = null;
    private Vector                      m_vectorCertificatesCollection = null;
    private ImageIcon                   m_icoCertQualified = null;
    private ImageIcon                   m_icoCertAdvanced = null;  
 	private String m_strSessionId = null;
	private String m_strPreselectEncrOID = null;

	public DisplayCertificateEncryptorChooser(Map parameterMap)
	{
		if( Log.isDebugEnabled())
		{
			Log.debug("PARAM KEYS "+ parameterMap.keySet());
			Log.debug("PARAM VALUES "+ parameterMap.values());
		}
		try
		{
			if(null != parameterMap)
			{
				// The frame, the row vector and the icons are created before getParameter, because
				// every handled key writes into m_instancesManager and generateCertsData reads the
				// icons and the vector.
				if(parameterMap.size() > 0 )
				{
					m_instancesManager = new EncryptorFrame();
					m_vectorCertificatesCollection = new Vector();
					m_icoCertQualified = SwingUiHelper.loadImageIcon("ZertifikatQualifiziert_16x16.png");
					m_icoCertAdvanced = SwingUiHelper.loadImageIcon("Zertifikat_16x16.png");
					getParameter(parameterMap);
					displayCertificateChooser();
				}
				else
				{
					// The session id is still null here, because getParameter has not run.
					ErrorHandler2.getInstance().report(new Exception(), this.m_strSessionId, ErrorHandler2.LEVEL_FATAL);
				 	disposeResources();
				}
			}
		} catch (Exception e) {
			ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);
			}
	}

	void getParameter(Map parameterMap)
	{
		if(null != parameterMap)
		{
			// A key repeated with different letter case is applied again; for certificates this
			// adds the new rows to those already collected.
			for(Iterator iter = parameterMap.entrySet().iterator(); iter.hasNext(); )
			{
				Map.Entry entry = (Map.Entry)iter.next();
				String strKey = (String)entry.getKey();
				String strChilds = (String)entry.getValue();
				if (strKey.equalsIgnoreCase("session"))
				{
					this.setSessionId(strChilds);
				}
				else if (strKey.equalsIgnoreCase("certificates"))
				{
					makeCertificatesData(strChilds);
				}
				else if (strKey.equalsIgnoreCase("preselected_encr_oid"))
				{
					m_instancesManager.setCertSource(CipherAlgorithms.findByOid(strChilds));
				}
		
			}
		}
	}
	
	protected void setSessionId(String value)
	{
		m_instancesManager.setSearchTerm(value);
		m_strSessionId = value;
	}
	
	protected String getSessionId()
	{
		return m_strSessionId;
	}
	
	protected synchronized void makeCertificatesData(String strBase64Data)
	{
		if(null != strBase64Data)
		{
			// The Base64 value decodes to UTF-8 XML, which is parsed as a list before its
			// certificates are read.
			String strXmlData = Base642.decode(strBase64Data,"UTF-8"); 
			 if( Log.isDebugEnabled()){
				 Log.debugDump("jXmlENCRYPTChooser.xml", strXmlData);
			 }
			XmlParser xmlParser = new XmlParser(XmlParser.TYPE_LIST);
			xmlParser.parse(strXmlData);
			TreeMap treeMapCerts = xmlParser.getRoot().getCertificates();
			m_instancesManager.setCertIndex(treeMapCerts);
			// Rows are added in the TreeMap's key order.
			if(!treeMapCerts.isEmpty())
			{
				for(Iterator iter = treeMapCerts.entrySet().iterator(); iter.hasNext(); )
				{
				    Map.Entry entry = (Map.Entry)iter.next();
				    Certificate2 certificate2 = (Certificate2)entry.getValue();
					generateCertsData(certificate2);
				}
			}
		}
	}
	
	protected synchronized void generateCertsData(Certificate2 certificate2)
	{
		ImageIcon icon = null;
		String strDescription = null;
			
		// Qualified certificates get the qualified icon; all others get the advanced one.
		if(true == certificate2.isQualified())
		{
			icon = m_icoCertQualified;
		}
		else 
		{
			icon = m_icoCertAdvanced;
		}
		
		String strSubject = certificate2.getName();
		String strEmail = "";
		Vector vectNames = certificate2.getNames();
		// The first entry of getNames fills the email column; with no names the column stays an
		// empty string.
		if(null != vectNames && !vectNames.isEmpty())
			strEmail = (String)vectNames.elementAt(0);
		strDescription = certificate2.getDescription();
		// Row layout: index 0 holds the icon with the subject, 1 the email, 2 the Certificate2
		// itself and 3 the description.
		Object aCert[] = {new IconItem(icon,strSubject), strEmail, certificate2, strDescription};
		m_vectorCertificatesCollection.add(aCert);
	}
	
	protected void displayCertificateChooser()
	{
		boolean bModal = true;
		if(null != m_instancesManager)
		{
			// The rows are handed to the frame before createSelectionDialog, whose constructor
			// pulls the cert list panel from the frame.
			m_instancesManager.setCerts(m_vectorCertificatesCollection);
			m_instCertChooser = m_instancesManager.createSelectionDialog();
			if(null != m_instCertChooser)
			{
				m_instCertChooser.showDialog(bModal);
				m_instCertChooser.addWindowListener(this);
			}
		}
	}
	
 	public void disposeResources()
	{
		if(null != m_instCertChooser)
		{
			m_instCertChooser.dispose();
			// Clearing the field makes a second call do nothing.
			m_instCertChooser = null;
		}
	}
 	@Override
	public void windowClosed(WindowEvent e)
	{
		// The listener is unregistered before disposeResources disposes the dialog and clears the
		// field.
		m_instCertChooser.removeWindowListener(this);
		disposeResources();
	}
}
