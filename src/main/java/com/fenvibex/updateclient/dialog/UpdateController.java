/*
 * Drives one update job along one of two paths chosen by job.isInteractive(). When that returns
 * true, start begins the download at once and polls a volatile flag until onCommitResult sets it.
 * Otherwise start opens a modal module-selection dialog over an iconified frame, and the Update
 * button starts the download only when some module is selected. Both paths end in onCommitResult
 * or onAbort, which call finish to hide the dialog, pass the status and job id to the
 * CommitHandler and dispose the windows. setResultListener must be called before any result
 * arrives, since reportStatus and finish use the handler without a null check.
 */
package com.fenvibex.updateclient.dialog;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.updateclient.UpdateJob;
import com.fenvibex.updateclient.UpdateModule;
import com.fenvibex.updateclient.common.MessageBoxes;
import com.fenvibex.updateclient.common.UpdateListener;
import com.fenvibex.updateclient.selection.ModuleSelectionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Controller class for dialog with ProgressBar
 */
public class UpdateController implements UpdateListener, ActionListener {
	/**
	 * volatile so that the write in onCommitResult, made on whatever thread delivers the result,
	 * is seen by the polling loop in start.
	 */
	private volatile boolean done = false;
	
	/** UpdateJob for UpdateModules. */
	private UpdateJob			job		          = null;
	private ModuleSelectionPanel selectionPanel    = null;
	private BaseDialog  dialog	                  = null;	
	private Vector<UpdateModule> modules          = null;
	
	private DownloadTask downloadTask             = null;
	/**
	 * Cleared by checkWriteRights; when false, onAbort finishes without asking the user.
	 */
	private boolean writable                       = true;
	/**
	 * Receives the version report and the final commit status; set through setResultListener.
	 */
	private CommitHandler                resultListener   = null;
	
	public UpdateController(UpdateJob job) {
		this.job = job;
	} // end constructor

	public void start() {
		modules = job.loadModules();
		if ( job.isInteractive() ) {
		    startDownload();
		    // Blocks the calling thread in 100 ms steps until done is set. An interrupt sets the
		    // thread's interrupt flag again and leaves the loop early.
		    while ( !done ) {
		        try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
		    }
		} else {
			// Returns only once the modal dialog is hidden, for example by finish.
			showWindow();	
		}
	} // end start

	private void showWindow() {
		// Never made visible; it serves as the dialog's owner and carries the title and icon, and
		// disposeWindow later gets it back through dialog.getParent().
		JFrame frame = new JFrame();
		ImageIcon icon = SwingUiHelper.loadImageIcon("OLLogo_32x32.png");
		String title = MessageBoxes.translate( "ID_TXT_UPDATECLIENT_SELECTIONPANEL_BTN" );
		frame.setTitle( title );
		frame.setIconImage(icon.getImage());
		frame.setResizable(false);
		frame.setExtendedState(JFrame.ICONIFIED);
		
		dialog = new BaseDialog(frame, true);
        dialog.setIconImage(icon.getImage());           
        dialog.setLayout( new BorderLayout() );
        selectionPanel = new ModuleSelectionPanel(this.modules, this);
        dialog.add(selectionPanel, BorderLayout.CENTER);
        dialog.setTitle( title );
        dialog.setSize( new Dimension( 600, 230 ) );
        dialog.setResizable( false );
        dialog.setModal( true );
        dialog.setAlwaysOnTop( true );

        DialogWindowListener dWlisten = new DialogWindowListener(this);
        dialog.addWindowListener(dWlisten);

        // On a modal dialog, this call blocks until the dialog is hidden.
        dialog.setVisible( true );
	}
	
	/**
	 * Tests the process's working directory. selectionPanel must already exist, so this can only
	 * run after showWindow has built it.
	 */
	final void checkWriteRights() {
		File location = new File("./");
		Log.debug("Can Write: " + location.canWrite());
		if ( ! location.canWrite() ) {
			writable = false;
			MessageBoxes.showWarning( MessageBoxes.translate( "ID_TXT_UPDATECLIENT_NO_RIGHTS" ) );
			this.setPanelEnabled( false );
			selectionPanel.disableAll();
		}
	}
	
	/**
	 * Counts the selected modules and hands a non-zero count to the panel; with none selected it
	 * returns false and leaves the panel unchanged.
	 */
	private boolean hasSelectedModules() {
		Log.debug("processing ...");
		int selectCount = 0;
		//check if updates are selected
		for ( int i=0; i<modules.size(); i++ ) {
			if ( modules.get(i).isSelected() ) {
				Log.debug("Modul " + modules.get(i) + " is selected");
				selectCount++;
			}
		}
		if ( selectCount > 0 ) {
			Log.debug("Selected = " + selectCount);
			selectionPanel.setSelectedCount(selectCount);
			return true;
		}
		
		return false;
	}
	
