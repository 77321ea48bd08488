/*
 * Sends one prepared command string to the native data interface and drops the reply. A missing
 * native library is logged, not thrown. The dialog runs it on its own thread to send the ePA
 * selection.
 */
package com.fenvibex.cert.chooser;

import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

/*
	Sends a command to the native data interface.
*/
public class CommitTask implements Runnable {
	final   CertChooserDialog owner;
	private String 			  commitData;
	
	protected CommitTask( CertChooserDialog owner, String newCommitData ) {
		this.owner = owner;
		this.commitData = null;
		commitData = newCommitData;
	}
	
	public void run() {
		try {
			OLSC_NativeData.getInstance().doCommit( commitData );			
		} catch( UnsatisfiedLinkError err ) {
			Log.error( err.toString(), err );
		}
	}
}
