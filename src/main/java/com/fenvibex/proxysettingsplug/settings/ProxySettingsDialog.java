/*
 * A Swing dialog that edits a ProxySettings object. Two radio buttons choose no proxy or a
 * user-defined proxy, and three groups of host, port, user and password fields cover HTTP, HTTPS
 * and SOCKS. Labels and the title come from a Properties object, and every button sends its action
 * command to one ActionListener supplied by the caller. The calls must come in order:
 * buildComponents, then populateFields, which keeps the settings reference, then
 * applyFieldsToSettings, which copies the edits back. The dialog itself also acts as key listener
 * on the three port fields, where it lets through only digits.
 */
package com.fenvibex.proxysettingsplug.settings;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.fenvibex.logging.Log;

import net.miginfocom.swing.MigLayout;

public class ProxySettingsDialog extends JDialog implements KeyListener {
	private JRadioButton noProxyButton = null;
	/**
	 * These command strings tell the four buttons apart for the one listener they all share.
	 */
	protected String noProxyCommand = "rbNoProxy";

	private JRadioButton userProxyButton = null;
	protected String userProxyCommand = "rbUserProxy";

	private JButton okButton = null;
	protected String okCommand = "btnOk";
	private JButton cancelButton = null;
	protected String cancelCommand = "btnCancel";

	private JTextField httpHostField = null;
	private JTextField httpPortField = null;
	private JTextField httpUserField = null;
	private JPasswordField httpPasswordField = null;

	private JTextField httpsHostField = null;
	private JTextField httpsPortField = null;
	private JTextField httpsUserField = null;
	private JPasswordField httpsPasswordField = null;

	private JTextField socksHostField = null;
	private JTextField socksPortField = null;
	private JTextField socksUserField = null;
	private JPasswordField socksPasswordField = null;

	/**
	 * Set by populateFields. applyFieldsToSettings writes into it, so it must not run before
	 * populateFields.
	 */
	private ProxySettings settings = null;

