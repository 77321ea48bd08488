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
 * Class:         VersionInfoDialog<br>
 * Description:   creates the dialog with the company logo, the top banner and a button to close it<br>
 */
public final class VersionInfoDialog implements ActionListener{
	
	/** Holds the corporate logo which is shown in the version info dialog. */
	private Image logo = null;
	
	/** Holds the corporate banner which is shown in the version info dialog. */
	private Image banner = null;
	
	/** holds the info dialog itself. */
	private JDialog dialog = null;
	
	/** used to look up the localized strings with ResourceLoader.getString("key.to.lookup") */
	private ResourceLoader resources = null;
	
	/*************************************************************************
	 * Methods of the class.<br>
	 ************************************************************************/
	/***************************************************************************
	 * Constructor of the class which loads the images and builds the dialog.<br>
	 **************************************************************************/
	public VersionInfoDialog() throws Exception
	{
		/* load the localized strings */
		resources = new ResourceLoader();
		
		/* look up the images from the jar */
		try
		{
			// Both paths are relative to this class's package, so the images must be packaged
			// under com/fenvibex/semk/images in the jar.
			this.logo = Toolkit.getDefaultToolkit().getImage(VersionInfoDialog.class.getResource("images/logo.png"));
			this.banner = Toolkit.getDefaultToolkit().getImage(VersionInfoDialog.class.getResource("images/banner.gif"));
		}
		catch(Exception e)
		{
			// Rethrows a plain Exception that carries only the message, so the original type and
			// stack trace are not passed on.
			throw new Exception(e.getMessage());
		}
		
		// The dialog is built only when both images were obtained. Otherwise the constructor
		// throws and no dialog exists.
		if((null != this.logo) && (null != this.banner))
		{
			buildDialog();
		}
		else
		{
			throw new Exception("Banner or Logo image or both missing!");
		}
		
	}
	
	/**
	 * build the dialog 
	 */
	private void buildDialog()
	{
		/* create a dummy frame to add the icon to the dialog */
		JFrame dummyFrame = new JFrame();
		// A JDialog takes its icon from its owner frame, so this invisible frame exists only to
		// carry the logo.
		dummyFrame.setIconImage(this.logo);	
		
		/* build the JDialog */
		this.dialog = new JDialog(dummyFrame);
		dialog.setTitle(resources.getString("ID_TXT_VersionInfoDialog_txt_title"));
		
		/* assign the image to the screen */
		BorderLayout bl_dlg = new BorderLayout();
		bl_dlg.setHgap(0);
		bl_dlg.setVgap(0);
		dialog.getContentPane().setLayout(bl_dlg);
		
        BorderLayout bl1 = new BorderLayout();
        bl1.setHgap(0);
        bl1.setVgap(0);
        // The label has empty text; it exists only to show the banner image in the top panel.
        JLabel nullLabel = new javax.swing.JLabel("");   
		nullLabel.setIcon(new ImageIcon(this.banner));
        JPanel contentPane = new javax.swing.JPanel();
        contentPane.setLayout(bl1);
        contentPane.add(nullLabel);
        contentPane.setBorder(BorderFactory.createEtchedBorder());	
        
        /* add a simple info and an exit button */
        JPanel infoPane = new JPanel();
        infoPane.setLayout(new BorderLayout());
        JLabel infoLabel = new JLabel(resources.getString("ID_TXT_VersionInfoDialog_Lbs_Vers"));
        infoPane.add(infoLabel, BorderLayout.WEST);
        JLabel infoLabel2 = new JLabel(resources.getString("ID_TXT_VersionInfoDialog_Lbs_SubVers"));
        infoPane.add(infoLabel2, BorderLayout.NORTH);
        JButton button = new JButton(resources.getString("ID_TXT_VersionInfoDialog_Btn_Exit"));
        infoPane.add(button, BorderLayout.EAST);
        infoPane.setBorder(BorderFactory.createEtchedBorder());  
        
        // actionPerformed compares against this command case-insensitively, so both places must
        // change together.
        button.setActionCommand("CLOSE_INFO");
        button.addActionListener(this);
        
        /* add the built panels to the dialog */
		dialog.getContentPane().add(contentPane, BorderLayout.NORTH);
		dialog.getContentPane().add(infoPane, BorderLayout.SOUTH);
		// pack sizes the dialog to the banner and the info panel. The dialog is not shown here.
		dialog.pack();
	}

	/**
	 * receives performed actions from the buttons 
	 * 
	 * <b>Parameter:</b><br> 
	 * @param ae -> holds an event id and the button why this events was created<br>
	 * <br>
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(null == ae) return;
		
		if("CLOSE_INFO".equalsIgnoreCase(ae.getActionCommand()))
		{
			// Hides rather than disposes, so the same dialog can be shown again.
			dialog.setVisible(false);
		}
	}
}