	private void startDownload() {
	    Log.debug("startDownload()");
	    
	    downloadTask = new DownloadTask(this);
	    downloadTask.execute();
	}
	
	/**
	 * Only a successful commit sends the version report first. In both cases done is set last,
	 * after finish, so start's loop ends only once the windows are closed.
	 */
	public void onCommitResult( boolean status ) {
	    if ( status ) {
	        reportStatus();
	        Log.debug( "Commit status ok" );
	        finish( "commit_ok" );
	    } else {
	        Log.debug( "Commit status failed");
	        finish( "commit_failed" );
	    }
	    done = true;
	}
	
	public void setProgress( int value ) {
		selectionPanel.setProgress( value );
	}
	
	public void setProgress( int value, int cookie ) {
		selectionPanel.setProgress( value, cookie );
	}
	
	/**
	 * Sends the job id plus a map holding updates_count and, for each module id, the Base64 of
	 * "version;checksum". For example, version 2.1 with checksum ab12 becomes the encoding of
	 * "2.1;ab12". getBytes uses the platform default charset.
	 */
	public void reportStatus() {
	    Log.debug("processing...");
	    Map<String, String> versions = new HashMap<String, String>();
	    
	    String count = Integer.toString( job.getUpdateCount() );
	    versions.put( "updates_count", count);
	    Log.debug("ID = updates_count, value = ", count );
        
        for ( int i=0; i<modules.size(); i++ ) {
            UpdateModule module = modules.get( i );
            StringBuffer buf = new StringBuffer();
            buf.append( module.getVersion() ).append( ";" ).append( module.getChecksum() );
            String b64 = Base642.encode( buf.toString().getBytes() );
            
            versions.put( module.getId(), b64 );
            Log.debug("ID = " + module.getId() + ", value = " + buf.toString() + ", B64-value = " + b64 );
        }
        
	    resultListener.sendDownloaded( job.getJobId(), versions );
	}
	
	/**
	 * dialog is null on the path where start skips showWindow, hence the check; the commit is
	 * dispatched before the windows are disposed.
	 */
	public void finish( String status ) {
		if ( null != dialog ) {
			Log.debug("setVisible false");
			dialog.setVisible(false);
		}
		resultListener.dispatchCommit( status, job.getJobId() );
		disposeWindow();
	} // end finish
	
	public void disposeWindow() {
		// Only the non-interactive path created the frame and dialog, so disposal is skipped
		// otherwise.
		if ( !job.isInteractive() ) {
			Log.debug("dispose frame");
		    JFrame pFrame = (JFrame) dialog.getParent();
	        dialog.dispose();
	        pFrame.dispose();
	        Log.debug("end of dispose");
		}
	} // end dispose

	public void actionPerformed(ActionEvent e) {
		//Interpret the action
		if ( e.getActionCommand().equalsIgnoreCase("update") ) {
			Log.debug("update button gedruckt");
			
			if ( hasSelectedModules() ) { // selected modules
				// Both buttons stay disabled for the rest of the run, so neither a second download
				// nor an abort can be started from these buttons.
				selectionPanel.setUpdateEnabled( false );
				selectionPanel.setAbortEnabled( false );
				
				//start downloading
				startDownload();
			} else { // no selection, warning
				MessageBoxes.showWarning( MessageBoxes.translate( "ID_TXT_UPDATECLIENT_MSGBOX_NOUPSELECTED_WARN" ) );
			}
		} else if ( e.getActionCommand().equalsIgnoreCase("abort") ) {
			onAbort();
		} 
	}
	
	/**
	 * Only toggles the Update button; checkWriteRights disables the rest of the panel through
	 * disableAll.
	 */
	public void setPanelEnabled( boolean value ) {
		(selectionPanel).setUpdateEnabled( value );
	}
	
	final void onAbort() {
		// With write rights missing, the job ends as a user abort without asking for confirmation.
		if ( ! writable ) {
			finish("commit_userabort");
			return;
		}
		
		int choice = MessageBoxes.confirmUserAbort();
		// "no" keeps the update running, any other answer aborts
		if ( JOptionPane.NO_OPTION == choice ) {
			Log.debug("Update continue, choosed option = " + choice );
			return;
		}
		Log.debug("window closing ...");
		
		// downloadTask stays null until a download has started.
		if ( null != downloadTask ) {
		    downloadTask.abort();
		}
		finish("commit_userabort");
	}
	
	public boolean isInteractive() {
		return job.isInteractive();
	}
	
	/**
	 * Returns the controller's own Vector, so callers see and change the same module objects.
	 */
	public Vector<UpdateModule> getModules() {
	    return this.modules;
	}

    public void setResultListener( CommitHandler listener ) {
        this.resultListener = listener;
    }
	
	
} // end Controller class
