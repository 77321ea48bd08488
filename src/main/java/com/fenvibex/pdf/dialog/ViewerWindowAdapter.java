package com.fenvibex.pdf.dialog;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerController;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

public class ViewerWindowAdapter extends WindowAdapter
{
  private PdfViewerController viewerController = null;
  private PdfViewerDialog  dialog = null;
  /**
   * Constructor for viewer. The parameter map includes a list of keys to detail the viewer to
   * display such data as a BASE64 encoded P7, signature data to show to the user.
   * 
   * @param params map containing the parameters for the viewer
   */
  public ViewerWindowAdapter(Map params)
  {
	Log.info(" processing ...");
	try
	{	
		dialog = new PdfViewerDialog(params);
	    viewerController = dialog.getViewerController();		
		// Registered so that any close that fires windowClosed ends in dismiss().
		dialog.addWindowListener(this);
		Log.info("going to display ...");
		dialog.showViewer(); 
	}
	catch (Exception e)
	{
		Log.error(e.toString(), e);
		dismiss();
	}
  }
  @Override
  public  void windowClosed(WindowEvent e) 
  {  
	Log.info("windowClosed ...");
	dismiss();
  }
  public void dismiss()
  {
	Log.info("processing ...");
    // execute native command
    if (viewerController != null)
    {
    String command = NativeCommandBuilder.getInstance().dismissOk(viewerController.getSessionId());
    Log.info("send dismiss ( by reason OK )>" + command + "<");
    // A missing native library is only logged, so the dialog is still closed and released.
    try
    {
        OLSC_NativeData.getInstance().doCommit(command);
    }
    catch (UnsatisfiedLinkError ulee)
    {
    	Log.error( ulee.toString(), ulee);    	
    }
    }
    // dispose resources
    if (dialog != null)
    {
    dialog.closeViewer();
    // Removing the listener keeps the windowClosed event posted by dispose() from running
    // dismiss() a second time.
    dialog.removeWindowListener(this);
    dialog.dispose();
    }
    System.gc();

  }
}
