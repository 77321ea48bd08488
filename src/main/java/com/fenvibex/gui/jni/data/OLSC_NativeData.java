package com.fenvibex.gui.jni.data;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.logging.Log;
import com.fenvibex.management.GuiDialogsManager;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * The COMMIT COMMANDs exchange class
 */
public final class OLSC_NativeData 
{
	/**
	 * Index of this instance in m_instances. doCommit uses it to mark its slot free again.
	 */
	private int 						m_id		= 0;

	private static final String			encoding	= "UTF-8";
	
	/**
	 * A pool of DEF_NUMBER_OF_INSTANCES entries, built on the first getInstance call.
	 */
	private static SessionState[]		m_instances	= null;
	
	private static final int 			DEF_NUMBER_OF_INSTANCES = 100;

	private native int OLSC_Commit( byte[] strXML, CsiqVariant retval, CsiqSecString passw );
	private native ByteBuffer OLSC_GetByteBuffer( String strXML );

	// -----------------------------------------------------------------
	// Constructor.
	// -----------------------------------------------------------------
	private OLSC_NativeData()
	{
		ClassLoaderProxy.setupCL();
	}

	public void RegisterNativesLookup() {
		
	}

	// ---------------------------------------------------------------------------------------
	// SETTER
	// ---------------------------------------------------------------------------------------
	protected void setId( int id ) {
		this.m_id = id;
	}
	
	/**
	 * creates the pool of native instances
	 * @return result code
	 */
	private final static int i_initialize() {
		int l_iResult = 553648129;

		Log.trace( "i_initialize: processing..." );
		Log.trace( "initializing... using DEF_NUMBER_OF_INSTANCES", DEF_NUMBER_OF_INSTANCES );
		
		m_instances = new SessionState[DEF_NUMBER_OF_INSTANCES];
		if ( null == m_instances ) {
			return -520028166;
		}
		
		/** initialize all possible items here!!! */
		for ( int idx = 0; idx < m_instances.length; idx++ ) {

			Log.trace( "creating an instance at index", idx );
			
			m_instances[idx] = new SessionState();
			if ( null != m_instances[idx] ) {													
				// counter and nativeData's id are both the slot index, so slot idx always hands
				// out the instance whose id is idx.
				m_instances[idx].counter = idx;
				m_instances[idx].active  = false;
				
				m_instances[idx].nativeData = new OLSC_NativeData();
				if ( null == m_instances[idx].nativeData ) {
					return -520028166;
				}
				m_instances[idx].nativeData.setId( idx );
			} else {
				return -520028166;
			}
		}
		
		return l_iResult;
	}
	
	public final synchronized static OLSC_NativeData getInstance() {
		Log.debug( "getInstance: processing..." );
		
		OLSC_NativeData l_oData = null;
		
		// Lazy creation runs inside this synchronized method, so the pool is built only once.
		if ( null == m_instances ) {
			Log.trace( "------------ DOING INITIALIZING!!! -------------" );
			int l_iResult = i_initialize();
			if ( 553648129 != l_iResult ) {
				Log.error( "i_initialize failed", l_iResult );
				return l_oData; 
			}
		}

		// Hands out the first free slot and marks it active. With all 100 slots active the result
		// is null, as it is when i_initialize fails.
		for ( int idx = 0; idx < m_instances.length; idx++ ) {
			Log.trace( "checking instance at index", idx );
			if ( !m_instances[idx].active ) {
				Log.trace( "SETTING BUSY TO TRUE!!!!!!! AND RETURNING AN INSTANCE!!!!" );
				m_instances[idx].active = true;
				l_oData = m_instances[idx].nativeData;
				
				break;
			}
		} 
		
		return l_oData;
	}
	
	// -----------------------------------------------------------------
	// Commit method - sends the request to the native layer and
	// returns its response
 	// ----------------------------------------------------------------- 
	public  String doCommit( String reqMsg ) {
		// Commits with a fresh, empty secret string whose position is 0.
		return doCommit( reqMsg, new CsiqSecString() );
	}

