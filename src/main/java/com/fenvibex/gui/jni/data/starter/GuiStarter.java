/*
 * Turns an XML request in UTF-8 bytes into a started dialog. The bytes are parsed with one shared
 * SAX parser into a map, and the command and session are checked. The factory then supplies a task
 * for the command, the dialogs manager registers it under the session, and the task is run on the
 * calling thread. Every outcome is reported as an int status, and each failure returns its own
 * status before any dialog is started. For the certificate manager command, an already active
 * dialog causes a native dismiss command to be sent instead of a second start.
 */
package com.fenvibex.gui.jni.data.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.management.GuiDialogsManager;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GuiStarter
{
	private static SAXParser m_parser = null;
	private static DialogStarterFactory m_dlgStarterFactory = null;
	
	/**
	 * Runs once when the class loads; if creating the parser fails, the error is only logged and
	 * m_parser stays null.
	 */
	static
	{
		m_dlgStarterFactory = DialogStarterFactoryImpl.getInstance();
		try 
		{
			SAXParserFactory 	factory;

			factory = SAXParserFactory.newInstance();
			// the input never needs external entities, so they are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 
			m_parser = factory.newSAXParser();
		} 
		catch (Exception e)
		{
			Log.error("caught ex", e);
		}
	}

	public static int startGui(byte[] inp)
	{
		// Initial status, kept and returned only when a task was obtained, registered and run;
		// every other path overwrites it.
		int 			result = 553648129;
		ClassLoaderProxy.setupCL();
		Log.info("processing GuiStarter.startGui() ... ");
		Log.debug("1");
			if (null != inp && 0 != inp.length)
			{
				StarterXmlHandler 	xmlhandler;
				String 				inpstr;
					
					// A new handler is made for each call, so parsed data is never shared between
					// requests.
					xmlhandler = new StarterXmlHandler();
				
				Log.debug("CsiqXMLMsgHandler created!");
				{
					StringReader 	Stream = null;
				
					try
					{
						inpstr = new String(inp, "UTF-8");
					}
					catch (UnsupportedEncodingException ue)
					{
						Log.error("string creation failed", ue);
						result = -520028164;
						Log.trace("returning", Integer.toHexString(result));
						return (result);
					}
				
					Log.debug("being about to create an instance of StringReader");
					Stream = new StringReader(inpstr);
					InputSource src = null;
					Log.debug("creating an instance of InputSource");
					src = new InputSource(Stream);
					if (null == src)
					{
						result = 0;
						Log.error("invalid InnputSource reference", Integer.toHexString(result));
					}
					else
					{
						Map xmldata = null;
								
						try
						{
							Log.debug("startGui: start parsing ...");
							// SAXParser instances are not thread safe, so both the parse and the
							// read of the handler's map are serialised on the shared parser.
							synchronized (m_parser)
							{
								m_parser.parse(src, xmlhandler);
								Log.debug("startGui: getting data from handler...");
								xmldata = xmlhandler.getData();
							}
						}
						catch (SAXException e)
						{
							Log.error("caught ex", e);
							result = -520028161;
							Log.error("parsing of the input failed", Integer.toHexString(result));
							Log.trace("returning", Integer.toHexString(result));
							return (result);
						}
						catch (IOException e)
						{
							Log.error("caught ex", e);
							result = -520028161;
							Log.error("parsing of the input failed", Integer.toHexString(result));
							Log.trace("returning", Integer.toHexString(result));
							return (result);
						}
					
						if (xmldata == null)
						{
							result = -520028174;
							Log.error("getting parsed data failed", Integer.toHexString(result));
						}
						else
						{
							// The command comes from a property element and the session from the
							// message attribute, as StarterXmlHandler stores them.
							String strCmd = (String)xmldata.get("command");
							String strSessionID = (String)xmldata.get("session");
							if (null == strCmd || 0 == strCmd.trim().length())
							{
								result = -520028174;
								Log.error("invalid or missing command", Integer.toHexString(result));
							}
							else
							{
								if (null == strSessionID || 0 == strSessionID.trim().length())
								{
									result = -520028174;
									Log.error("invalid or missing gui session id", Integer.toHexString(result));
								}
								else
								{
									if (Log.isDebugEnabled())
									{
										Log.debug("processing command: " + strCmd);
										Log.debug("using session id: " + strSessionID);
									}
									// check if dialog is still running!  
									boolean dialogAlreadyActive = false; 
									String starterClass = null;
									Runnable dlgToRun = null;
									// The active check and the registration with the dialogs
									// manager happen under one lock, so two requests for the
									// certificate manager cannot both see it inactive and both
									// start it.
									synchronized (m_dlgStarterFactory)
									{
									// Only this command, matched case-insensitively, is checked
									// for an active instance; any other command is started without
									// the check.
									if(strCmd.equalsIgnoreCase( "ShowCertManager" ) )
									{
										Log.debug("check if CertificatesManager is active ...");
										synchronized (m_dlgStarterFactory)
										{
											starterClass = m_dlgStarterFactory.getStarterClassName( strCmd );
											dialogAlreadyActive = checkupRunnable( starterClass );
										}
									}
									
									if(true == dialogAlreadyActive)
									{
										Log.debug("can't start, dialog is already active!  ");
										Log.debug("going to send dismiss by reason active for the currently sesion id=" + strSessionID );
										sendDismissActive( strSessionID );
										result = -520028399;
									}
									else
									{
										Runnable dlg;
										Log.debug("getting the runnable object");
										dlg = m_dlgStarterFactory.getStarter(strCmd, xmldata);
										Log.debug("got the runnable object! ");
										if (null == dlg)
										{
											result = -520028415;
											Log.error("corresponding start not found", Integer.toHexString(result));
										}
										else
										{
											Log.debug("the runnable object - " + dlg.getClass().getName() );
											Log.debug("GuiStarter.startGui: 100");
											GuiDialogsManager 	dlgmgr;
											
											dlgmgr = GuiDialogsManager.getInstance();
											if (null == dlgmgr)
											{
												result = -520028174;
												Log.error("invalid GuiDialogsManager reference", Integer.toHexString(result));
											}
											else
											{
												dlgmgr.start(dlg, strSessionID);
												Log.debug("GuiStarter.startGui: 105");
												dlgToRun = dlg;
											}
										}
									}
									}
									if (null != dlgToRun)
									{
										Log.debug("GuiStarter.startGui: 110");
										// Runs outside the factory lock, so a long-running dialog
										// does not block other requests from being started.
										dlgToRun.run();
										Log.debug("GuiStarter.startGui: 115");
									}
								}
							}
						}
					}
				}
			}
			else
			{
				result = -520028164;
				Log.error("missing od invalid input parameter", Integer.toHexString(result));
		}
		Log.trace("returning", Integer.toHexString(result));
		return (result);
	}

	/**
	 * Builds a dismiss command for the session and commits it through the native data object. An
	 * UnsatisfiedLinkError from a missing native method is logged and not rethrown, so the
	 * caller's status is unaffected.
	 */
	protected static void sendDismissActive(String strSessionID)
	{
		String 				strCmd;

		strCmd = NativeCommandBuilder.getInstance().dismissActive( strSessionID );
		try
			{
				OLSC_NativeData 	objNativeData;
		
				objNativeData = OLSC_NativeData.getInstance();
				objNativeData.doCommit( strCmd );
			}
			catch( UnsatisfiedLinkError e )
			{
				Log.error(e.toString(), e);
			}
	}

	/**
	 * Asks the dialogs manager whether a dialog with the given starter class name is already
	 * active; the name is null when the command has no mapped class.
	 */
	protected static boolean checkupRunnable( String strStarterClass )
	{
		GuiDialogsManager dlgMgr = GuiDialogsManager.getInstance();
		Log.debug("check active dialog for the class name >" + strStarterClass + "<" );
		boolean rcBusy = dlgMgr.isDialogAlreadyActive( strStarterClass );
		if(false == rcBusy)
		{
			Log.debug("going to start dialog");
		}
		else
		{
			Log.debug("dialog is already active, going to dismiss ");
		}				
		return rcBusy;
	}

}
