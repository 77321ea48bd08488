package com.fenvibex.ocsp;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.OcspResponse;
import com.fenvibex.xml.cert.OcspResponses;
import com.fenvibex.xml.certvalidation.XmlDataReader;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * <font size="2">The class QueryOCSP represents the object, which holds the
 * conversation between the native library and this gui, to query the
 * OCSP status.</font>
 */
public class QueryOCSP {
	private OcspResponse certInfo = null;
	private UiSettings dialog = null;
	private LanguageManager resources = null;
	private NativeConnector connector = null;
	private CertificateInfo2 currentCert = null;
	private OcspResponses response = null;
	private Vector<String> messages = null;
	private Vector<CertificateInfo2> certList = null;
	/**
	 * Stays -2 until a query starts. holdConversation sets it to -1 and raises it to 0 only when
	 * an OCSP response entry was found.
	 */
	private int status = -2;
	
	/**
	 * Constructor of class QueryOCSP
	 * 
	 * @param dialog		the dialog used for messages.
	 * @param connector	the connector to the native part.
	 * @param resources	the language resources.
	 */
	public QueryOCSP(UiSettings dialog, NativeConnector connector, LanguageManager resources)
	{
		// The OCSP query runs inside the constructor, so status and messages are already filled
		// when construction returns.
		Logger2.logTrace("QueryOCSP: constructor");
		this.dialog = dialog;
		this.resources = resources;
		this.connector = connector;
		// A list must exist before the query, since setMessages clears whatever list it replaces.
		messages = new Vector<String>();

		// ask ocsp status
		holdConversation();
	}


	/**
	 * Method for calling ocsp server and receive his response for current
	 * certificate.
	 */
	public void holdConversation()
	{
		Logger2.logTrace("QueryOCSP.holdConversation() ...");
		status = -1;
		// Results go into this local list, which becomes the field only at the end. It always ends
		// with two entries: a heading key, then a detail key or the status text.
		Vector<String> messages = new Vector<String>();

		String xml = "";
		// Position "0" is the first entry of the certificate table.
		String certNumber = "0";
		
		String jXml_6 = NativeCommandBuilder.getInstance().getOcspInfo(this.connector.getSession(), certNumber);
		try
		{
			xml = this.connector.sendRequest(jXml_6);
			if (Logger2.isDebugEnabled() && null != xml) Logger2.logDebug("QueryOCSP.holdConversation(): length: " + xml.length());
			
			// initial of answer from ocsp server
			if (null == xml)
			{
				messages.add("ID_TXT_ERROR_NO_DATA");
				messages.add("ID_TXT_STATUS_NOT_CHECKED");
			} else if (xml.equalsIgnoreCase("<FAILED/>"))
			{
				messages.add("ID_TXT_ERROR_NO_DATA");
				messages.add("ID_TXT_QUERY_ERROR");
			} else if (xml.length() > 0)
			{
				// Certificate info is fetched before the response is parsed, so the current
				// certificate and list exist when they are attached below.
				this.holdCertificate(certNumber);
				if (Logger2.isDebugEnabled()) Logger2.logDebug("QueryOCSP.holdConversation()- before reading ");
				if (Logger2.isDebugEnabled()) Logger2.writeText("jXmlOcspResponseInfo.xml", xml);
				// Parsing the XML response into OcspResponses and
				// linked objects
				XmlDataReader reader = new XmlDataReader(3);
				reader.load(xml);
				this.response = reader.getOcspList();

				TreeMap<String, OcspResponse> map = this.response.getOcspResponses();
				if (!map.isEmpty())
				{
					// Only the response with the smallest key is used. The others stay reachable
					// through getResponse.
					String firstKey = map.firstKey();
					this.certInfo = map.get(firstKey);
				}
				if (Logger2.isDebugEnabled()) Logger2.logDebug("QueryOCSP.holdConversation()- after reading ");
				// If no certificate was read, the status is still reported, just without
				// certificate data attached.
				if ((null != this.getCurrentCert()) && (null != this.certInfo))
				{
					this.certInfo.setCurrentCert(this.getCurrentCert());
					this.certInfo.setCertList(this.getCertList());
				}
				if (null != this.certInfo)
				{
					messages.add("ID_TXT_STATUS_OK");
					messages.add(this.certInfo.getStatus());
					status = 0;
				} else
				{
					messages.add("ID_TXT_ERROR_NO_DATA");
					messages.add("ID_TXT_STATUS_NOT_CHECKED");
				}
			} else
			{
				messages.add("ID_TXT_ERROR_NO_DATA");
				messages.add("ID_TXT_STATUS_NOT_CHECKED");
			}
		}
		catch(UnsatisfiedLinkError e)
		{
			// Only a missing native binding is caught here. Any other error leaves the earlier
			// messages in place.
			messages.add("ID_TXT_ERROR");
			messages.add("ID_TXT_NATIVE_DATA_EXCEPTION");
			String msg = this.getClass().getName() + " " + e.getMessage();
			Logger2.logError(msg);
		}
		this.setMessages(messages);
	}


