/*
 * Option pane that reads the contrast flag and scaling factor from AccessibilitySettings when
 * built, after making sure SignEnvironment exists and applying the theme's color scheme.
 * createDialog places the pane in a MessageDialog and wires three listeners that share the pane's
 * value. On first activation the initial value is selected, each showing resets the value to
 * uninitialized, and a real chosen value hides the dialog. The stored contrast flag then decides
 * which styling steps run before refresh starts a UI update on a new thread.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.UiTheme;
import com.fenvibex.a.ui.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * Option pane whose dialogs follow the contrast
 * and scaling settings.
 *
 */
@SuppressWarnings("serial")
public class DialogOptionPane extends JOptionPane {
   
   private boolean resizable = true;
   
   private boolean contrastMode = false;
   private int fontSize = 0;
   private Dimension originalSize = null;
   private boolean enabled = true;
   
   /**
    * Construtor.
    * Create OptionDialog and set Contrast Mode and Font Size.
    */
   public DialogOptionPane(){
      loadSettings();
   }
   /**
    * Apply color and font settings
    */
   private synchronized void loadSettings() {
    
      Logger2.logDebug( "processing ..." );

      // This is called for its side effect: the first call creates the settings store and saves
      // the original UI defaults before the color scheme changes them.
      SignEnvironment.getInstance();
      
      contrastMode = AccessibilitySettings.getInstance().isContrastOn();
      
      fontSize = AccessibilitySettings.getInstance().getScalingFactor();
      
      UiTheme.getInstance().applyColorScheme();
   }
   /**
    * Creates a MessageDialog holding this pane. 
    */
   @Override
   public JDialog createDialog( Component parentComponent, String title ){
      
      Logger2.logDebug(" processing ..." );

      // A parentless dialog is built first and kept when the parent is null or is neither a JFrame
      // nor a JDialog.
      MessageDialog dialog = new MessageDialog( title );
      if ( parentComponent instanceof JFrame ) {
         dialog = new MessageDialog( ( JFrame ) parentComponent, title );
      }else if ( parentComponent instanceof JDialog ){
         dialog =  new MessageDialog( ( JDialog ) parentComponent, title );
      }

      dialog.setResizable( resizable );
      
      final MessageDialog dialogWindow = dialog;
      Container contentPane = dialogWindow.getContentPane();
      
      contentPane.setLayout( new BorderLayout() );

      contentPane.add( this, BorderLayout.CENTER );

      int style = JRootPane.QUESTION_DIALOG;
      boolean hasDecorations =
         ( JDialog.isDefaultLookAndFeelDecorated() &&
         UIManager.getLookAndFeel().getSupportsWindowDecorations() );

      if ( hasDecorations ){
         dialogWindow.setUndecorated( true );

         // getRootPane finds the root pane above this pane, which after the add above is the
         // dialog's own, so the look and feel draws the title bar.
         getRootPane().setWindowDecorationStyle( style );
      }

      dialogWindow.addWindowListener( new WindowActivationListener( this ) );
      dialogWindow.addComponentListener( new DialogShownListener( this ) );
      
      // The value listener hides this dialog once a value is chosen. Together with the shown
      // listener, this lets the dialog be shown again and report a fresh choice.
      this.addPropertyChangeListener( new DialogValueListener( this, dialogWindow ) );

      applyContrastMode();
      
      return dialog;
   }
   /**
    * sets dialog to resizable
    * @param resizable boolean
    */
   public void setResizable( boolean resizable ){
         this.resizable = resizable;
   }
   /**
    * paints with text antialiasing
    */
   @Override
   public void paintComponent( Graphics g ){
      Graphics2D g2d = (Graphics2D) g;
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, 
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON );               
      super.paintComponent( g2d );
   }
   /**
    * apply color and font settings
    */
   private synchronized void applyContrastMode(){
      Logger2.logDebug( "processing ..." );

      // Both branches call refresh in finally, so the UI update starts even if a styling step
      // throws.
      if ( contrastMode == true ){
         try{
            ThreadLauncher.startPlainThread();
            ComponentStyler.getInstance().updateCheckIcons( DialogOptionPane.this );
            ComponentStyler.getInstance().updateContrastColors( DialogOptionPane.this );
            ThreadLauncher.startGraphicsThread();
         }catch (Exception ex) {
            Logger2.logException( ex.getLocalizedMessage(), ex );  
         }
         finally {
            refresh();
         }
      }else{
         try{
            ThreadLauncher.startPlainThread();
            ThreadLauncher.startSynchronizedThread();
         }catch (Exception ex) {
            Logger2.logException( ex.getLocalizedMessage(), ex ); 
         } finally {
            refresh();
         }
      }      
   }
   /**
    * update component UI
    */
   public synchronized void refresh() {
      Logger2.logDebug( "processing ..." );
         
      // The update runs on a new thread, so refresh returns before it finishes.
      new Thread( new ComponentUiUpdateThread( this )).start();
   }
}