	protected void buildComponents(ActionListener callBack,
			Properties properties) {

		this.noProxyButton = new JRadioButton(
				properties.getProperty("ID_TXT_PROXY_NO"));
		this.noProxyButton.setActionCommand(this.noProxyCommand);
		this.noProxyButton.addActionListener(callBack);

		this.userProxyButton = new JRadioButton(
				properties.getProperty("ID_TXT_PROXY_CONFIGURATION"));
		this.userProxyButton.setActionCommand(this.userProxyCommand);
		this.userProxyButton.addActionListener(callBack);

		// The group makes the two choices mutually exclusive; neither is selected until
		// populateFields picks one.
		ButtonGroup bg = new ButtonGroup();
		bg.add(this.noProxyButton);
		bg.add(this.userProxyButton);

		// The three protocol blocks share these port, user and password texts; only the host
		// labels differ.
		String labelPort = properties.getProperty("ID_TXT_PROXY_PORT");
		String labelUser = properties.getProperty("ID_TXT_PROXY_USER");
		String labelPassword = properties.getProperty("ID_TXT_PROXY_PASSWORD");

		JLabel httpHostLabel = new JLabel(
				properties.getProperty("ID_TXT_PROXY_HTTP"));
		this.httpHostField = new JTextField();
		httpHostLabel.setLabelFor(this.httpHostField);
		JLabel httpPortLabel = new JLabel(labelPort);
		this.httpPortField = new JTextField();
		// Only the three port fields get this dialog as key listener, so the digit filter in
		// keyTyped applies to them alone.
		this.httpPortField.addKeyListener(this);
		httpPortLabel.setLabelFor(this.httpPortField);
		JLabel httpUserLabel = new JLabel(labelUser);
		this.httpUserField = new JTextField();
		httpUserLabel.setLabelFor(this.httpUserField);
		JLabel httpPasswordLabel = new JLabel(labelPassword);
		this.httpPasswordField = new JPasswordField();
		httpPasswordLabel.setLabelFor(this.httpPasswordField);

		JLabel httpsHostLabel = new JLabel(
				properties.getProperty("ID_TXT_PROXY_HTTPS"));
		this.httpsHostField = new JTextField();
		httpsHostLabel.setLabelFor(this.httpsHostField);
		JLabel httpsPortLabel = new JLabel(labelPort);
		this.httpsPortField = new JTextField();
		this.httpsPortField.addKeyListener(this);
		httpsPortLabel.setLabelFor(this.httpsPortField);
		JLabel httpsUserLabel = new JLabel(labelUser);
		this.httpsUserField = new JTextField();
		httpsUserLabel.setLabelFor(this.httpsUserField);
		JLabel httpsPasswordLabel = new JLabel(labelPassword);
		this.httpsPasswordField = new JPasswordField();
		httpsPasswordLabel.setLabelFor(this.httpsPasswordField);

		JLabel socksHostLabel = new JLabel(
				properties.getProperty("ID_TXT_PROXY_SOCKS"));
		this.socksHostField = new JTextField();
		socksHostLabel.setLabelFor(this.socksHostField);
		JLabel socksPortLabel = new JLabel(labelPort);
		this.socksPortField = new JTextField();
		this.socksPortField.addKeyListener(this);
		socksPortLabel.setLabelFor(this.socksPortField);
		JLabel socksUserLabel = new JLabel(labelUser);
		this.socksUserField = new JTextField();
		socksUserLabel.setLabelFor(this.socksUserField);
		JLabel socksPasswordLabel = new JLabel(labelPassword);
		this.socksPasswordField = new JPasswordField();
		socksPasswordLabel.setLabelFor(this.socksPasswordField);

		// Five spaces on each side of the OK text widen the button compared with Cancel.
		String okLabel = "     "
				+ properties.getProperty("ID_TXT_PROXYSETTINGS_OK") + "     ";
		this.okButton = new JButton(okLabel);
		this.okButton.setActionCommand(this.okCommand);
		this.okButton.addActionListener(callBack);

		this.cancelButton = new JButton(
				properties.getProperty("ID_TXT_PROXYSETTINGS_CANCEL"));
		this.cancelButton.setActionCommand(this.cancelCommand);
		this.cancelButton.addActionListener(callBack);


		 // Each protocol block in this MigLayout takes three rows. The first holds the host label
		 // with a paragraph gap, the host field spanning two cells at least 250 wide, the port
		 // label and a port field at least 60 wide that ends the row. The next two rows start with
		 // an empty JLabel that fills the first column, then hold the user pair and the password
		 // pair.
		 JPanel dialogPanel = new JPanel(new MigLayout("fill"));
		dialogPanel.add(this.noProxyButton, "align left,span,wrap ");

		dialogPanel.add(this.userProxyButton, "align left,span,wrap");

				dialogPanel.add(httpHostLabel, "gap para");
				dialogPanel.add(this.httpHostField,
						"align left,grow,width 250::,span 2");
				dialogPanel.add(httpPortLabel, "align left");
				dialogPanel.add(this.httpPortField,
						"align left,grow,width 60::,wrap");
				dialogPanel.add(new JLabel(""));
				dialogPanel.add(httpUserLabel, "align left");
				dialogPanel.add(this.httpUserField, "align left,grow,wrap");
				dialogPanel.add(new JLabel(""));
				dialogPanel.add(httpPasswordLabel, "align left");
				// wrap 20 ends the row and leaves a 20-unit gap before the next block; the SOCKS
				// block ends with 15 before the buttons.
				dialogPanel.add(this.httpPasswordField, "align left,grow,wrap 20");

				dialogPanel.add(httpsHostLabel, "gap para");
				dialogPanel.add(this.httpsHostField,
						"align left,grow,width 250::,span 2");
				dialogPanel.add(httpsPortLabel, "align left");
				dialogPanel.add(this.httpsPortField,
						"align left,grow,width 60::,wrap");
				dialogPanel.add(new JLabel(""));
				dialogPanel.add(httpsUserLabel, "align left");
				dialogPanel.add(this.httpsUserField, "align left,grow,wrap");
				dialogPanel.add(new JLabel(""));
				dialogPanel.add(httpsPasswordLabel, "align left");
				dialogPanel.add(this.httpsPasswordField, "align left,grow,wrap 20");

				dialogPanel.add(socksHostLabel, "gap para");
				dialogPanel.add(this.socksHostField,
						"align left,grow,width 250::,span 2");
				dialogPanel.add(socksPortLabel, "align left");
				dialogPanel.add(this.socksPortField,
						"align left,grow,width 60::,wrap");
				dialogPanel.add(new JLabel(""));
				dialogPanel.add(socksUserLabel, "align left");
				dialogPanel.add(this.socksUserField, "align left,grow,wrap");
				dialogPanel.add(new JLabel(""));
				dialogPanel.add(socksPasswordLabel, "align left");
				dialogPanel.add(this.socksPasswordField, "align left,grow,wrap 15");

				// span and split put both buttons in one cell across the whole row, and gapleft
				// push moves them to the right edge.
				dialogPanel.add(this.okButton, "span,split,gapleft push");
				dialogPanel.add(this.cancelButton, "gap para");

				this.getContentPane().add(dialogPanel);

		this.setTitle(properties.getProperty("ID_TXT_PROXY_USER_SETTINGS"));
		// pack sizes the dialog from the preferred sizes of the laid-out panel, so it has to
		// follow all the add calls.
		this.pack();

	}

