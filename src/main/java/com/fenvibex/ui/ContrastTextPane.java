/*
 * Text pane that follows the contrast setting. With contrast on it turns each "#000000" in its
 * text into "#FFFFFF" and shows a black background; with contrast off it does the reverse and uses
 * its stored background, or the panel background while disabled. Both constructors first write the
 * stored background into the global UIManager defaults for editor and text panes, which
 * later-built panes and updateUI also pick up.
 */
package com.fenvibex.ui;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.cls.SecureClassLoader;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * Text pane that swaps black and white text colors
 * and its background for the contrast mode.
 */
public class ContrastTextPane extends JTextPane implements ContrastComponent {
   
   private Color background = Color.WHITE;

   public ContrastTextPane(){
      applyUiDefaults();
      applyContrast();
   }

   public ContrastTextPane( Color background ){
      super();
      this.background = background;
      applyUiDefaults();
      // Unlike the no-argument constructor, this one sets the background without applying
      // contrast.
      setBackground( background );
   }

   public void applyUiDefaults(){
      
      SecureClassLoader ldr = ClassLoaderProxy.getClassLoader();
      
      Logger2.logDebug( "class loader " + ldr );
      
      Thread.currentThread().setContextClassLoader( ldr );
      
      UIManager.put( "EditorPane.background", background );
      UIManager.put( "TextPane.background", background );
   }

   public void applyContrast(){
      String s = getText();
      if ( true == AccessibilitySettings.getInstance().isContrastOn() ){
         // replaceAll treats its first argument as a regular expression and matches
         // case-sensitively, so a lower-case "#ffffff" is left alone.
         s = s.replaceAll( "#000000", "#FFFFFF" );

         setText( s );

         s = null;
         
      }else if ( !AccessibilitySettings.getInstance().isContrastOn() ){
         s = s.replaceAll( "#FFFFFF", "#000000" );
         
         setText( s );

         s = null;
      }
      
      if ( AccessibilitySettings.getInstance().isContrastOn() == true ){
         Logger2.logDebug( "Contrast mode on" );
         setBackground( Color.BLACK );
      }else if ( !AccessibilitySettings.getInstance().isContrastOn() ){
         Logger2.logDebug( "Contrast mode off" );
         if ( isEnabled() == true ){
            setBackground( background );
         }else{
            setBackground( (Color) UIManager.get( "Panel.background" ) );
         }
      }
      
      repaint();
   }

   @Override
   public void updateUI(){

      if (!AccessibilitySettings.getInstance().isContrastOn() ){
         Color back = (Color) UIManager.get( "Panel.background" );
         
            // The identity test holds only for the Color.WHITE constant itself, not for an equal
            // color built elsewhere. If this runs before this class's field initializers,
            // background is still null and the panel background is used.
            if ( (background == Color.WHITE) && isEnabled() ){
               back = background;
            }
            
            UIManager.getDefaults().put( "TextPane.background", back );
            
            setBackground( back );
            
            // super.updateUI reinstalls look-and-feel defaults that can replace the background, so
            // it is set again afterward.
            super.updateUI();
            setBackground( back );
            repaint();
      }else{
         super.updateUI();
      }
   }
   
   @Override
   public void setEnabled( final boolean e ){
      super.setEnabled( e );
      if ( !e ){
         if (AccessibilitySettings.getInstance().isContrastOn() ){
            applyContrast();
         }else{
            setBackground( (Color) UIManager.get("Panel.background"));
            repaint();
         }
      }
      else if ( e == true ){
         if ( isEnabled() == true ){
            applyContrast();
         }else{
            setBackground( background );
            repaint();
         }
      }
   }

}
