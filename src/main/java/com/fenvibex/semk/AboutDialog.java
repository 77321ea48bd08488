/*
 * Shows version information in a small window: the constructor loads a logo and a banner image
 * from the classpath, then buildDialog lays out the window. The window has a banner panel on top
 * and a panel below with two translated labels and a close button. The logo is set as the icon of
 * a hidden parent frame, and the dialog takes that frame as its owner. actionPerformed hides the
 * dialog when the close command arrives. The dialog is only built here, never shown.
 */
package com.fenvibex.semk;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Version information dialog.
 */
public final class AboutDialog implements ActionListener
{
    /** Logo image.*/
    private Image logo;
    
    /** Info banner image. */
    private Image banner;
    
    /** Dialog. */
    private JDialog dialog;
    
    /** Translation provider. */
    private SemkResources translator;
    
    /**
     * 
     * @throws Exception if building blocks cannot be found
     */
    public AboutDialog () throws Exception
    {
        translator = null;
        dialog = null;
        logo = null;
        banner = null;
        // The translator must exist before buildDialog, because the title, both labels and the
        // button text are all looked up through it.
        translator = new SemkResources();
        //
        try {
            // getResource resolves the path relative to this class's package, so the images must
            // sit in an images folder beside it on the classpath.
            logo = ((Toolkit.getDefaultToolkit()).getImage
                (AboutDialog.class.getResource("images/logo.png"))); //$NON-NLS-1$
            banner = ((Toolkit.getDefaultToolkit()).getImage
                (AboutDialog.class.getResource("images/banner.gif"))); //$NON-NLS-1$
        } catch (Exception e) {
            // Only the message is kept, so the original exception type and its cause are lost to
            // the caller.
            throw new Exception (e.getMessage());
        }
        if (null == logo || null == banner) {
            throw new Exception ("Banner or Logo image or both missing!");
        }
        // buildDialog reads logo, banner and translator, so it has to run after all three are
        // assigned.
        buildDialog();
        return;
    }

   /**
    * Build up dialog.
    */
   private void buildDialog ()
   {
       // create invisible parent frame, so we are able to set an icon at least!
       JFrame parent  = new JFrame();
       // This frame is never made visible; it serves only as the owner of the dialog.
       parent.setIconImage (logo);
       // create dialog
       dialog = new JDialog (parent);
       dialog.setTitle (translator.translate ("ID_TXT_VersionInfoDialog_txt_title")); //$NON-NLS-1$

       BorderLayout layout = new BorderLayout();
       layout.setHgap (0);
       layout.setVgap (0);
       dialog.getContentPane().setLayout(layout);

       //
       // Banner panel
       //
       Image iconImage = banner;
       JPanel pBanner = new JPanel();
       // layout
       BorderLayout panelXLayout = new BorderLayout();
       panelXLayout.setHgap (0);
       panelXLayout.setVgap (0);
       // components
       JLabel labelBanner = new JLabel(""); //$NON-NLS-1$
       // The label text is empty, so only the banner image shows.
       labelBanner.setIcon( new ImageIcon (iconImage) );
       // build up
       pBanner.setLayout(panelXLayout); 
       pBanner.add (labelBanner);
       pBanner.setBorder(BorderFactory.createEtchedBorder());
       //
       // 'version & exit' panel
       //
       JPanel pVersion = new JPanel();
       pVersion.setLayout (new BorderLayout());
       pVersion.add (new JLabel(translator.translate ("ID_TXT_VersionInfoDialog_Lbs_Vers")), BorderLayout.WEST); //$NON-NLS-1$
       pVersion.add (new JLabel(translator.translate ("ID_TXT_VersionInfoDialog_Lbs_SubVers")), BorderLayout.NORTH); //$NON-NLS-1$
       // exit button
       JButton butClose = new JButton (translator.translate("ID_TXT_VersionInfoDialog_Btn_Exit")); //$NON-NLS-1$
       pVersion.add (butClose, BorderLayout.EAST);
       pVersion.setBorder(BorderFactory.createEtchedBorder());
       //
       // add/build up
       //
       butClose.setActionCommand ("CLOSE_INFO"); //$NON-NLS-1$
       butClose.addActionListener (this);
       dialog.getContentPane().add (pBanner, BorderLayout.NORTH);
       dialog.getContentPane().add (pVersion, BorderLayout.SOUTH);
       // No explicit size is set; pack sizes the window to the preferred sizes of the two panels.
       dialog.pack()
       ;
       return;
    }
   
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)
     */
    public void actionPerformed (final ActionEvent event)
    {
        if (null == event) {
            return;
        }
        // This matches the command set on the close button in buildDialog, ignoring case.
        if ("CLOSE_INFO".equalsIgnoreCase(event.getActionCommand())) { //$NON-NLS-1$
            // The dialog is hidden, not disposed, so it and its parent frame stay allocated.
            dialog.setVisible (false);
        }
        return;
    }
}
