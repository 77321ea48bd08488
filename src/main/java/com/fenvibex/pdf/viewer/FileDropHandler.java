package com.fenvibex.pdf.viewer;

import java.awt.List;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;

class FileDropHandler extends DropTargetAdapter {
	// <--	
	final PdfViewerApp    app;
    //
    FileDropHandler(PdfViewerApp pdfViewerApp) {
		super();
		this.app = pdfViewerApp;
	}
    
	public void drop(DropTargetDropEvent dtde) {    	
        // Choose a data flavor to handle the drop.		
        DataFlavor flavor = chooseDropFlavor(dtde);

        if (null == flavor) {
        	if(Log.isDebugEnabled()) {Log.error(getClass().getName() +" No flavor match found");};
        	dtde.rejectDrop();
        	return;
        }
        if (Log.isDebugEnabled()) {Log.debug("Chosen data flavor is "+flavor.getMimeType());};
        
        Object transferData = null;
        try {
           	// accept the event to start the transfer
        	dtde.acceptDrop(DnDConstants.ACTION_COPY);
            // get the data
        	transferData = dtde.getTransferable().getTransferData(flavor);
            //
        	if(null == transferData) throw new NullPointerException();
		} catch (Throwable e) {                  	
           	if(Log.isDebugEnabled()) {
			    Log.error(getClass().getName() +" Couldn't get transfer data: " + e.getMessage());
			    e.printStackTrace();
			}
           	ErrorHandler2.getInstance().report(e,null, ErrorHandler2.LEVEL_ERROR);
            dtde.dropComplete(false);
            return;
		}
    	
        dtde.dropComplete(true);

        // convert the transfer data to a string
        String droppedFiles;
        if (transferData instanceof java.util.List && !((java.util.List<?>) transferData).isEmpty()) {
            // take the first of the dropped files
            droppedFiles = ((java.util.List<?>) transferData).get(0).toString();
        } else {
            droppedFiles = transferData.toString();

            // remove array delimiters, if necessary
            if (droppedFiles.endsWith("]")){
                droppedFiles = droppedFiles.substring(1, droppedFiles.length()-1);
            }
        }
        
        // collect the file name in an AWT list
        List fileList = new List();
        fileList.add(droppedFiles);
        
        // if a valid list has been dropped, open the document
        if (fileList.getItemCount() > 0) {
        	// above added a single line
        	String dropFilename = fileList.getItem(0);
        	File filedropped = new File(dropFilename);
            String filename = filedropped.getAbsolutePath();
            app.m_mainViewerPane.openFile(filename);
        }
        // if no file is specified, show a message
        else {
        	app.m_resources.showMessageWithTitle(app.m_language.getText("ID_TXT_ERROR_FILE_NOT_SPECIFIED"), 3,app.m_language.getText("ID_TXT_PDF_VIEWER"));
        	if (Log.isDebugEnabled()) {Log.error(getClass().getName() + " no file has been specified!");}
        }
        
        app.m_mainViewerPane.updateButtons();
    }


    private DataFlavor chooseDropFlavor(DropTargetDropEvent dtde) {
		DataFlavor flavor = null;
		if (!dtde.isLocalTransfer() && dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			flavor = DataFlavor.javaFileListFlavor;
		} else {
		    if(Log.isDebugEnabled()) {Log.error(getClass().getName() +" returning NULL from chooseDropFlavor");};
		}
		return flavor;
	}
	// -->
}
