package com.fenvibex.ui;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel that applies the contrast settings;
 * a disabled panel uses the default panel background.
 *
 */
@SuppressWarnings("serial")
public class ContrastPanel extends JPanel {
   
   /**
    * Constructor
    */
   public ContrastPanel(){
      super();
      // run() executes on the calling thread; no thread is started.
      new ContainerContrastThread(this).run();
   }
   
   /**
    * Refresh contrast
    */
   public void refreshContrast(){
      new ContainerContrastThread(this).run();      
   }
   
   /**
    * Set enabled
    */
   @Override
   public void setEnabled( final boolean e ){
      super.setEnabled( e );
      
      if ( !e ){
         // A disabled panel uses the look and feel panel background whether or not contrast is on.
         setBackground( UIManager.getColor ( "Panel.background" ) );
         repaint();
      }     
      else if ( e == true ){
         if  ( isEnabled() == true ){
            // Enabled again, so the contrast colors are reapplied.
            refreshContrast();
         }else{
            setBackground( UIManager.getColor ( "Panel.background" ) );
            repaint(); 
         }
      }
   }
}
