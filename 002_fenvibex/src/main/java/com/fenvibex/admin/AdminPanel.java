package com.fenvibex.admin;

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
}
