/*
 * Lets the user pick a card terminal, see the driver of the card profile found for it and list
 * that profile's files as certificates; the Display button hands the chosen certificate to
 * ConfigManager.saveFile. A terminal selection goes through valueChanged, which stores the
 * terminal as ConfigManager's shared attachment, looks up its profile with getProfileOf, fills the
 * info area and certificate model, and enables the buttons to match. refreshCurrentTerminal
 * repeats those steps for the current row after a reload. selectedTerminal holds the last terminal
 * whose profile was found, and the Details dialog shows that terminal. createComponents must run
 * before any other method, and it registers the panel for configuration changes.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.ui.ScalableFrame;
import com.fenvibex.ui.AccessibilityUtils;
import com.fenvibex.admin.view.AutoUpdateListener;
import com.fenvibex.admin.view.CardTerminalRenderer;
import com.fenvibex.admin.view.CertificateCellRenderer;
import com.fenvibex.admin.view.CertificateListModel;
import com.fenvibex.admin.AdminPanel;
import com.fenvibex.admin.TerminalDetailsDialog;
import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.admin.settings.ConfigListener;
import com.fenvibex.admin.settings.FileEntry;
import com.fenvibex.admin.settings.TerminalProfile;
import com.fenvibex.admin.settings.TerminalProfileEntry;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.localization.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CardTerminalPanel extends AdminPanel
	implements ConfigListener, ActionListener, ListSelectionListener
{
	private JPanel mainPanel = null;
	private JList terminalList = null;

	private JList certificateList = null;
	/**
	 * List model of terminals, refilled only by updateTerminalList.
	 */
	private AutoUpdateListener terminalModel = null;
	private CardTerminalRenderer terminalRenderer = null;
	private CertificateCellRenderer certificateRenderer = null;
	/**
	 * Holds the files of the selected terminal's profile; set to null when no profile is found.
	 */
	private CertificateListModel certificateModel = null;

	/**
	 * Read-only text area showing the profile's driver line or the no-card text.
	 */
	private JTextArea infoArea = null;

	private JButton displayButton = null;
	private JButton readNewButton = null;
	LocalizedStrings translator = null;
	private JButton detailsButton = null;

	/**
	 * Set only when a profile was found for the selected terminal and cleared when none is; the
	 * Details action uses it rather than the current row.
	 */
	private TerminalProfileEntry selectedTerminal = null;
	private UiSettings resources = null;

	public CardTerminalPanel(ScalableFrame parent, LocalizedStrings translator, UiSettings resources) {
		super(parent);
		this.translator = translator;
		this.resources = resources;
	}

	/**
	 * Logs and returns false if fetching or applying the terminals throws; returns true otherwise.
	 */
	public boolean updateTerminalList() {

		try {
			ConfigManager.getInstance().getTerminals();
			terminalModel.setTerminals(ConfigManager.getInstance().getTerminals());
		} catch (Exception e) {
			Logger2.logException(e.getMessage(), e);
			return false;
		}
		return true;
	}

	public void createComponents() {
		this.mainPanel = new JPanel();
		// Top half holds the terminal list above the info area and its buttons, in a 2x1 grid with
		// a 5-pixel gap; bottom half holds the certificate list with the Display button.
		this.mainPanel.setLayout(new GridLayout(2, 1));
		JPanel listPanel = new JPanel();
		JPanel certListPanel = new JPanel();
		GridLayout gL = new GridLayout(2, 1);
		gL.setVgap(5);
		listPanel.setLayout(gL);
		certListPanel.setLayout(new BorderLayout());
		TitledBorder listBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), translator.getString("ID_TXT_TERMINALCHIPCARD"));
		TitledBorder certBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), translator.getString("ID_TXT_CERTIFICATES"));
		listPanel.setBorder(listBorder);
		certListPanel.setBorder(certBorder);
		mainPanel.add(listPanel);
		mainPanel.add(certListPanel);
		JPanel terminalPanel = new JPanel();
		terminalPanel.setLayout(new BorderLayout());
		terminalModel = new AutoUpdateListener();
		terminalRenderer = new CardTerminalRenderer();
		this.terminalList = new JList(terminalModel);
		terminalList.setCellRenderer(terminalRenderer);
		terminalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		terminalList.addListSelectionListener(this);
		JScrollPane listScrollPane = new JScrollPane(this.terminalList);
		terminalPanel.add(new JLabel(translator.getString("ID_TXT_SELECTTERMINAL")), BorderLayout.NORTH);
		terminalPanel.add(listScrollPane, BorderLayout.CENTER);

		listPanel.add(terminalPanel);
		JPanel installedCardPanel = new JPanel();
		installedCardPanel.setLayout(new BorderLayout());
		this.infoArea = new JTextArea();
		infoArea.setAutoscrolls(true);
		infoArea.setLineWrap(true);
		infoArea.setEditable(false);
		infoArea.setBorder(LineBorder.createGrayLineBorder());
		this.readNewButton = new JButton(translator.getString("ID_TXT_READNEW"));
		this.readNewButton.setToolTipText(translator.getString("ID_TXT_READNEW"));
		this.readNewButton.addActionListener(this);
		this.detailsButton = new JButton(translator.getString("ID_TXT_DETAILS"));
		this.detailsButton.setToolTipText(translator.getString("ID_TXT_DETAILS"));
		this.detailsButton.addActionListener(this);
		// Details stays disabled until a selected terminal has a profile.
		this.detailsButton.setEnabled(false);
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(this.readNewButton);
		buttonsPanel.add(this.detailsButton);
		installedCardPanel.add(infoArea, BorderLayout.CENTER);
		installedCardPanel.add(buttonsPanel, BorderLayout.SOUTH);
		listPanel.add(installedCardPanel);
		certificateModel = new CertificateListModel();
		certificateRenderer = new CertificateCellRenderer();
		certificateList = new JList(certificateModel);
		certificateList.setCellRenderer(certificateRenderer);
		certificateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Both lists share this listener; valueChanged tells them apart by the event source.
		certificateList.addListSelectionListener(this);

		JScrollPane certScrollpane = new JScrollPane(certificateList);
		certListPanel.add(certScrollpane, BorderLayout.CENTER);
		JPanel panel_south = new JPanel();
		panel_south.setLayout(new BoxLayout(panel_south, BoxLayout.X_AXIS));
		this.displayButton = new JButton(translator.getString("ID_TXT_DISPLAY"));
		this.displayButton.setToolTipText(translator.getString("ID_TXT_DISPLAY"));
		// Display is enabled only once a certificate is selected.
		this.displayButton.setEnabled(false);
		this.displayButton.addActionListener(this);
		panel_south.add(this.displayButton);
		certListPanel.add(panel_south, BorderLayout.SOUTH);
		this.setContentPanel(this.mainPanel);
		// Registration comes last, after every field that onConfigChanged and
		// refreshCurrentTerminal use has been created.
		ConfigManager.getInstance().addListener(this);
	}

	@Override
	public void onShow() {
		Logger2.logDebug("onShow");

		// No reload here: onShow works with the model's current contents. The stored attachment
		// takes priority over row 0, and the first certificate is preselected if any are listed.
		if (ConfigManager.getInstance().getAttachment() != null) {
			this.terminalList.setSelectedValue(ConfigManager.getInstance().getAttachment(), true);
		} else if (this.terminalModel.getSize() > 0) {
			this.terminalList.setSelectedIndex(0);
		}

		if (this.certificateModel.getSize() > 0) {
			this.certificateList.setSelectedIndex(0);
		}
		AccessibilityUtils.makeAccessible(mainPanel);
	}

	public void valueChanged(ListSelectionEvent e) {
		Logger2.logDebug("value changed");
		if (e.getSource().equals(this.terminalList)) {
			Object value = this.terminalModel.getElementAt(this.terminalList.getSelectedIndex());

			// The attachment is stored before the null check, so a cleared selection is stored as
			// null as well.
			ConfigManager.getInstance().setAttachment(value);
			if (null != value) {
				TerminalProfileEntry profile = (TerminalProfileEntry) value;
				// A terminal without a profile means no card was found: the else branch clears the
				// certificates and disables both buttons.
				TerminalProfile SmartCard = ConfigManager.getInstance().getProfileOf(profile);

				if (null != SmartCard) {
					String txt = "";
					Logger2.logDebug("SmartCard != null");
					selectedTerminal = profile;
					this.detailsButton.setEnabled(true);
					if (this.certificateModel.getSize() > 0) {
						this.certificateList.setSelectedIndex(0);
					}
					// The info text is one line: the translated name caption, a tab, the
					// translated driver key of the profile, and a CRLF ending.
					txt = translator.getString("ID_TXT_NAME") + "\t" + translator.getString(SmartCard.getDriver()) + "\r\n";
					this.infoArea.setText(txt);
					this.certificateModel.setCertificates(SmartCard.getFiles());
					this.certificateList.updateUI();
					// Display is enabled only if a certificate row is still selected after the
					// list was refilled.
					if (this.certificateList.getSelectedIndex() > -1) {
						this.displayButton.setEnabled(true);
						this.detailsButton.setEnabled(true);
					}
				} else {
					Logger2.logDebug("SmartCard == null");

					this.selectedTerminal = null;
					this.infoArea.setText(translator.getString("ID_TXT_NOCARDFOUND"));
					this.certificateModel.setCertificates(null);
					this.certificateList.updateUI();
					this.displayButton.setEnabled(false);
					this.detailsButton.setEnabled(false);
				}
			}
		} else if (e.getSource().equals(this.certificateList)) {
			// Selecting a certificate can only enable Display; disabling happens on terminal
			// changes.
			Object value = this.certificateModel.getElementAt(this.certificateList.getSelectedIndex());

			if (null != value)
				this.displayButton.setEnabled(true);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.displayButton) {
			// The selected certificate is cast to FileEntry and passed to ConfigManager.saveFile;
			// nothing happens if the model returns null.
			Object value = this.certificateModel.getElementAt(this.certificateList.getSelectedIndex());

			if (null != value)
				ConfigManager.getInstance().saveFile((FileEntry) value);
		} else if (e.getSource() == this.readNewButton) {
			// The index is captured before notifying and reloading, then set again so the same row
			// stays selected; JList ignores it if it now lies past the end of the list.
			int selectedIndex = this.terminalList.getSelectedIndex();
			ConfigManager.getInstance().notifyListeners();
			updateTerminalList();
			refreshCurrentTerminal();
			this.terminalList.setSelectedIndex(selectedIndex);
		} else if (e.getSource().equals(this.detailsButton)) {
			Logger2.logDebug("Show details pressed");

			// Dialog ausrufen
			int selectedIndex = this.terminalList.getSelectedIndex();
			// Both guards return early: no terminal with a found profile, or one whose profile is
			// null.
			if (selectedTerminal == null) {
				Logger2.logDebug("Card terminal is null");
				return;
			} else if (selectedTerminal.getProfile() == null) {
				Logger2.logDebug("Card terminal is empty");
				return;
			}

			// The profile is looked up again for the current row, and the dialog opens only when
			// that lookup succeeds, but its contents come from selectedTerminal.
			Object value = this.terminalModel.getElementAt(selectedIndex);

			TerminalProfileEntry profile = null;
			TerminalProfile smartCard = null;

			if (value != null) {
				profile = (TerminalProfileEntry) value;
			} else {
				Logger2.logDebug("value == null");
			}

			if (profile != null) {
				smartCard = ConfigManager.getInstance().getProfileOf(profile);
			} else {
				Logger2.logDebug("Terminal = null");
			}

			if (smartCard != null) {
				// The dialog receives the terminal name, the translated driver and the name of
				// selectedTerminal's profile, with null passed for two arguments.
				new TerminalDetailsDialog(this.getFrame(), translator, selectedTerminal.getName(), translator.getString(selectedTerminal.getProfile().getDriver()), null, selectedTerminal.getProfile().getName(), null);
			} else {
				Logger2.logDebug("SmartCard = null");
			}
			// Setting the saved index again keeps the list on the row the details were opened for.
			this.terminalList.setSelectedIndex(selectedIndex);
		}
	}

	private void refreshCurrentTerminal() {
		Logger2.logDebug("processing ...");
		// A null terminal vector disables Details and only repaints, leaving the info area and
		// certificates as they were.
		if (null == ConfigManager.getInstance().getTerminals()) {
			Logger2.logDebug("cardTerminals is empty");
			this.mainPanel.updateUI();
			this.terminalList.updateUI();
			this.detailsButton.setEnabled(false);
			return;
		} else
			Logger2.logDebug("Refresh elements");

		// aktueller Terminal

		int selectedIndex = this.terminalList.getSelectedIndex();
		Logger2.logDebug("selected index=" + selectedIndex);
		Object value = null;

		// With no selected row, value stays null and nothing below runs, so the display is left
		// unchanged.
		if (selectedIndex != -1) {
			value = this.terminalModel.getElementAt(this.terminalList.getSelectedIndex());
		}

		TerminalProfileEntry profile = null;
		if (null != value)

		{
			Logger2.logDebug("currently value >" + value.getClass().getName());
			profile = (TerminalProfileEntry) value;
			TerminalProfile smartCard = ConfigManager.getInstance().getProfileOf(profile);
			// The labelled block lets the found-profile path break out and skip the card-not-found
			// reset that follows it.
			picture_check:
			{
				if (null != smartCard) {
					Logger2.logDebug(" continue... ");

					// An exception while updating the display is logged; the break still runs, so
					// the not-found reset is skipped.
					try {
						/*
						 * Information area update
						 */

						Logger2.logDebug(" info area ...");

						this.detailsButton.setEnabled(true);

						// Same updates as valueChanged makes for a found profile, applied to
						// whichever row is selected after a reload.
						this.selectedTerminal = profile;

						String txt = "";
						txt += translator.getString("ID_TXT_NAME") + "\t" + translator.getString(smartCard.getDriver()) + "\r\n";
						Logger2.logDebug("text to display >" + txt + "<");
						this.infoArea.setText(txt);

						this.certificateModel.setCertificates(smartCard.getFiles());

						this.certificateList.updateUI();
						if (this.certificateList.getSelectedIndex() > -1) {
							this.displayButton.setEnabled(true);
						}
					}

					catch (Exception x) {

						Logger2.logException(x.toString(), x);
					}
					break picture_check;
				}
				Logger2.logDebug(" card not found ...");

				// Reached only when no profile exists for the terminal: clears selectedTerminal,
				// the text and the certificates, and disables both buttons.
				this.selectedTerminal = null;
				this.detailsButton.setEnabled(false);

				this.infoArea.setText(translator.getString("ID_TXT_NOCARDFOUND"));
				this.certificateModel.setCertificates(null);
				this.certificateList.updateUI();
				this.displayButton.setEnabled(false);
			}
			Logger2.logDebug(" updateUI ... ");
			Logger2.logDebug(" certificates list ... ");
			this.certificateList.updateUI();
			Logger2.logDebug(" terminals list ... ");
			this.terminalList.updateUI();
		}
	}

	public void onConfigChanged() {
		updateTerminalList();
		Logger2.logDebug("processing ...");
		// The selection is kept when it lies inside the reloaded list, otherwise row 0 is
		// selected; for example a minimum index of 4 with 3 terminals selects row 0. An empty list
		// leaves the selection alone.
		int objCardTerminalListSize = this.terminalModel.getSize();
		Logger2.logDebug("terminals count = " + objCardTerminalListSize);
		int selectedIndex = this.terminalList.getMinSelectionIndex();

		Logger2.logDebug("MinSelectionIndex = " + selectedIndex);
		if (objCardTerminalListSize > 0) {
			if ((selectedIndex != -1) && (selectedIndex < objCardTerminalListSize)) {
				Logger2.logDebug("sets selected index = " + selectedIndex);
				this.terminalList.setSelectedIndex(selectedIndex);
			} else {
				Logger2.logDebug("sets selected index = 0");
				this.terminalList.setSelectedIndex(0);
			}
		}
		Logger2.logDebug("going to refresh ...");
		try {
			// Exceptions from the refresh are logged and not passed back to the code that reported
			// the change.
			refreshCurrentTerminal();
		} catch (Exception localException) {
			Logger2.logException(localException.toString(), localException);
		}
	}
}