	/**
	 * buildComponents must have run, because every field is dereferenced here. After loadSettings,
	 * an unset entry shows as "", and a user or password whose decrypt failed is null, which
	 * setText shows as empty.
	 */
	protected void populateFields(ProxySettings settings) {
		this.settings = settings;

		this.httpHostField.setText(settings.getProxyHost());
		this.httpPortField.setText(settings.getProxyPort());
		this.httpUserField.setText(settings.getProxyUser());
		this.httpPasswordField.setText(settings.getProxyPassword());

		this.httpsHostField.setText(settings.getSslProxyHost());
		this.httpsPortField.setText(settings.getSslProxyPort());
		this.httpsUserField.setText(settings.getSslProxyUser());
		this.httpsPasswordField.setText(settings.getSslProxyPassword());

		this.socksHostField.setText(settings.getSocksProxyHost());
		this.socksPortField.setText(settings.getSocksProxyPort());
		this.socksUserField.setText(settings.getSocksProxyUser());
		this.socksPasswordField.setText(settings.getSocksProxyPassword());

		// Only a case-insensitive "true" selects the user-proxy button. Any other value, including
		// null, selects no proxy and disables the twelve fields. The "true" branch does not call
		// setFieldsEnabled, so the fields keep their current state.
		if ("true".equalsIgnoreCase(settings.getEnabled())) {
			this.userProxyButton.setSelected(true);
		} else {
			this.noProxyButton.setSelected(true);
			this.setFieldsEnabled(false);
		}

	}

	/**
	 * The fields are copied whichever button is selected, so values in disabled fields are still
	 * passed on. Empty fields become "#" through the setters.
	 */
	protected void applyFieldsToSettings() {
		if (this.userProxyButton.isSelected()) {
			this.settings.setEnabled("true");
		} else {
			this.settings.setEnabled("false");
		}
		this.settings.setProxyHost(this.httpHostField.getText());
		this.settings.setProxyPort(this.httpPortField.getText());
		this.settings.setProxyUser(this.httpUserField.getText());
		// getPassword returns a char array, which is turned into a String because the setter takes
		// one.
		this.settings.setProxyPassword(new String(this.httpPasswordField
				.getPassword()));

		this.settings.setSslProxyHost(this.httpsHostField.getText());
		this.settings.setSslProxyPort(this.httpsPortField.getText());
		this.settings.setSslProxyUser(this.httpsUserField.getText());
		this.settings.setSslProxyPassword(new String(this.httpsPasswordField
				.getPassword()));

		this.settings.setSocksProxyHost(this.socksHostField.getText());
		this.settings.setSocksProxyPort(this.socksPortField.getText());
		this.settings.setSocksProxyUser(this.socksUserField.getText());
		this.settings.setSocksProxyPassword(new String(this.socksPasswordField
				.getPassword()));
	}

	/**
	 * Affects only the twelve input fields; the radio buttons and OK and Cancel stay usable.
	 */
	protected void setFieldsEnabled(boolean enable) {
		this.httpHostField.setEnabled(enable);
		this.httpPortField.setEnabled(enable);
		this.httpUserField.setEnabled(enable);
		this.httpPasswordField.setEnabled(enable);

		this.httpsHostField.setEnabled(enable);
		this.httpsPortField.setEnabled(enable);
		this.httpsUserField.setEnabled(enable);
		this.httpsPasswordField.setEnabled(enable);

		this.socksHostField.setEnabled(enable);
		this.socksPortField.setEnabled(enable);
		this.socksUserField.setEnabled(enable);
		this.socksPasswordField.setEnabled(enable);

	}

	/**
	 * Required by KeyListener; only keyTyped acts on the events.
	 */
	@Override
	public void keyPressed(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

	// Port fields accept digits only
	@Override
	public void keyTyped(KeyEvent e) {
		// keyTyped sees the character a key produces. A non-digit, such as a letter, sign or
		// space, is consumed so it never reaches the port field, and each rejected character is
		// logged at debug level.
		char c = e.getKeyChar();
		if (!((Character.isDigit(c)))) {
			Log.debug("consume = " + c);
			e.consume();
		}

	}

}
