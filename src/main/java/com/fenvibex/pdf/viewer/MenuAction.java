/*
 * Turns a menu or key command into a zoom change on the factory's viewer. The action command is
 * compared, ignoring case, with the panel's three zoom command names; any other command is only
 * logged.
 */
package com.fenvibex.pdf.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.fenvibex.logging.Log;

class MenuAction extends AbstractAction
{
  /**
   * Gives access to the viewer that receives the zoom calls.
   */
  final MenuFactory owner;

  MenuAction(MenuFactory factory)
  {
    super();

    owner = factory;
  }
  
  /**
   * 
   * @param e command event
   */
  public void actionPerformed(ActionEvent e)
  {
    String aCmd = null;
    
    aCmd = e.getActionCommand();
    
    Log.debug("processing, action command - " + e.getActionCommand());
    
    // zoom to width
    if (aCmd.equalsIgnoreCase( PdfViewerPanel.fitWidthCommand ))
    {
      owner.viewer.zoomToWidth();
    }
    else
    // zoom to actual
    if (aCmd.equalsIgnoreCase( PdfViewerPanel.actualSizeCommand ))
    {
      owner.viewer.zoomToActual();
    }
    else
    // zoom to page
    if (aCmd.equalsIgnoreCase( PdfViewerPanel.fitPageCommand ))
    {
      owner.viewer.zoomToPage();
    }
  }
}