	/**
	 * Method for getting certificate and his information from native part.
	 * 
	 * @param pos	position in table of certificates.
	 */
	public synchronized void holdCertificate(String pos)
	{
		String xml = "";
		String jXml_4 = NativeCommandBuilder.getInstance().getOcspCertInfo(this.connector.getSession(), pos);
		try
		{
			xml = this.connector.sendRequest(jXml_4);
			// A null answer is ignored: nothing is shown, logged or changed.
			if (null == xml)
			{
			} else
			{
				if (Logger2.isDebugEnabled()) Logger2.logDebug(this.getClass().getName() + " QueryOCSP.holdCertificate(): length: " + xml.length());
				Logger2.writeText("jXmlOcspCertInfo.xml", xml);
				// if response = failed, present message and doesn't change any
				// display data
				if (xml.equalsIgnoreCase("<FAILED/>")) {
					// A failed query is only reported in a dialog. The current certificate and
					// list keep their values.
					String msg = this.resources.getText("ID_TXT_QUERY_ERROR") + "\n" + this.resources.getText("ID_TXT_ERROR_ACTION_CANCEL");

					this.dialog.showMessage(msg, 3, this.resources.getText("ID_TXT_ONLINE_STATUS"));
				} else if (xml.length() > 0)
					this.processCertInfo(xml);
				else {
					// no data received
					String msg = this.getClass().getName() + " Certificate info - " + this.resources.getText("ID_TXT_ERROR_NO_DATA") + "!" ;
					Logger2.logError(msg);
				}
	
			}
		}
		catch (UnsatisfiedLinkError e) {
			String msg = this.getClass().getName() + " " + e.toString();
			Logger2.logError(msg);
		}
	}


	/**
	 * 
	 * Method for processing data from response of ocsp server and set in right
	 * variables.
	 * @param xml	XML string of data.				
	 */
	public synchronized void processCertInfo(String xml)
	{
		if (null != xml)
		{
			dialog.logXmlData(xml, "getOCSPCertInfo");

			// Parsing the XML data into certificate objects
			XmlDataReader reader = new XmlDataReader(8);
			reader.load(xml);
			TreeMap<String, CertificateInfo2> list = reader.getEntryHandler().getEntries();
			Vector<CertificateInfo2> certListTb = new Vector<CertificateInfo2>();
			// With no entries the list becomes empty, but the current certificate keeps its
			// previous value.
			if (!list.isEmpty())
			{
				int k = 0;
				for (Map.Entry<String, CertificateInfo2> entry : list.entrySet()) 
				{
					CertificateInfo2 certInfo = entry.getValue();
					// the first certificate becomes the current one
					if (k == 0) currentCert = certInfo;
					certListTb.add(certInfo);
					k++;
				}
			}
			// set complete cert list
			setCertList(certListTb);
		}
	}


	/**
	 * 
	 * @return	the current certificate object.
	 */
	public synchronized CertificateInfo2 getCurrentCert() {
		return this.currentCert;
	}


	/**
	 * Method for setting the certificate list.
	 * 
	 * @param ctList	the certificate list.
	 */
	public synchronized void setCertList(Vector<CertificateInfo2> ctList) {
		certList = ctList;
	}


	/**
	 * 
	 * @return	the certificate list.
	 */
	public synchronized Vector<CertificateInfo2> getCertList() {
		return certList;
	}


	/**
	 * 
	 * @return	the response as OcspResponses object.
	 */
	public OcspResponses getResponse() {
		return this.response;
	}


	/**
	 * Method for setting a message list.
	 * 
	 * @param ctList	the message list.
	 */
	public void setMessages(Vector<String> ctList) {
		// Clears the replaced list in place, so a list obtained earlier from getMessages ends up
		// empty.
		if (null != messages) messages.clear();
		messages = ctList;
	}


	/**
	 * 
	 * Method for getting a message list.
	 * @return	the message list.
	 */
	public Vector<String> getMessages() {
		return messages;
	}


}
