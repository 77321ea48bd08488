/*
 * Builds and shows a fixed-size modal about window: a logo row above a three-row grid with the
 * localized version, project line and notification text. Every constructor builds the content in
 * applyFontScale and then shows the window in setupWindow; only the Map constructor can supply a
 * sessionId, which applyContrast reads. With a sessionId, both the window close button and
 * closeDialog end in initialize, which notifies the native side before disposing the window.
 */
package com.fenvibex.aboutdialog;

import com.fenvibex.ui.ContrastPanel;
import com.fenvibex.ui.ScalableWindow;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.UiTheme;
import com.fenvibex.res.font.VersionInfo;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * About dialog.
 * 
 * 
 */
public class AboutDialog extends ScalableWindow {
	private Image icon = null;

	private ContrastPanel contentPanel = null;

	private JLabel iconLabel = null;

	private JLabel citizenVersionLabel = null;

	private JLabel projectLabel = null;

	private JLabel notificationLabel = null;

	/**
	 * Source of every visible string, looked up by ID keys through getText.
	 */
	private LanguageManager messages = null;

	/**
	 * Constructor parameters; only the "session" entry is read, and the other constructors leave
	 * this null.
	 */
	private Map params = null;

	private String version = null;

	/**
	 * Non-null only when params hold a String under "session"; it selects the close handling in
	 * setupWindow and the native dismiss in initialize.
	 */
	private String sessionId = null;

	public AboutDialog(Map m) {
		super();
		if (m != null) {
			this.params = m;
		}
		// applyContrast must run before setupWindow, which reads sessionId to choose the close
		// handling.
		this.applyContrast();
		this.applyFontScale();
		setupWindow();
	}

	/**
	 * constructor for construct the panel
	 * 
	 * 
	 */
	public AboutDialog(JFrame parentFrame) {

		// Takes a parent frame but neither stores it nor calls applyContrast, so sessionId stays
		// null and no native dismiss is sent.
		super();
		this.applyFontScale();
		setupWindow();
	}

	/**
	 * constructor for construct the panel
	 * 
	 * 
	 */
	public AboutDialog() {

		super();
		this.applyContrast();
		this.applyFontScale();
		setupWindow();
	}

	/**
	 * reads the session id from the parameters, if one was given
	 */
	private void applyContrast() {
		// A non-String session value, such as an Integer, is ignored and sessionId stays null.
		if ((this.params != null) && (this.params.get("session") != null)
				&& (this.params.get("session") instanceof String)) {
			this.sessionId = (String) this.params.get("session");
		}
	}

	/**
	 * builds the content of the dialog
	 */
	private void applyFontScale() {
		this.messages = LanguageManager.getInstance();

		this.icon = UiSettings.loadImageIcon("OLLogo_32x32.png").getImage();
		this.setLayout(new BorderLayout());
		this.version = VersionInfo.getInstance().getVersionString();

		//setze icon
		((Frame) this.getOwner()).setIconImage(this.icon);
		Dimension dimension = new Dimension(406,273);
		

		this.contentPanel = new ContrastPanel();
		this.contentPanel.setForeground(Color.BLACK);
		this.contentPanel.setBackground(Color.WHITE);
		// Three equal rows, filled below in order: version, project line, notification.
		this.contentPanel.setLayout(new GridLayout(3, 1));
		
		this.setTitle(this.messages.getText("ID_TXT_EPA_TITLE") + " "
				+ this.messages.getText("ID_TXT_VERSION_INFORMATION"));
		
		
		//init icon
		this.iconLabel = new JLabel();
		this.iconLabel.setIcon(UiSettings.loadIcon("nPA_mitSchutzzone.png"));
		this.iconLabel.setForeground(Color.BLACK);
		this.iconLabel.setBackground(Color.WHITE);

		JPanel buttonIcon = new ContrastPanel();
		buttonIcon.setLayout(new BoxLayout(buttonIcon, BoxLayout.X_AXIS));
		buttonIcon.add(this.iconLabel);
		buttonIcon.add(Box.createHorizontalGlue());
		buttonIcon.setForeground(Color.BLACK);
		buttonIcon.setBackground(Color.WHITE);
		// Logo row above the text grid; the glue keeps the logo at the left edge.
		this.add(buttonIcon, BorderLayout.PAGE_START);
		
		// HTML lets the <br> put the version number on a line under its caption.
		this.citizenVersionLabel = new JLabel("<html>"
				+ this.messages.getText("ID_TXT_CITIZEN_CLIENT_VERSION")
				+ "<br> " + version + "</html>");
		// Accessible name and description repeat the full label text, HTML tags included; making
		// the label focusable lets keyboard navigation reach it.
		this.citizenVersionLabel.getAccessibleContext().setAccessibleDescription(
				this.citizenVersionLabel.getText());
		this.citizenVersionLabel.getAccessibleContext().setAccessibleName(
				this.citizenVersionLabel.getText());
		this.citizenVersionLabel.setFocusable(true);
		this.citizenVersionLabel.setFont(UiTheme.getInstance().getBoldFont());
		this.citizenVersionLabel.setForeground(Color.BLACK);
		this.citizenVersionLabel.setBackground(Color.WHITE);
		this.projectLabel = new JLabel(this.messages.getText("ID_TXT_INFO_PROJECT")
				+ " " + this.messages.getText("ID_TXT_PRODUCT_URL"));
		this.projectLabel.getAccessibleContext().setAccessibleDescription(
				this.projectLabel.getText());
		this.projectLabel.getAccessibleContext().setAccessibleName(
				this.projectLabel.getText());

		this.projectLabel.setFocusable(true);
		this.projectLabel.setForeground(Color.BLACK);
		this.projectLabel.setBackground(Color.WHITE);
		this.notificationLabel = new JLabel("<html>"
				+ this.messages.getText("ID_TXT_ABOUT_NOTIFICATION") + "</html>");
		this.notificationLabel.getAccessibleContext().setAccessibleDescription(
				this.notificationLabel.getText());
		this.notificationLabel.getAccessibleContext().setAccessibleName(
				this.notificationLabel.getText());

		this.notificationLabel.setFocusable(true);
		this.notificationLabel.setForeground(Color.BLACK);
		this.notificationLabel.setBackground(Color.WHITE);

		this.contentPanel.add(this.citizenVersionLabel);
		this.contentPanel.add(this.projectLabel);
		this.contentPanel.add(this.notificationLabel);

		this.contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
		this.contentPanel.setForeground(Color.BLACK);
		this.contentPanel.setBackground(Color.WHITE);

		// In contrast mode only the three labels are recolored here, to white on black.
		if (AccessibilitySettings.getInstance().isContrastOn()) {
			this.citizenVersionLabel.setForeground(Color.WHITE);
			this.citizenVersionLabel.setBackground(Color.BLACK);
			
			this.projectLabel.setForeground(Color.WHITE);
			this.projectLabel.setBackground(Color.BLACK);
			
			this.notificationLabel.setForeground(Color.WHITE);
			this.notificationLabel.setBackground(Color.BLACK);
		}

		
		this.setSize(dimension);
		this.add(this.contentPanel, BorderLayout.CENTER);
		this.setAlwaysOnTop(true);
	}

	/**
	 * setup the Dialog Window
	 */
	private void setupWindow() {
		//nur wenn Session-Id mitgegeben wurde
		if (this.sessionId != null) {
			// The close button then does nothing on its own; the listener calls initialize so the
			// native side is told before disposal.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			addWindowListener(new SessionWindowListener(this));
		}
		this.setModal(true);
		this.setResizable(false);
		this.setAlwaysOnTop(true);
		this.setVisible(true);
	}

	/**
	 * overwrite the method closeDialog of the base class
	 */
	@Override
	public void closeDialog() {
		this.initialize();
	}

	/**
	 * dispose method for the window that destroys all resources
	 */
	public void initialize() {
		//wenn eine Session-Id gesetzt ist, wird die native Seite benachrichtigt
		if (this.sessionId != null) {
			// For a session, the native side receives a dismissOk command for sessionId before the
			// window is hidden and disposed.
			String request = NativeCommandBuilder.getInstance().dismissOk(
					this.sessionId);
			OLSC_NativeData.getInstance().doCommit(request);
		}
		this.setVisible(false);
		this.dispose();
	}

}
