/*
 * A small icon-only button that closes a tab in a CertXmlParser tab set. The constructor sets a
 * localized tooltip, normal and rollover icons and a borderless, unfilled look. It also registers
 * a mouse listener and itself as action listener. A click closes whichever tab is selected at that
 * moment; the stored creation index is used only in log output.
 */
package com.fenvibex.pdf.content;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.plaf.UIResource;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

/**
 * Defines the close button for sub-tab panes
 */
class CloseTabButton extends JButton implements ActionListener, UIResource {

    private int tabIndex = -1;
    private CertXmlParser tabs = null;

    public CloseTabButton(int index, CertXmlParser certTabSet ) {

		this.tabIndex = index;
		this.tabs = certTabSet;

		String tooltip = "Close this tab"; // default to this
		// Without a language manager the English default tooltip is kept.
		if( null != this.tabs.getLanguageManager() ) {
		    tooltip = this.tabs.getLanguageManager().getText( "ID_TXT_CLOSE_TAB" );
		}
		setToolTipText( tooltip );

		ImageIcon img = SwingUiHelper.loadImageIcon( "Close_Button_10x10.png" );
		ImageIcon rollover = SwingUiHelper.loadImageIcon( "Close_Button_MouseOver_10x10.png" );
		setIcon( img);
		Log.debug("created button of currently index= >" + tabIndex + "<");

		//Make it transparent
		setSize( 12, 12 );
		// The button starts hidden and stays so until something calls setVisible(true) on it.
		setVisible( false );
		setMargin( new Insets( 0, 0, 0, 0 ) );
		// Rollover must be enabled, or the rollover icon set below would never be shown.
		setRolloverEnabled( true );
		setRolloverIcon( rollover );
		setBorderPainted( false );
		setContentAreaFilled( false );

		addMouseListener( new CloseButtonMouseListener(this) );

		addActionListener(this);
    }

    public void setEnabledState( boolean enabledState ) {

    	Log.debug( "" + tabIndex + ". index , change enabled to " + enabledState );
    	setEnabled( enabledState );
    }

    public void actionPerformed(ActionEvent e) {
        Log.debug("close - action ... " + e.getActionCommand()  );
        Log.debug("close tab's with created index =" + tabIndex );
        // The index is read only for logging; closeTab works on the tab set's own selection, not
        // on tabIndex.
        int    idx = tabs.getSelectedIndex();
        Log.debug("close tab's with selected index =" + idx );
		tabs.closeTab();
    }
}