	public  String doCommit( String reqMsg, CsiqSecString passw) {
		Log.debug( "OLSC_NativeData: Current Class Loader is: ", this.getClass().getClassLoader().getClass().getName() );
		
		ClassLoaderProxy.setupCL();
		
		Log.debug( "OLSC_NativeData: Current Class Loader is: ", this.getClass().getClassLoader().getClass().getName() );

		String l_sRetVal   = null;
		String l_strParams = reqMsg;
		byte[] b_Params    = null;

		/** print the message length */
		Log.trace( "current message length: " + l_strParams.length() );
		
		/** on errors leave this block, the instance is released below */
		commit:
		{
			try
			{
				b_Params = reqMsg.getBytes(encoding);
			}
			catch (UnsupportedEncodingException e)
			{
				Log.exception( e.toString(), e );
				e.printStackTrace();
				
				break commit;
			}

			Log.trace("doCommit: 2");
			
			CsiqVariant varResp = new CsiqVariant();
			
			// -1 << 30 is -1073741824. It stays set when the native call throws, so the response
			// is then treated as failed.
			int     iResult = -1 << 30; // general failure
			try {
				Log.trace("doCommit: 3, going to send commit...");
				iResult = OLSC_Commit(b_Params, varResp, passw);
				Log.trace("doCommit: i_iResult = " + Integer.toHexString( iResult ) );
			} catch (Exception e) {
				Log.exception( e.toString(), e );
			}

			Log.trace("doCommit: 4");
			
			if (553648129 != iResult) {
				Log.error( "native method OLSC_Commit failed", iResult );
			} else {
				if ( null ==  varResp ) {
					Log.trace( "invalid reference of the response" );
				} else {
					Log.trace("doCommit: 6");
					try {
						l_sRetVal = new String(varResp.byteData,"UTF-8");
						Log.trace("doCommit: 7, return's value length=" + l_sRetVal.length() );
					} catch (UnsupportedEncodingException e) {
						l_sRetVal = null;
						Log.exception( e.toString(), e );
						
						break commit;
					}
					
					/** go and parse for the any "dismiss" command */
					Log.trace("doCommit: going to check for dismiss-command ..." );
					// Runs only after a successful commit, and it scans the request text, not the
					// response.
					checkCommandDismiss(l_strParams);
				}
			}
		}
		
		/** this native instance is free for the next usage */
		synchronized (OLSC_NativeData.class) {
			Log.trace("SETTING BUSY TO FALSE !!!!!");
			// Every path out of the commit block reaches this release, so the slot becomes free
			// even when encoding or the native call fails.
			m_instances[m_id].active = false;
		}
		
		Log.debug( "complete ..." );
		return l_sRetVal;
	}
	
	/** parse a reqMag for an needed command */
	private synchronized void checkCommandDismiss(String l_strParams) { 
		Log.trace( "processing... " );
		if (l_strParams != null) {
			int iLenOfTAB = "session".length();
			
			boolean hasDismiss = false;
			// Either keyword anywhere in the request counts. contains is case-sensitive, so only
			// upper case matches.
			if ( l_strParams.contains("DISMISS")
					||  l_strParams.contains("USER_ABORT" )) {
				hasDismiss = true;
			} else {
				Log.trace( "no dismiss command ... " );
			}
			
			if (hasDismiss) {
				int c = l_strParams.indexOf("session");
				if (c != -1) {
					int d = l_strParams.indexOf(">", c);
					// For request text session="abc"> the id is taken from offset c + 9 up to one
					// character before ">", giving abc.
					if (d != -1) {
						// c  è un punto iniziale (La posizione di start sulla stringa)
						// d  è il punto finale (La posizione di end dalla stringa)
						// iLenOfTAB = "session" è la len della stringa cercata
						// devo sottrarre +2 perchè c'è un "=needed_Str_2_Find<"
						String strID = l_strParams.substring( c+iLenOfTAB+2, d-1 );
						Log.trace("OLSC_NativeData: from  dismiss( or user_abort ) command an extracted session ID="+strID );
						GuiDialogsManager manager = GuiDialogsManager.getInstance();
						if ( null != manager && null != strID ) {
							manager.dialogClosed(strID);
						}
					}
				}
			}// end if (hasDismiss)
			
		}// end if(l_strParams !=null)
	}

	/** returns a byte buffer allocated by the native layer */
	public  ByteBuffer  getAllocatedByteBuffer(String reqMsg) {
		return OLSC_GetByteBuffer(reqMsg);
	}
}// end class:
