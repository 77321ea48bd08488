/*
 * Builds the general settings page as two stacked groups: a common group with the
 * background-client autostart checkbox, and a GUI group with the language and font size combos.
 * The constructor stores the translator and notifier in static fields, which the listener classes
 * in this package read directly, so the most recently constructed panel supplies them. buildPanel
 * creates the components, fills in their starting values, attaches the listeners and then passes
 * rootPanel to setContentPanel. refreshPanel relies on that root existing, and actionPerformed
 * handles clicks on the contrast button.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.AdminClient;
import com.fenvibex.admin.AdminPanel;
import com.fenvibex.admin.settings.FontSizeManager;
import com.fenvibex.admin.settings.LanguageManager;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.localization.LocalizedStrings;
import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.ui.AccessibilityUtils;
import com.fenvibex.ui.ScalableFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeneralSettingsPanel extends AdminPanel implements
		java.awt.event.ActionListener {
	/**
	 * This is static so the listeners can reach it without a panel reference, and each constructor
	 * call replaces it for all of them.
	 */
	static LocalizedStrings translator = null;
	
	/************************************************************************/
	/* data - components */
	/************************************************************************/

	private JPanel rootPanel = null;

	/**
	 * This is package-visible so AutostartListener can read its selection.
	 */
	JCheckBox autostartCheckBox = null;

	/**
	 * the j panel to configure the behaviour of the app
	 */
	private JPanel commonPanel = null;

	/**
	 * the panel which contains settings of the gui
	 */
	private JPanel guiPanel = null;

	/**
	 * the combo box which contains the language options
	 */
	JComboBox languageCombo = null;

	/**
	 * the label for the language combo box
	 */
	private JLabel languageLabel = null;

	/**
	 * This is package-visible because FontSizeListener reads its selected item.
	 */
	JComboBox fontSizeCombo = null;
	private JLabel fontSizeLabel = null;

	private JLabel contrastLabel = null;
	private JButton contrastButton = null;

	/**
	 * factory defaults
	 */
	private JLabel factoryLabel = null;
	private JButton factoryButton = null;

	/**
	 * Like translator, this is shared, and each restart notice in this package goes through it.
	 */
	static UiSettings notifier = null;

	/**
	 * This caption offers turning contrast on, while contrastOffText offers turning it off;
	 * buildPanel fills in both.
	 */
	private String contrastOnText = null;

	private String contrastOffText = null;

	/**
	 * Every label text in buildPanel is looked up through the translator passed here, so it is
	 * needed before buildPanel runs.
	 */
	public GeneralSettingsPanel(ScalableFrame frame,
			LocalizedStrings translator, UiSettings notifier) {
		super(frame);
		this.translator = translator;
		this.notifier = notifier;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void buildPanel() {

		// Each caption is the state word, a space, then the contrast mode name, for example the
		// ID_TXT_ON text followed by the ID_TXT_CONTRASTMODE text.
		contrastOnText = translator.getString("ID_TXT_ON") + " "
				+ translator.getString("ID_TXT_CONTRASTMODE");
		contrastOffText = translator.getString("ID_TXT_OFF") + " "
				+ translator.getString("ID_TXT_CONTRASTMODE");

		rootPanel = new JPanel();
		// The grid has two rows and one column, and the order of the add calls puts commonPanel on
		// top and guiPanel below it.
		rootPanel.setLayout(new GridLayout(2, 1));

		commonPanel = new JPanel();
		commonPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

		/* generate the checkBox for Autostart the Background client */
		autostartCheckBox = new JCheckBox();
		autostartCheckBox.setText(translator
				.getString("ID_TXT_CONFIG_STARTS_BC_ON_LOGIN"));
		autostartCheckBox.setToolTipText(autostartCheckBox.getText());
		autostartCheckBox.setMnemonic('B');

		commonPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				translator.getString("ID_TXT_CONFIG_COMMON_SETTINGS")));

		
		// The html wrapper makes Swing render the text as HTML, which lets a long text wrap.
		factoryLabel = new JLabel("<html>"
				+ translator.getString("ID_TXT_RECOVER_TO_FACTORY_SETTINGS")
				+ "</html>");
		factoryButton = new JButton(
				translator.getString("ID_TXT_FACTORY_SETTINGS"));
		factoryLabel.setLabelFor(factoryButton);

		// A weight of 0.8 with horizontal fill lets the checkbox take up extra width when the
		// group grows.
		gridBagConstraints1.weightx = 0.8;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;

		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		commonPanel.add(autostartCheckBox, gridBagConstraints1);

		rootPanel.add(commonPanel);

		factoryLabel.setEnabled(false);
		factoryButton.setEnabled(false);

		guiPanel = new JPanel();
		guiPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

		guiPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				translator.getString("ID_TXT_GUI_SETTINGS")));
		
		// Options and the starting selection come from the LanguageManager singleton. The
		// selection is set before LanguageListener is attached, so filling it in saves nothing.
		languageCombo = new JComboBox(LanguageManager.getInstance().getOptions());
		languageCombo.setSelectedItem(LanguageManager.getInstance()
				.getSelected());
		languageLabel = new JLabel(
				translator.getString("ID_TXT_LANGUAGE"));
		languageLabel.setLabelFor(languageCombo);

		contrastLabel = new JLabel(
				translator.getString("ID_TXT_CONTRASTMODE_LABLE"));
		contrastButton = new JButton();
		// actionPerformed tells contrast clicks apart by comparing the event source with this
		// button.
		contrastButton.addActionListener(this);
		contrastLabel.setLabelFor(contrastButton);
		
		contrastLabel.setEnabled(false);
		contrastButton.setEnabled(false);

		fontSizeCombo = new JComboBox(FontSizeManager.getInstance()
				.getFontSizes());
		// The starting size is set before FontSizeListener is attached, so it does not change the
		// scaling factor or show a notice.
		fontSizeCombo.setSelectedItem(FontSizeManager.getInstance()
				.getSelected());
		fontSizeLabel = new JLabel(
				translator.getString("ID_TXT_FONTSIZE"));
		fontSizeLabel.setLabelFor(fontSizeCombo);
		fontSizeCombo.setEnabled(true);

		gridBagConstraints2.weightx = 0.8;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;

		
		// Labels go in column 0 and combos in column 1, with language in row 0 and font size in
		// row 1. Reusing one constraints object works because GridBagLayout copies it on each add.
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		guiPanel.add(languageLabel, gridBagConstraints2);

		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;

		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		guiPanel.add(languageCombo, gridBagConstraints2);

		
		
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;

		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		guiPanel.add(fontSizeLabel, gridBagConstraints2);

		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;

		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		guiPanel.add(fontSizeCombo, gridBagConstraints2);

		rootPanel.add(guiPanel);

		// These calls come after the components exist and in this order, so each listener is
		// attached only once its component holds its starting value.
		initAutostartCheckBox();
		updateContrastButton();
		addFontSizeListener();
		addLanguageListener();

		setContentPanel(rootPanel);
	}

	public void refreshPanel() {
		// This needs buildPanel to have run first, because rootPanel stays null until then.
		AccessibilityUtils.makeAccessible(rootPanel);
	}

	private void addLanguageListener() {
		languageCombo.addItemListener(new LanguageListener(this));
	}

	private void addFontSizeListener() {
		fontSizeCombo.addItemListener(new FontSizeListener(this));
	}

	/**
	 * The caption names the action a click would take, so when contrast is on it shows the
	 * turn-off text.
	 */
	private void updateContrastButton() {
		if (AccessibilitySettings.getInstance().isContrastOn()) {
			contrastButton.setText(contrastOffText);
		} else {
			contrastButton.setText(contrastOnText);
		}
	}

	private void initAutostartCheckBox() {
		/* set the items state */
		try {
			// A failed query leaves the box unticked and is logged, so the panel still builds. The
			// selection is set before AutostartListener is added, so it is not written back
			// through setBCAutostart.
			if (AdminClient.isBCAutostartEnabled()) {
				autostartCheckBox.setSelected(true);
			} else {
				autostartCheckBox.setSelected(false);
			}
		} catch (Exception e) {
			autostartCheckBox.setSelected(false);
			Logger2.logException(e.getLocalizedMessage(), e);
		}

		/* set the items enable state */
		try {
			// The box is enabled only when AdminClient reports that autostart can be changed, and
			// any exception from that check disables it.
			if (AdminClient.canEnableBCAutostart()) {
				autostartCheckBox.setEnabled(true);
			} else {
				autostartCheckBox.setEnabled(false);
			}
		} catch (Exception e) {
			/* if a fail occur, then disable the selector */
			autostartCheckBox.setEnabled(false);
			Logger2.logException(e.getLocalizedMessage(), e);
		}

		/* set the listener */
		autostartCheckBox.addItemListener(new AutostartListener(this));
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// A click flips the stored contrast flag, switches the caption to the opposite action, and
		// then shows the restart notice.
		if (e.getSource().equals(contrastButton) == true) {
			Logger2.logDebug(" Contrast mode changed by press button");
			if (AccessibilitySettings.getInstance().isContrastOn()) {
				AccessibilitySettings.getInstance().setContrastOn(false);
				contrastButton.setText(contrastOnText);
			} else {
				AccessibilitySettings.getInstance().setContrastOn(true);
				contrastButton.setText(contrastOffText);
			}
			notifier.showMessage(translator.getString("ID_TXT_RESTART_APP_NOTIFICATION_LOCAL"),
					1, translator.getString("ID_TXT_OLSC"));
		}
	}

}
