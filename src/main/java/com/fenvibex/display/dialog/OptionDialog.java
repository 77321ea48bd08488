/*
 * Shows a modal dialog with one button per option string and returns the text of the chosen
 * option, or null. showOptions() builds the message from the host, renders it through a formatted
 * text pane when it contains the %icon% marker, and gives each option an OptionAction bound both
 * to its button and to a hotkey for its first character. It then sizes the dialog via
 * DialogTextFormatter and blocks in setVisible until an action sets the pane value. close()
 * disposes the dialog created by the last showOptions() call together with its owner frame.
 */
package com.fenvibex.display.dialog;

import com.fenvibex.log.Logger2;
import com.fenvibex.ui.DialogOptionPane;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

public class
OptionDialog
{
	MainDialog host = null;
	private MessageResources messages = null;
	/**
	 * Kept so that close() can dispose the dialog, and its owner frame, after showOptions() has
	 * created it.
	 */
	private JDialog dialog = null;

	protected
	OptionDialog( final MainDialog parent )
	{
		host = parent;
		messages = host.getMessages();
	}

	protected String
	showOptions( final Object[] options )
	{
		Logger2.logDebug( "processing ..." );

		final DialogTextFormatter formatter = new DialogTextFormatter( host );
		JTextPane pane = null;

		final ImageIcon imgIcon = host.getIcon();
		final String messageText = host.buildMessage();

		// Only messages containing %icon% get a formatted text pane; if building it fails, pane
		// stays null and the plain text is used below.
		if( messageText.contains( "%icon%" ) )
		{
			try
			{
				pane = formatter.createTextPane( messageText );
			}
			catch( Exception e )
			{
				Logger2.logException( e.toString(), e );
			}
		}

		final JFrame frame = new JFrame();
		frame.setIconImage( DialogStyle.loadIcon( DialogStyle.OL_LOGO_ICON ).getImage() );

		String title = messages.getMessage( "ID_TXT_OLSC" );
		if( null != host.getTitle() )
		{
			String detailedTitle = messages.getMessage( host.getTitle() );
			if( null != detailedTitle && detailedTitle.length() > 0 )
			{
				title += " - " + detailedTitle;
			}
		}

		JOptionPane pane2 = new DialogOptionPane();
		pane2.setMessageType( JOptionPane.INFORMATION_MESSAGE );


		// Each option must be a non-empty String, since it is cast and its first char read; an
		// empty array fails at buttons[0].
		final int iNumberOfButtons = options.length;
		final Action[] actions = new Action[iNumberOfButtons];
		final JButton[] buttons = new JButton[iNumberOfButtons];

		for( int i = 0; i < iNumberOfButtons; i++ )
		{
			final String val = (String)options[i];
			// The option text is both the action's name and its value, so the returned choice
			// equals the button's label.
			actions[i] = new OptionAction( this, val, pane2, val );
		}


		char[] mnemonics = new char[iNumberOfButtons];
		for( int i = 0; i < iNumberOfButtons; i++ )
		{
			mnemonics[i] = ((String)options[i]).charAt( 0 );
			buttons[i]   = new JButton( (String)options[i] );
			buttons[i].setAction( actions[i] );
		}


		pane2.setOptions( buttons );
		pane2.setInitialValue( buttons[0] );
		pane2.selectInitialValue();
		pane2.setIcon( imgIcon );

		Logger2.logDebug( "going to create dialog ..." );
		dialog = pane2.createDialog( frame, title );

		Logger2.logDebug( "continue ..." );

		// box sizes the dialog and the option pane; defaultBox becomes the preferred size of the
		// formatted text pane when one exists.
		final Dimension box      = formatter.computeMessageBoxSize( title, pane2 );
		final Dimension defaultBox = formatter.computeDefaultBoxSize( title, pane2 );

		if( null != pane )
		{
			pane.setPreferredSize( defaultBox );
			pane2.setMessage( pane );
		}
		else
		{
			pane2.setMessage( messageText );
		}


		// add mnemonics: the first character of each option triggers its action
		final InputMap  dialogInputMap = dialog.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
		final ActionMap dialogActionMap = dialog.getRootPane().getActionMap();

		final ComponentInputMap optionPaneInputMap = new ComponentInputMap( pane2.getRootPane() );
		optionPaneInputMap.setParent( dialogInputMap );


		for( int i = 0; i < iNumberOfButtons; i++ )
		{
			// getExtendedKeyCodeForChar turns the first char into a key code, so "Yes" binds VK_Y;
			// options sharing a first letter share one keystroke, and the later option's binding
			// wins.
			dialogInputMap.put( KeyStroke.getKeyStroke( KeyEvent.getExtendedKeyCodeForChar( mnemonics[i] ), 0 ), (String)options[i] );
			dialogActionMap.put( (String)options[i], actions[i] );
		}


		// pack() below recomputes the size from the preferred sizes, including the one set here.
		dialog.setSize( box );
		pane2.setSize( box );
		dialog.setPreferredSize( box );

		// A close request from the window frame only sends cancel to the host; this setting keeps
		// the dialog from hiding itself.
		dialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		final OptionWindowListener listener = new OptionWindowListener( this );
		dialog.addWindowListener( listener );
		dialog.setResizable( true );
		dialog.addFocusListener( new OptionFocusListener( this ) );

		dialog.pack();
		dialog.setModal( true );
		dialog.setFocusable( true );
		dialog.setAlwaysOnTop( true );

		Logger2.logDebug( "going to setVisible( true ) ..." );
		dialog.setVisible( true );

		Logger2.logDebug( "going to getValue ..." );
		// A non-null value is returned as its string form, which for an OptionAction is the option
		// text itself.
		final Object value = pane2.getValue();

		if( null != value )
		{
			if( Logger2.isDebugEnabled() )
			{
				Logger2.logDebug( " selected Value >" + value.toString() + "<" );
			}
			return value.toString();
		}

		return null;
	}

	protected void
	close()
	{
		if( null != dialog )
		{
			// Also disposes the hidden owner JFrame that showOptions() created.
			dialog.getOwner().dispose();

			dialog.dispose();
		}
	}
}
