/*
 * Gives labels, buttons, text components and tab contents an accessible name and description taken
 * from their text, and sets a tooltip cut to the screen width. run only queues
 * AccessibleTreeRunnable on the event dispatch thread, which passes the stored container to
 * makeComponentsAccessible. That method recurses into every child, so the whole tree below the
 * container is walked. run returns, and logs completion, before any component is changed.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.UiTheme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Task that makes a component tree accessible.
 * Will set tool tips ( same as description ).
 *
 */
public class AccessibleTreeTask implements Runnable {

   /**
    * Container to inspect
    */   
   Container container = null;
   /**
    * Create an accessible tree task
    * @param container Inspect this container
    */
   AccessibleTreeTask( final Container container ){
      this.container = container;
   }

   /*
    * launch all modifications in event dispatch thread
    * since we are accessing and modifying swing components.
    */
   public void run(){   
      Logger2.logDebug( " processing .." );

      try {
         // invokeLater returns at once; all reads and writes of Swing components happen later on
         // the event dispatch thread.
         SwingUtilities.invokeLater( new AccessibleTreeRunnable( this ));
      } finally {
         Logger2.logDebug( " in completed Thread.name -> " + Thread.currentThread().getName() );
      }
   }   
   /**
    * Halves the string until it fits the screen width and appends "..."
    * @param string
    * @return
    */
   private String truncateToFit( final String string, final Component comp ){
      // The limit is the full screen width in pixels, measured with the theme's plain font rather
      // than the component's own font.
      final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int maxWidth = screenSize.width;
      FontMetrics fm = comp.getFontMetrics( UiTheme.getInstance().getPlainFont() );
      String s = string;
      // Each pass keeps the first half of the characters, so a 300-character string too wide for
      // the screen is tried at 150, then 75, until it fits.
      while( maxWidth < SwingUtilities.computeStringWidth( fm, s )) {
         s = s.substring( 0, s.length()/2 );
      }
      // "..." is appended only when the text was shortened.
      return s.length() == string.length() ? s : s + "...";
   }   
   /**
    * Go through container to find some text and make it
    * accessible.
    * Will assign a tool tip and an accessible context.
    */
   final synchronized void makeComponentsAccessible( final Container comp ){
         
      Logger2.logDebug( "processing ..." );
      
      Logger2.logDebug( "Comps size = " + comp.getComponentCount() );
      
     Component[] comps =  comp.getComponents();
     
     for ( Component component : comps ){

        Logger2.logDebug( "currently component " + component.getClass().getName() );
        
         // Only JComponents get names and tooltips, but every child, JComponent or not, is still
         // passed to the recursive call below.
         if ( component instanceof JComponent ){
            
            String value = null;
            
            // A label's text becomes both its accessible name and description, and the label is
            // made focusable so keyboard focus can reach it. A null text leaves the label
            // unchanged.
            if ( component instanceof JLabel ){
               value =  ((JLabel) component).getText();               
               if ( value != null ){
                  component.getAccessibleContext().setAccessibleDescription( value  );                
                  component.getAccessibleContext().setAccessibleName( value );
                  ((JLabel)component).setToolTipText( truncateToFit( value, component ) );
                  ((JLabel)component).setFocusable( true );
               }
            }else if ( component instanceof AbstractButton ){
               // An existing button tooltip takes priority as the name and description and is left
               // as it is. Only when there is none is the button text used, and then it also
               // becomes the tooltip.
               value =    ((AbstractButton) component).getToolTipText();
               if ( value != null ){
                  component.getAccessibleContext().setAccessibleDescription( value );
                  component.getAccessibleContext().setAccessibleName( value );
               }else{
                  value =  ((AbstractButton) component).getText();
                  if ( value != null ){
                     component.getAccessibleContext().setAccessibleDescription( value );
                     component.getAccessibleContext().setAccessibleName( value );
                     ((AbstractButton) component).setToolTipText( truncateToFit( value, component ));
                  }
               }
               
               if ( component instanceof JCheckBox ){
                  ((JCheckBox) component).setFocusable( true );
               }else if ( component instanceof JRadioButton ){
                  ((JRadioButton) component).setFocusable( true );
               }
            }else if ( component instanceof JTextComponent ){
               
               Logger2.logDebug( " instanceof JTextComponent ..." );
               
               // Any exception from this branch is logged, so the remaining siblings are still
               // processed.
               try{
                  value =  ((JTextComponent) component).getText();               
                  if ( value != null ){
                     component.getAccessibleContext().setAccessibleDescription( value );               
                     component.getAccessibleContext().setAccessibleName( value );
                     
                     if ( component instanceof JPasswordField ){
                        Logger2.logDebug( "JPasswordField, todo nothing" );
                     }else{
                        // Other text components get a tooltip and have the caret moved to the
                        // start, so long text shows from its beginning.
                        Logger2.logDebug( "sets caret position to 0 " );
                        ((JTextComponent) component).setToolTipText( truncateToFit( value, component ));
                        ((JTextComponent) component).setCaretPosition( 0 );
                     }
                  }
               }catch (Exception ex) {
                  Logger2.logException( ex.toString(), ex );
               }
               
            }else if ( component instanceof JTabbedPane ){
               // Each tab title becomes the accessible name and description of the tab content at
               // the same index.
               for ( int i = 0; i < ((JTabbedPane) component).getTabCount(); i++ ){
                  // Tab contents get the tab title here and are also visited by the recursive
                  // call, since a tabbed pane's tabs are among its children.
                  value = ((JTabbedPane) component).getTitleAt( i );
                  ((JTabbedPane) component).getComponentAt( i ).getAccessibleContext().setAccessibleDescription( value );
                  ((JTabbedPane) component).getComponentAt( i ).getAccessibleContext().setAccessibleName( value );
                  Logger2.logDebug( "Tabed pane component name = " + ((JTabbedPane) component).getTitleAt( i ) );
               }
            }else if ( component instanceof JComboBox ){
               
            }
         }
        
         Logger2.logDebug( " -->going to recursive makeAccessible ..." );
         try{
            // The call re-enters this synchronized method on the same thread, which Java monitors
            // allow. A child that is not a Container throws a ClassCastException here, which is
            // logged before the loop moves on.
            makeComponentsAccessible( (Container) component );
         }catch (Exception ex) {
            Logger2.logException( ex.toString(), ex );
         }
     }     
     
   }      
}
