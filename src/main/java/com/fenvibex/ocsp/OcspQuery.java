package com.fenvibex.ocsp;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.xml.certificate.XmlParser;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * To query if server is online or status of certificate.
 * 
 */
public class OcspQuery
{
	// Our response Source Object
	private OcspResponseView responseInfo = null;
	
	private SwingUiHelper dialogs = null;
	private LanguageManager strings = null;
	private KernelSession bridge = null;
	private Certificate2 certInfo = null;
	
	// Ocsp Doc holding the parsed response information
	private XmlDocument parsedDoc = null;
	
	private Vector<String> statusMessages = null;
	
	// Vector of Certificate2 objects read from the certificate information
	private Vector<Certificate2> certInfos = null;
	
	// -1 while querying, 0 once a response was read
	private int status = -2;
	
	
	/**
	 * Query Status of Server/Certificate. Also Gets the Certificate
	 * needed for a Server
	 * 
	 * @param dialogs
	 * @param bridge
	 * @param strings
	 */
	public OcspQuery(SwingUiHelper dialogs,
					KernelSession bridge, LanguageManager strings)
	{
		Log.debug("QueryOCSP: constructor");
		this.dialogs = dialogs;
		this.strings = strings;
		this.bridge = bridge;
		this.statusMessages = new Vector<String>();
		// The query runs at once, so a new object already holds status messages; the bridge must
		// be usable before construction.
		this.queryStatus();
	}
	
	
	/**
	 * send Command to and Get OCSP response Information
	 *
	 */
	public void queryStatus()
	{
		Log.debug("QueryOCSP.holdConversation() ...");
		// Stays -1 unless a response object is read, which sets 0; the -2 start value is always
		// overwritten by the constructor.
		this.status = -1;
		Vector<String> messages = new Vector<String>();
		// The same tag is passed to the certificate query below.
		String messageTag = "0";
		// get Information
		String command = NativeCommandBuilder.getInstance().getOcspInfo(
						this.bridge.getRequest(), messageTag);
		try
		{
			// holdCommand data
			String xmlData = this.bridge.commit(command);
			if (Log.isDebugEnabled() && null != xmlData)
			{
				Log.trace("QueryOCSP.holdConversation(): length: "
					+ xmlData.length());
			} // end if
			// check if data was fetched properly
			if (null == xmlData)
			{
				messages.add("ID_TXT_ERROR_NO_DATA");
				messages.add("ID_TXT_STATUS_NOT_CHECKED");
			}
			else if (xmlData.equalsIgnoreCase("<FAILED/>"))
			{
				messages.add("ID_TXT_ERROR_NO_DATA");
				messages.add("ID_TXT_QUERY_ERROR");
			}
			else if (xmlData.length() > 0)
			{
				// get Certificate data
				this.queryCertificate(messageTag);
				if (Log.isDebugEnabled())
				{
					Log.trace("QueryOCSP.holdConversation()- before reading ");
					Log.trace("jXmlOcspResponseInfo.xml", xmlData);
				}
				// holdCommand data
				XmlParser parser = new XmlParser(XmlParser.TYPE_OCSP);
				parser.parse(xmlData);
				// Get Object store and get parsed document
				this.parsedDoc = parser.getDocument();
				// Get Response data
				TreeMap<String, OcspResponseView> map = this.parsedDoc
								.getResponseMap();
				// Only the entry with the lowest key in the TreeMap is used; any further responses
				// are ignored.
				if (!map.isEmpty())
				{
					this.responseInfo = map.get(map.firstKey());
				}
				if (Log.isDebugEnabled())
				{
					Log.trace("QueryOCSP.holdConversation()- after reading ");
				}
				// set certificate data
				if (null != this.getCertificate()
								&& null != this.responseInfo)
				{
					this.responseInfo.setCertDetails(this.getCertificate());
					this.responseInfo.setResponderValues(this
									.getCertificates());
				}
				// Status becomes 0 only on this path.
				if (null != this.responseInfo)
				{
					messages.add("ID_TXT_STATUS_OK");
					messages.add(this.responseInfo.getOcspCertStatusKey());
					this.status = 0;
				}
				else
				{
					messages.add("ID_TXT_ERROR_NO_DATA");
					messages.add("ID_TXT_STATUS_NOT_CHECKED");
				}
			}
			else
			{
				messages.add("ID_TXT_ERROR_NO_DATA");
				messages.add("ID_TXT_STATUS_NOT_CHECKED");
			}
		} // end try
		catch (UnsatisfiedLinkError e)
		{
			messages.add("ID_TXT_ERROR");
			messages.add("ID_TXT_NATIVE_DATA_EXCEPTION");
			Log.info(this.getClass().getName() + " " + e.getMessage());
		} // end catch
		this.setStatusList(messages);
	} // end method queryStatus
	
	
	/**
	 * When checking online status always query certificate.
	 * 
	 * @param messageTag
	 */
	public synchronized void queryCertificate(String messageTag)
	{
		String command = NativeCommandBuilder.getInstance().getOcspCertInfo(
						this.bridge.getRequest(), messageTag);
		try
		{
			// response
			String xmlData = this.bridge.commit(command);
			if (null != xmlData)
			{
				if (Log.isDebugEnabled())
				{
					Log.trace(this.getClass().getName()
						+ " QueryOCSP.holdCertificate(): length: "
						+ xmlData.length());
				} // end if
				// debug string
				Log.trace("jXmlOcspCertInfo.xml", xmlData);
				// On "<FAILED/>" the user gets a dialog and the certificate fields keep their
				// previous values.
				if (xmlData.equalsIgnoreCase("<FAILED/>"))
				{
					String text = this.strings.getText("ID_TXT_QUERY_ERROR")
									+ "\n"
									+ this.strings
													.getText("ID_TXT_ERROR_ACTION_CANCEL");
					this.dialogs.showMessageWithTitle(text,
									3, this.strings
													.getText("ID_TXT_ONLINE_STATUS"));
				}
				else if (xmlData.length() > 0)
				{
					this.parseCertificates(xmlData);
				}
				else
				{
					// An empty reply is only logged; a null reply is skipped without any log
					// entry.
					Log.info(this.getClass().getName()
									+ " Certificate info - "
									+ this.strings
													.getText("ID_TXT_ERROR_NO_DATA")
									+ "!");
				}
			} // end if
		} // end try
		catch (UnsatisfiedLinkError e)
		{
			Log.info(this.getClass().getName() + " " + e.toString());
		} // end catch
	} // end method queryCertificate
	
	
	/**
	 * Parses the data for Certificate Information
	 * 
	 * @param data
	 */
	public synchronized void parseCertificates(String data)
	{
		if (null != data)
		{
			// log data
			this.dialogs.logXmlData(data, "getOCSPCertInfo");
			// parse data
			XmlParser parser = new XmlParser(XmlParser.TYPE_LIST);
			parser.parse(data);
			// get Response data
			TreeMap<String, Certificate2> map = parser
							.getRootDocument().getResponseMap();
			Vector<Certificate2> certs = new Vector<Certificate2>();
			Set<Map.Entry<String, Certificate2>> mapSet = null;
			Iterator<Map.Entry<String, Certificate2>> it = null;
			Map.Entry<String, Certificate2> entry = null;
			int counter = 0;
			if (!map.isEmpty())
			{
				mapSet = map.entrySet();
				it = mapSet.iterator();
				while (it.hasNext())
				{
					entry = it.next();
					Certificate2 value = entry.getValue();
					// The first entry in key order becomes the target certificate and also stays
					// in the list. With an empty map the target is unchanged but the list is
					// replaced by an empty one.
					if (counter == 0)
					{
						this.certInfo = value;
					}
					certs.add(value);
					counter++;
				}
			}
			this.setCertificates(certs);
		}
	}
	
	
	/*
	 * Target Certificate
	 */
	public synchronized Certificate2 getCertificate()
	{
		return this.certInfo;
	}
	
	
	/*
	 * Need For Online status
	 */
	public synchronized void setCertificates(Vector<Certificate2> list)
	{
		this.certInfos = list;
	}
	
	
	/*
	 * Need For Online status
	 */
	public synchronized Vector<Certificate2> getCertificates()
	{
		return this.certInfos;
	}
	
	
	/**
	 * Return the whole document
	 * 
	 * @return
	 */
	public XmlDocument getParsedResponse()
	{
		return this.parsedDoc;
	}
	
	
	public void setStatusList(Vector<String> statusMsg)
	{
		if (null != this.statusMessages)
		{
			// The old vector is emptied before it is replaced, so a caller still holding it from
			// getStatusList sees it empty. Passing in the vector already held leaves it empty.
			this.statusMessages.clear();
		}
		this.statusMessages = statusMsg;
	}
	
	
	/**
	 * Returns a a list of status messages
	 * 
	 * @return
	 */
	public Vector<String> getStatusList()
	{
		return this.statusMessages;
	}
}
// end of class
