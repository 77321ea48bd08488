package com.fenvibex.admin;

import com.fenvibex.admin.settings.SmartCardBridge;
import com.fenvibex.log.Logger2;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base for admin panels. Link handling comes from Connectable and is left to subclasses.
 */
public abstract class AdminPanel implements Connectable
{
   private String title = null;

   private String description = null;

   private JPanel contentPanel = null;

   private JFrame frame = null;

   public AdminPanel(JFrame frame)
   {
      super();
      this.frame = frame;
   }

   public JFrame getFrame()
   {
      return this.frame;
   }

   @Override
   public String toString()
   {
      return this.title;
   }

   public String getName()
   {
      return this.title;
   }

   /**
    * The name the wizard gives the panel's tab.
    */
   public void setTitle(String title)
   {
      this.title = title;
   }

   public JPanel getContentPanel()
   {
      return contentPanel;
   }

   /**
    * After any call, getContentPanel() returns a non-null panel, because a null argument is
    * replaced by an empty JPanel.
    */
   public void setContentPanel(JPanel contentPanel)
   {
      if (contentPanel == null)
      {
         if (Logger2.isDebugEnabled())
            Logger2.logDebug( "content was null" );
      }
      if (contentPanel != null)
      {
         this.contentPanel = contentPanel;
      }
      else
      {
         this.contentPanel = new JPanel();
      }
   }

   /**
    * Whether the wizard offers this panel; a panel that needs something missing answers false.
    */
   public boolean isAvailable()
   {
      return true;
   }

   /**
    * Builds the panel's content (setContentPanel); the wizard calls it once before showing it.
    */
   public void buildPanel()
   {
   }

   /**
    * Called each time the wizard shows the panel.
    */
   public void onShow()
   {
   }

   /**
    * Reloads the card terminals that the panel shows; false when that fails.
    */
   public boolean reloadTerminals()
   {
      return true;
   }

   /**
    * The panel is linked while the bridge to the eCard framework is ready.
    */
   public boolean isLinked()
   {
      SmartCardBridge bridge = SmartCardBridge.getInstance();
      return null != bridge && bridge.isReady();
   }

   /**
    * Releases what the panel holds; the panels hold nothing beyond their components.
    */
   public void close()
   {
   }
}
