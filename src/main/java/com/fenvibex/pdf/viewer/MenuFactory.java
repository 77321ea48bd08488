/*
 * Builds menu items for the PDF viewer panel and handles the file-open and help requests behind
 * them. Plain items send their command to the panel, which is their listener. Items with several
 * shortcuts carry a MenuAction instead, and every keystroke is also registered in the main frame's
 * root pane, so the keys work anywhere in the window. Help either shows a message dialog or starts
 * a background job, depending on the controller's retry count.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.res.HelpWindow;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.res.font.HelpManagerJobRunner;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuFactory
{
  /**
   * Package-visible so MenuAction can reach the zoom methods. It is also the listener for items
   * from createMenuItem and the source of the main frame.
   */
  PdfViewerPanel     viewer         = null;     
  
  private HelpWindow      helpWindow     = null;
  
  private LanguageManager resources      = null;
  private PdfViewerController     context        = null;
  
  
  public MenuFactory(PdfViewerPanel viewer, PdfViewerController controller)
  {
    this.viewer  = viewer;
    context      = controller;
    resources    = context.getResources();
    
    ClassLoaderProxy.setupCL();
  }
  
  public JMenuItem createMenuItem(String text, String icon, int mnemonic, KeyStroke ks, String aCmd)
  {
    JMenuItem item = new JMenuItem(text);
    item.setActionCommand(aCmd);
    item.addActionListener(viewer);

    // A null keystroke, a null icon or a mnemonic of -1 each mean that setting is left out.
    if (null != ks)
    {
      item.setAccelerator(ks);
    }
    
    if (null != icon)
    {
      // An icon lookup failing with NullPointerException is reported through ErrorHandler2, and
      // the item is still returned without an icon.
      try
      {
        item.setIcon( SwingUiHelper.loadImageIcon(icon));
      }
      catch (NullPointerException ex)
      {
        ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
      }
    }

    if (mnemonic != -1)
    {
      item.setMnemonic(mnemonic);
    }
    
    return item;
  }
  
  public JMenuItem createMenuItemWithShortcuts(String text, String icon, int mnemonic, KeyStroke[] kss, String aCmd)
  {
    Log.debug("processing ...");
    
    Action action = new MenuAction(this);
    
    action.putValue(Action.ACTION_COMMAND_KEY, aCmd);
    action.putValue(Action.NAME, text);
    // Only the first keystroke becomes the visible menu accelerator; all of them are bound through
    // the input map below.
    action.putValue(Action.ACCELERATOR_KEY, kss[0]);
    
    if (mnemonic != -1)
    {
      action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
    }
    
    JMenuItem item = new JMenuItem(action);
    
    
    if (null != kss)
    {
      JFrame mainFrame = viewer.getFrame();
      
      if (null != mainFrame)
      {
        try
        {
          // WHEN_IN_FOCUSED_WINDOW bindings fire while any component of the frame has focus. Each
          // keystroke maps to the command string, and the action map maps that string to this
          // action.
          InputMap  inputMap  = mainFrame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
          
          Log.debug("input map size = " + inputMap.size());
          
          ActionMap actionMap = mainFrame.getRootPane().getActionMap();
          
          
          for (int i = 0; i < kss.length; i++)
          {
            KeyStroke ks = kss[i];
            
            Log.debug("put an item = " + ks.toString());
            
            inputMap.put(ks, aCmd);
          }
          
          
          if (mnemonic != -1)
          {
            Log.debug("puts mnemonic  ");
            
            // The mnemonic is also bound as a bare key with no modifiers. For example, mnemonic
            // KeyEvent.VK_W makes a plain W trigger the action in the window.
            inputMap.put(KeyStroke.getKeyStroke(mnemonic, 0), aCmd);
          }

          actionMap.put(aCmd, action);
          
          Log.debug("result input map size = " + inputMap.size());
        }
        catch (Exception exc)
        {
          Log.error(exc.toString(),exc);
        }
      }
    }

    
    if (null != icon)
    {
      try
      {
        item.setIcon( SwingUiHelper.loadImageIcon(icon));
      }
      catch (NullPointerException ex)
      {
        ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
      }
    }

    return item;
  }
  
  
  
  public String showOpenFileDialog()
  {
    // One filter labelled PDF accepts nine extensions: pdf, tif and tiff, plus text and script
    // types. The chosen path comes back from FileDialogs as a string.
    FileFilter af = new FileFilter("PDF", resources.getText("ID_TXT_PDF_FILES"));
    
    af.addExtension("pdf");
    af.addExtension("tif");
    af.addExtension("tiff");
    
    af.addExtension("txt");
    af.addExtension("xml");
    af.addExtension("log");
    af.addExtension("ini");
    af.addExtension("bat");
    af.addExtension("sh");

    FileDialogs fd      = new FileDialogs(resources, context.getSettings() );
    return fd.showOpenFileDialog( af, resources.getText("ID_TXT_FILE_OPEN") );
  }
  
  
  
  public void showHelp()
  {
    // At a retry count of exactly 2, the help text is shown in a message dialog instead of
    // starting the help job.
    if (context.getRetryCount() == 2)
    {
      showHelpDialog();
    }
    else
    {
      Runnable r = new HelpManagerJobRunner();
      
      Thread t = new Thread(r);
      
      t.setName("HelpManager");
      
      t.start();
      
      // The thread is registered with the controller after it has been started.
      context.addThread(t);
    }
  }
  
  
  
  private void showHelpDialog()
  {
    String help     = null;
    
    System.getProperty("line.separator");
    
    String help2 = resources.getText("ID_TXT_HELP2");
    
    // message type, changed when a help text is available
    int iType = 3;
    
    // Without an ID_TXT_HELP2 text, the dialog keeps type 3 and receives a null message.
    if (null != help2)
    {
      iType = 2;
      help = help2;
    }
    
    context.getSettings().showMessageWithTitle( help,
                                                iType,
                                                resources.getText( "ID_TXT_PDF_VIEWER" ));
  }
  
  
  
  public void disposeHelpWindow()
  {
    // Clearing the field makes a second call do nothing.
    if (null != helpWindow)
    {
      helpWindow.dispose();
      helpWindow = null;
    }
  }
}
