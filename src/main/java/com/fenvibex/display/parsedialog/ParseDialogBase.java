package com.fenvibex.display.parsedialog;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the parse result dialogs: modal and on top, texts from the shared catalog, and closing
 * through the close button or the window's close box both end in close().
 */
abstract class ParseDialogBase extends JDialog implements ActionListener
{
	protected String sessionId = "";
	protected MessageCatalog texts = null;

	ParseDialogBase( JFrame parent )
	{
		super( parent, true );
		setAlwaysOnTop( true );
		texts = AppContext.getInstance().getMessageCatalog();
		setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent e ) {
				close();
			}
		} );
	}

	public void setSessionId( String session )
	{
		sessionId = ( null == session ) ? "" : session;
	}

	public void actionPerformed( ActionEvent event )
	{
		if( "close".equals( event.getActionCommand() ) )
		{
			close();
		}
	}

	/** The panel with the close button, bottom right. */
	protected JPanel createButtonPanel()
	{
		JButton closeButton = new JButton( texts.getText( "IDS_TXT_CLOSE_BUTTON_GUI" ) );
		closeButton.setToolTipText( texts.getText( "IDS_TOOLTIP_TIFF_TXT_PDF_CLOSEBUTTON" ) );
		closeButton.setActionCommand( "close" );
		closeButton.addActionListener( this );
		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		buttons.add( closeButton );
		return buttons;
	}

	/** Tells the kernel that the session is done and disposes the dialog. */
	protected abstract void close();
}
