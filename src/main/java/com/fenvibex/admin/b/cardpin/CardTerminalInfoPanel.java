/*
 * Shows the card terminals known to ConfigManager in a single-selection list and, for the selected
 * one, its type, driver, secure PIN entry flag and card type in a grid of labels. createComponents
 * must run first: it builds every widget, and the other methods use those fields. Selecting a row
 * stores the terminal as ConfigManager's shared attachment and fills the value labels through
 * showTerminal. onShow, the info button and onConfigChanged reload the list from ConfigManager and
 * then select a row again, which goes back through valueChanged. The panel registers itself as a
 * ConfigListener, so configuration changes reach onConfigChanged.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.ui.ScalableFrame;
import com.fenvibex.ui.AccessibilityUtils;
import com.fenvibex.admin.view.AutoUpdateListener;
import com.fenvibex.admin.view.CardTerminalRenderer;
import com.fenvibex.admin.AdminPanel;
import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.admin.settings.ConfigListener;
import com.fenvibex.admin.settings.TerminalProfileEntry;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.localization.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CardTerminalInfoPanel extends AdminPanel implements ConfigListener, ActionListener, ListSelectionListener {

	private JPanel mainPanel = null;
	/**
	 * Single-selection list backed by terminalModel; its selection drives the value labels.
	 */
	private JList terminalList = null;
	/**
	 * Value labels holding the selected terminal's details, reset to the no-terminal text by
	 * clearLabels. The caption labels created in createComponents are separate local variables.
	 */
	private JLabel nameLabel = null;
	private JLabel driverLabel = null;
	private JLabel pinLabel = null;
	private JLabel cardTypeLabel = null;
	/**
	 * List model of TerminalProfileEntry objects, refilled from ConfigManager.getTerminals() on
	 * show, on refresh and on configuration change.
	 */
	private AutoUpdateListener terminalModel = null;
	private CardTerminalRenderer terminalRenderer = null;
	private JButton infoButton = null;
	private LocalizedStrings translator;
	private JScrollPane terminalScrollPane = null;
	private JPanel leftPanel = null;
	private JPanel infoPanel = null;
	private UiSettings resources = null;

	public CardTerminalInfoPanel(ScalableFrame parent, LocalizedStrings translator, UiSettings resources) {
		super(parent);

		this.translator = translator;
		this.resources = resources;
	}

	/**
	 * Replaces the model's contents with ConfigManager's current terminals and always returns
	 * true. It is synchronized on this panel, so concurrent calls do not interleave their refills.
	 */
	public synchronized boolean updateTerminalList() {
		this.terminalModel.setTerminals(ConfigManager.getInstance().getTerminals());
		return true;
	}

	public void createComponents() {
		this.mainPanel = new JPanel();
		// Two equal rows: the terminal list with its caption and button above, the information
		// grid below.
		this.mainPanel.setLayout(new GridLayout(2, 1));
		this.leftPanel = new JPanel();
		this.infoPanel = new JPanel();
		this.leftPanel.setLayout(new BorderLayout());
		this.infoPanel.setLayout(new GridLayout(1, 2));

		TitledBorder terminalsBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.translator.getString("ID_TXT_CARDTERMINALS"));
		TitledBorder infoBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.translator.getString("ID_TXT_INFOS"));
		this.leftPanel.setBorder(terminalsBorder);
		this.infoPanel.setBorder(infoBorder);
		this.mainPanel.add(this.leftPanel);
		this.mainPanel.add(this.infoPanel);
		this.terminalModel = new AutoUpdateListener();

		this.terminalRenderer = new CardTerminalRenderer();
		Logger2.logDebug("list model size by creation " + this.terminalModel.getSize());
		this.terminalList = new JList(this.terminalModel);
		this.terminalList.setCellRenderer(this.terminalRenderer);
		this.terminalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Because the listener is attached here, selection changes made by setSelectedIndex or
		// setSelectedValue elsewhere in this class also reach valueChanged.
		this.terminalList.addListSelectionListener(this);
		Logger2.logDebug("m_objCardTerminalList.size = " + this.terminalList.getModel().getSize());
		this.terminalScrollPane = new JScrollPane(this.terminalList);
		JLabel desc = new JLabel(this.translator.getString("ID_TXT_SELECTCARDTERMINAL"));
		this.leftPanel.add(desc, BorderLayout.NORTH);
		this.leftPanel.add(this.terminalScrollPane, BorderLayout.CENTER);

		JPanel botLeftPanel = new JPanel();
		botLeftPanel.setLayout(new BoxLayout(botLeftPanel, BoxLayout.X_AXIS));
		this.infoButton = new JButton(this.translator.getString("ID_TXT_GET_INFORMATIONS"));
		this.infoButton.setToolTipText(this.infoButton.getText());
		this.infoButton.addActionListener(this);
		botLeftPanel.add(this.infoButton);
		this.leftPanel.add(botLeftPanel, BorderLayout.SOUTH);

		JPanel infoPanelLeft = new JPanel();
		// Five rows hold four captions, leaving the last row empty; infoPanelRight uses the same
		// layout so each caption lines up with its value label.
		infoPanelLeft.setLayout(new GridLayout(5, 1));
		JLabel nameLabel = new JLabel(this.translator.getString("ID_TXT_CARDTERMINALTYPE"));
		JLabel driverLabel = new JLabel(this.translator.getString("ID_TXT_CARDTERMINALDRIVER"));
		JLabel pinLabel = new JLabel(this.translator.getString("ID_TXT_SECUREPINENTRY"));
		JLabel cardTypeLabel = new JLabel(this.translator.getString("ID_TXT_CARDTYPE"));

		infoPanelLeft.add(nameLabel);
		infoPanelLeft.add(driverLabel);
		infoPanelLeft.add(pinLabel);
		infoPanelLeft.add(cardTypeLabel);
		this.infoPanel.add(infoPanelLeft);

		// Until a terminal is selected, each value label shows the no-terminal text.
		this.nameLabel = new JLabel(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		this.driverLabel = new JLabel(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		this.pinLabel = new JLabel(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		this.cardTypeLabel = new JLabel(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		JPanel infoPanelRight = new JPanel();
		infoPanelRight.setLayout(new GridLayout(5, 1));
		infoPanelRight.add(this.nameLabel);
		infoPanelRight.add(this.driverLabel);
		infoPanelRight.add(this.pinLabel);
		infoPanelRight.add(this.cardTypeLabel);
		this.infoPanel.add(infoPanelRight);
		this.setContentPanel(this.mainPanel);
		// Registration comes last, after every field that onConfigChanged uses has been created.
		ConfigManager.getInstance().addListener(this);
	}

	private void clearLabels() {
		this.nameLabel.setText(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		this.driverLabel.setText(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		this.pinLabel.setText(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
		this.cardTypeLabel.setText(this.translator.getString("ID_TXT_NOTERMINALSELECTED"));
	}

	@Override
	public void onShow() {
		// Reloads before selecting so the stored attachment can be found among the current
		// terminals. The shared attachment takes priority over the first row; with neither and an
		// empty list nothing is selected and the labels keep their text.
		this.terminalModel.setTerminals(ConfigManager.getInstance().getTerminals());

		if (ConfigManager.getInstance().getAttachment() != null) {
			this.terminalList.setSelectedValue(ConfigManager.getInstance().getAttachment(), true);
		} else if (this.terminalModel.getSize() > 0) {
			this.terminalList.setSelectedIndex(0);
		}
		AccessibilityUtils.makeAccessible(this.mainPanel);
	}

	private void showTerminal(TerminalProfileEntry config) {
		Logger2.logDebug("processing ...");
		// A null entry, for example from a cleared selection or an empty list, leaves the labels
		// as they were.
		if (null != config) {
			Logger2.logDebug("selected terminal is not Null");
			String name = (config).getName();
			String driver = (config).getDriver();
			Logger2.logDebug("SCTName >" + name + "<");
			Logger2.logDebug("SCTDriver >" + driver + "<");
			// --------------------------------------------------------------------
			// Identifiers for strings
			// --------------------------------------------------------------------
			if (driver.startsWith("ID_TXT_")) {
				driver = this.translator.getString(driver);
			}
			if (name.startsWith("ID_TXT_")) {
				name = this.translator.getString(name);
			}
			// --------------------------------------------------------------------
			this.nameLabel.setText("<html>" + name + "</html>");
			this.driverLabel.setText(driver);
			// Secure PIN entry is read from isEnabled(); the card type row shows the translated
			// smart card name, or the no-card text when there is none.
			this.pinLabel.setText(((config).isEnabled()) ? this.translator.getString("ID_TXT_YES") : this.translator.getString("ID_TXT_NO"));
			this.cardTypeLabel.setText(((config).hasSmartCardName()) ? "<html>" + this.translator.getString(((config).getSmartCardName())) + "</html>" : this.translator.getString("ID_TXT_NOCARDFOUND"));
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource().equals(this.terminalList)) {
			Object value = this.terminalList.getSelectedValue();

			// Publishing the selection, including null, lets other panels that read
			// getAttachment() open on the same terminal.
			ConfigManager.getInstance().setAttachment(value);
			showTerminal((TerminalProfileEntry) value);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Logger2.logDebug("actionPerformed -> " + e.getSource());
		if (e.getSource().equals(this.infoButton)) {

			// Read before the refresh, so the previous row can be restored when no attachment is
			// stored.
			int minSelected = this.terminalList.getMinSelectionIndex();
			// Notifying listeners and then reloading the model makes this list match
			// ConfigManager's terminals before the selection is restored.
			ConfigManager.getInstance().notifyListeners();
			updateTerminalList();

			int selectedIndex = -1;
			Vector cardTerminals = ConfigManager.getInstance().getTerminals();

			// A null terminal vector and an empty one are handled alike: the value labels are
			// reset and the panel repaints, with no selection restored.
			if (cardTerminals == null) {
				Logger2.logDebug("cardTerminals is empty");
				clearLabels();
				this.mainPanel.updateUI();
				this.terminalList.updateUI();
				return;
			}

			int terminalNum = cardTerminals.size();
			Logger2.logDebug("found terminals number = " + terminalNum);
			Logger2.logDebug("Found terminals number = " + terminalNum);

			if (terminalNum <= 0) {
				clearLabels();
				this.mainPanel.updateUI();
				this.terminalList.updateUI();
				return;
			}

			// Selection priority is the stored attachment, then row 0 when nothing was selected,
			// then the earlier row; for example minSelected 2 with no attachment selects row 2
			// again.
			if (ConfigManager.getInstance().getAttachment() != null) {
				this.terminalList.setSelectedValue(ConfigManager.getInstance().getAttachment(), true);
			} else if (minSelected < 0) {
				this.terminalList.setSelectedIndex(0);
			} else {
				this.terminalList.setSelectedIndex(minSelected);
			}

			Object value = this.terminalList.getSelectedValue();

			// Null when no row ends up selected; the labels are then left unchanged.
			if (value != null) {
				showTerminal((TerminalProfileEntry) value);
				Logger2.logDebug("Information Area updated");
			} else {
				Logger2.logDebug("m_objTerminalListModel.getElementAt was NULL !!!!");
			}

			this.mainPanel.updateUI();
			this.terminalList.updateUI();
		}
	}

	public void onConfigChanged() {
		Logger2.logDebug("processing ...");
		try {
			Logger2.logDebug("globalConfigurationChanged called");

			updateTerminalList();
			// Keeps the current row if it still lies within the refreshed list, otherwise falls
			// back to row 0; for example row 3 selected while the list now holds 2 terminals
			// selects row 0.
			int selectedIndex = this.terminalList.getSelectedIndex();

			Logger2.logDebug("SELECTED INDEX =" + selectedIndex);
			Logger2.logDebug("m_objCardTerminalList.size = " + this.terminalList.getModel().getSize());

			if (this.terminalModel.getSize() > 0) {
				if (selectedIndex < 0 || selectedIndex >= this.terminalModel.getSize()) {
					this.terminalList.setSelectedIndex(0);
				} else {
					this.terminalList.setSelectedIndex(selectedIndex);
				}
			}
			// With an empty list the selected value is null, and showTerminal leaves the labels as
			// they were.
			showTerminal((TerminalProfileEntry)this.terminalList.getSelectedValue());
			this.terminalList.updateUI();
			this.mainPanel.revalidate();
			this.mainPanel.repaint();
			this.mainPanel.updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
