/*
 * Shows a modal OK/Cancel question dialog for a MainDialog host and turns the user's choice into a
 * JOptionPane option constant. confirm() loads the message, icon and title from the host and its
 * MessageResources, wires OkAction and CancelAction to buttons and first-letter hotkeys, then
 * blocks in setVisible until the dialog is hidden. Those actions and the window listener reach
 * into the package-visible pane and timer fields, so confirm() sets both before the dialog opens.
 * updateMessage() rebuilds the pane text from the message that loadMessage() stored.
 */
package com.fenvibex.display.dialog;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.fenvibex.log.Logger2;
import com.fenvibex.ui.DialogOptionPane;

public class
ConfirmDialog
{
	MainDialog host = null;
	private MessageResources messages = null;
	/**
	 * Created in confirm(); ConfirmWindowListener starts it on open and stops it on closing, so it
	 * must exist before the dialog is shown.
	 */
	CountdownTimer timer = null;
	/**
	 * Set by loadMessage(); updateMessage() builds on it, so it must be loaded first.
	 */
	private String message = null;
	private JDialog dialog = null;
	/**
	 * Package-visible so the OK and cancel actions can set its value; it stays null until
	 * confirm() creates it, which is why those actions check it first.
	 */
	JOptionPane pane = null;

	protected
	ConfirmDialog( final MainDialog parent )
	{
		host = parent;
		messages = host.getMessages();
	}

	/**
	 * Only a positive parsed value replaces the default. "30" gives 30, while "0", "-5", "abc" or
	 * null give DialogStyle.DEFAULT_LIMIT.
	 */
	protected int
	getTimeout()
	{
		int iTimeout = DialogStyle.DEFAULT_LIMIT;

		int iChangedTimeout = readTimeout();

		if( iChangedTimeout > 0 )
		{
			iTimeout = iChangedTimeout;
		}

		return iTimeout;
	}

	protected int
	readTimeout()
	{
		int i = -1; // do *not* change -> default timeout is applied automatically

		String timeoutStr = host.getTimeoutText();
		if( null != timeoutStr )
		{
			try
			{
				// Integer.parseInt does not trim, so input such as " 30" fails here and yields -1,
				// which getTimeout() then replaces with the default.
				i = Integer.parseInt( timeoutStr );
			}
			catch ( NumberFormatException nfe )
			{
				i    = -1;
			}
		}
		return i;
	}

	protected ImageIcon
	getIcon()
	{
		return host.getIcon();
	}

	protected String
	loadMessage()
	{
		String msg = null;

		String key = host.getMessageId();
		if( null != key )
		{
			msg = messages.getMessage( key );
		}

		// A null lookup and text that trims to empty, such as "  ", both fall back to the
		// ID_TXT_NOT_DEFINED text.
		if( null == msg )
		{
			msg = messages.getMessage( "ID_TXT_NOT_DEFINED" );
		}
		else if( msg.trim().length() == 0 )
		{
			msg = messages.getMessage( "ID_TXT_NOT_DEFINED" );
		}

		message = msg;

		return msg;
	}

	protected String
	getMessage()
	{
		return message;
	}


	/**
	 * Display confirm dialog.
	 *
	 * @return JOptionPane.OK_OPTION / JOptionPane.CANCEL_OPTION, or JOptionPane.NO_OPTION if no button was chosen
	 *
	 */
	protected int
	confirm()
	{
		Logger2.logDebug( "processing ..." );

		// countdown, started once the dialog is opened
		timer = new CountdownTimer( this );

		final ImageIcon icon = getIcon();

		final String text = loadMessage();

		final JFrame frame = new JFrame();
		frame.setIconImage( DialogStyle.loadIcon( DialogStyle.OL_LOGO_ICON ).getImage() );

		String title = messages.getMessage( "ID_TXT_OLSC" );

		// With a title key whose text is "Update", the title becomes the ID_TXT_OLSC text plus " -
		// Update"; a null or empty lookup keeps the base title.
		if( null != host.getTitle() )
		{
			String detailedTitle = messages.getMessage( host.getTitle() );
			if( null != detailedTitle && detailedTitle.length() > 0 )
			{
				title += " - " + detailedTitle;
			}
		}

		// Both labels must be non-empty for charAt(0).
		final String cancelLabel = messages.getMessage( "ID_TXT_CANCEL" );
		final String okLabel = messages.getMessage( "ID_TXT_OK"     );

		// Each action's name and value are both the label, so a button's text equals the value it
		// sets, which the matching loop below relies on.
		final Action action1 = new OkAction( this, okLabel, okLabel );
		final Action action2 = new CancelAction(this, cancelLabel, cancelLabel );

		int retVal = JOptionPane.NO_OPTION;

		final JButton button1 = new JButton( action1 );
		final JButton button2 = new JButton( action2 );
		final char cancelMnemonic = cancelLabel.charAt( 0 );
		final char okMnemonic = okLabel.charAt( 0 );

		final JButton[] buttons = new JButton[] { button1, button2 };

		final Vector buttonsVector = new Vector();
		buttonsVector.add( button1 );
		buttonsVector.add( button2 );

		pane = new DialogOptionPane();

		pane.setMessageType( JOptionPane.QUESTION_MESSAGE );
		pane.setOptionType( JOptionPane.OK_CANCEL_OPTION );
		pane.setMessage( text );
		pane.setIcon( icon );
		pane.setOptions( buttons );
		// Makes the OK button the option that initially receives focus.
		pane.setInitialValue( buttons[0] );
		pane.selectInitialValue();

		Logger2.logDebug( "going to create dialog ..." );

		// pack() below resizes to the preferred size, but never below this minimum.
		Dimension mainDim = new Dimension( 550, 200 );
		dialog = pane.createDialog( frame, title );

		dialog.setSize( mainDim );
		dialog.setMinimumSize( mainDim );

		// add hotkeys support
		final InputMap  inputMap  = dialog.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
		final ActionMap actionMap = dialog.getRootPane().getActionMap();

		// The label doubles as the action-map key that links each keystroke to its action.
		inputMap.put( KeyStroke.getKeyStroke( okMnemonic, 0 ), okLabel );
		actionMap.put( okLabel, action1 );

		inputMap.put( KeyStroke.getKeyStroke( cancelMnemonic, 0 ), cancelLabel );
		actionMap.put( cancelLabel, action2 );

		pane.setInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW  , inputMap );
		pane.setActionMap( actionMap );

		// add listeners

		dialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		final ConfirmWindowListener listener = new ConfirmWindowListener( this );
		dialog.addWindowListener( listener );
		dialog.setResizable( true );
		dialog.addFocusListener( new ConfirmFocusListener( this ) );
		dialog.pack();
		// Modal, so setVisible(true) below blocks until the dialog is hidden, and only then is the
		// chosen value read.
		dialog.setModal( true );
		dialog.setFocusable( true );
		dialog.setAlwaysOnTop( true );

		Logger2.logDebug( "going to display dialog ..." );

		dialog.setVisible( true );

		final Object value = pane.getValue();

		if( null != value )
		{
			if( Logger2.isDebugEnabled() )
			{
				Logger2.logDebug( "confirm dialog: selected value =" + value + " " + value.getClass() );
			}

			// A value that is neither a JButton nor a String, or text that matches no button,
			// leaves retVal at NO_OPTION.
			String strValue = null;
			if( value instanceof JButton )
			{
				final AbstractButton button = (AbstractButton)value;
				strValue = button.getText();
			}
			else if( value instanceof String )
			{
				strValue = value.toString();
			}

			if( null != strValue )
			{
				// The value must equal some button's text; OK versus cancel is then decided
				// case-insensitively against okLabel, so the value "OK" with label "Ok" gives
				// OK_OPTION.
				for( int i = 0; i < buttons.length; i++ )
				{
					if( strValue.equals( buttons[i].getText() ) )
					{
						if( strValue.equalsIgnoreCase( okLabel ) )
						{
							Logger2.logDebug( "return JOptionPane.OK_OPTION ");
							retVal = JOptionPane.OK_OPTION;
						}
						else
						{
							Logger2.logDebug( "return JOptionPane.CANCEL_OPTION ");
							retVal = JOptionPane.CANCEL_OPTION;
						}

						break;
					}
				}
			}

			// The timer is stopped only when some value was set.
			timer.stop();
		}
		if( Logger2.isDebugEnabled() )
		{
			Logger2.logDebug( "confirm: to return =" + retVal );
		}

		return retVal;
	}

	protected void
	updateMessage( final String strTmp )
	{
		if( null != strTmp )
		{
			// Appends the countdown text and a closing ")</html>"; for example, the message
			// "<html>Close (" plus "10s" gives "<html>Close ( 10s)</html>".
			String m = getMessage() + " " + strTmp + ")</html>";
			// Each call starts again from the stored message, so the previous countdown text is
			// replaced, not accumulated.
			pane.setMessage( m );
			pane.revalidate();
		}
	}

	protected void
	cancel()
	{
		host.sendCancel();
	}

	protected void
	disposeDialog()
	{
		if( null != dialog )
		{
			// Also disposes the hidden owner JFrame that confirm() created.
			dialog.getOwner().dispose();

			dialog.dispose();
		}
	}
}
