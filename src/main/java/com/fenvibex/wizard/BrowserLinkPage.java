/*
 * A wizard content page made of a title header above a body panel that callers fill, with
 * property-change notification for listeners. An activated hyperlink is opened in an external
 * browser by launching a system process. buildPage must run before the title or body are used,
 * because the constructor only creates the change support.
 */
package com.fenvibex.wizard;

import com.fenvibex.epa.panel.EpaPage;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserLinkPage extends JPanel implements EpaPage, HyperlinkListener {

	private JPanel contentPanel = null;
	private JLabel titleLabel = null;
	private JPanel headerPanel = null;

	/**
	 * Listeners added through addPropertyChangeListener receive the events fired by notifyChange,
	 * with this page as the source.
	 */
	private PropertyChangeSupport changeSupport = null;
	
	public BrowserLinkPage() {
		this.changeSupport = new PropertyChangeSupport( this );
	}

	public void buildPage( String title ) {
		this.setLayout( new BorderLayout() );
		this.setBorder( new EmptyBorder( new Insets( 15, 15, 15, 15 ) ) );

		this.headerPanel = new JPanel();
		EmptyBorder emptyBorder = new EmptyBorder( new Insets( 0, 0, 10, 0 ) );
		headerPanel.setBorder( emptyBorder);
		// A preferred width of 0 leaves the width to BorderLayout. The 30 px height and 10 px
		// bottom inset keep the title apart from the body.
		headerPanel.setPreferredSize( new Dimension(0, 30) );
		headerPanel.setLayout(new BorderLayout());
		this.titleLabel = new JLabel( title );
		titleLabel.getAccessibleContext().setAccessibleName(title);
		titleLabel.setRequestFocusEnabled(true);
		titleLabel.setFocusable(true);
		// Uses the look-and-feel button font, so the title matches the wizard buttons.
		Font defaultFont = (Font) UIManager.getDefaults().get("Button.font");
		titleLabel.setFont(defaultFont);
		headerPanel.add(titleLabel, BorderLayout.WEST);
		add(headerPanel, BorderLayout.NORTH);

		this.contentPanel = new JPanel();
		// Preferred width 431 with height 0, so the height comes from the enclosing layout.
		this.setPreferredSize(new Dimension(431,0));
        add(contentPanel,BorderLayout.CENTER);

	}

	public void setBusy(boolean isBusy) {
		
	}
	/**
	 * Returns null until buildPage has run.
	 */
	public JPanel getBodyPanel() {
		return contentPanel;
	}

	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
	 */
	public void notifyChange( String name, Object oldValue, Object newValue ) {
		this.changeSupport.firePropertyChange( name, oldValue, newValue );
	}

	public void setTitleEnabled( boolean enabled ) {
		// Throws if called before buildPage has created the label.
		this.titleLabel.setEnabled( enabled );
	}

	@Override
	public void hyperlinkUpdate( HyperlinkEvent e ) {
		// Only activation (a click) opens a browser; ENTERED and EXITED events are ignored.
		if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
			// get the event url, convert to a string for processing
			URL url = e.getURL();
			String urlString = url.toString();

			openUrl(urlString);
		}
	}
	
	private void openUrl( String urlString ) {
		// On Windows the URL is handed to the system URL handler. Elsewhere
		// netscape's "remote" function is tried on a running instance first;
		// if it fails, netscape is spawned to display the document.
		String rundll32 = "rundll32";
		String fileProtocolDll = "url.dll,FileProtocolHandler";

		String netscape = "netscape";
		String netscapeRemote = "-remote";
		String netscapeOpenUrl = "openURL";

		boolean isWindows = SwingUiHelper.getInstance().isWindows();
		// cmd is a readable copy of the command, kept only for the error log. exec receives an
		// argument array, so the URL stays a single argument and is not split on spaces.
		String cmd = null;
		try {
			if ( isWindows ) {
				// cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
				cmd = rundll32 + " " + fileProtocolDll + " " + urlString;
				Runtime.getRuntime().exec( new String[] { rundll32, fileProtocolDll, urlString } );
			} else {
				// assume Unix or Linux
				// test if netscape already running.
				// Netscape remote: cmd = 'netscape -remote openURL(http://...)'
				String openArg = netscapeOpenUrl + "(" + urlString + ")";
				cmd = netscape + " " + netscapeRemote + " " + openArg;

				Process p = Runtime.getRuntime().exec( new String[] { netscape, netscapeRemote, openArg } );
	
				try {
					// The calling thread waits for the remote command to exit. A non-zero exit
					// status is taken to mean no instance is running, and a new one is started
					// with the URL.
					int result = p.waitFor();
				
					if ( result != 0 ) {
						// netscape totally not running, spawn.
						// cmd = 'netscape http://...'
						cmd = netscape + " " + urlString;
						Runtime.getRuntime().exec( new String[] { netscape, urlString } );
					}
				} catch ( InterruptedException I ) {
					// If the wait is interrupted, the fallback launch is skipped.
					Log.error( "Error bringing up browser, cmd='" + cmd + "'" );
					Log.error( "Caught: " + I );
				}
			}
		} catch ( Exception ex ) {
			// Any failure to start a process is logged here, and no exception reaches the caller.
			Log.error( "Could not invoke browser, command=" + cmd );
			Log.error( "Caught: " + ex );
		}
	}

	@Override
	public void addPropertyChangeListener( PropertyChangeListener listener ) {
		changeSupport.addPropertyChangeListener( listener );
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) { 
		changeSupport.removePropertyChangeListener(listener);
	}
	
	@Override
	public void refreshFonts() {}

	public void setMessage(String message) {}

	public void refresh() {}

	@Override
	public Container getContentPanel() {
		// The page itself serves as the content panel that WizardFrame.stateChanged re-themes.
		return this;
	}

	@Override
	public void onShow() {}

	public void onHide() {}

	/**
	 * Always returns null; this page takes no secret input.
	 */
	public CsiqSecString getSecret() {
		return null;
	}

}
