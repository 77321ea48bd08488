/*
 * Builds an admin panel section for framework updates: a label with a check-now button, and a
 * checkbox for checking on start. initUI creates every component and must run before refresh or
 * actionPerformed. The checkbox's first state comes from configuration
 * UPDATE_FRAMEWORK/AUTO_SEARCH, and later changes are written back by CheckOnStartListener, which
 * reads the package-visible checkOnStartBox. Clicking the button asks the IfdClient singleton to
 * update the framework.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.AdminPanel;
import com.fenvibex.admin.ecardclient.IfdClient;
import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.localization.LocalizedStrings;
import com.fenvibex.ui.AccessibilityUtils;
import com.fenvibex.ui.ScalableFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class UpdatePanel extends AdminPanel implements ActionListener
{
	private JPanel mainPanel;
    /**
     * Only ever set to true in this class: once a read sees ON it stays true, even if
     * configuration later says OFF.
     */
    private boolean checkOnStart = false;
    private boolean initialized = false;
    /**
     * Package-visible so CheckOnStartListener can read its selection.
     */
    JCheckBox checkOnStartBox = null;
    private JLabel updatesLabel = null;
    private JButton checkNowButton = null;
    private ButtonGroup buttonGroup = null;
    LocalizedStrings resources = null;
    private UiSettings settings = null;
    private JPanel updatesPanel;

	public UpdatePanel(ScalableFrame frame, LocalizedStrings strings, UiSettings settings)
	{
		super(frame);
        this.resources = strings;
        this.settings = settings;
	}

    /**
     * Returns true in every case; the actual result lands in checkOnStart. Matching ignores case,
     * so "on" or "On" also count. Unlike initCheckOnStart, no exception is caught here.
     */
    public boolean readCheckOnStart() {
        if (ConfigManager.getInstance().getString("UPDATE_FRAMEWORK", "AUTO_SEARCH").equalsIgnoreCase("ON")) {
            this.checkOnStart = true;
        }
        Logger2.logDebug("m_boolCheckOnStart = " + this.checkOnStart);
        return true;
    }
    public void initUI() {
        // Two equal rows in one column; only updatesPanel is added, so it fills the top row.
        this.mainPanel = new JPanel(new GridLayout(2, 1));
        this.updatesPanel = new JPanel();
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints();
        this.updatesLabel = new JLabel(this.resources.getString("ID_TXT_CONFIG_UPDATES_LABEL"));
        this.checkNowButton = new JButton(this.resources.getString("ID_TXT_CONFIG_UPDATES_CHECK_NOW"));
        this.checkNowButton.addActionListener(this);
        // Ties the label to the button, so assistive tools announce the label text for the button.
        this.updatesLabel.setLabelFor(this.checkNowButton);
        this.checkNowButton.setToolTipText(this.checkNowButton.getText());
        this.updatesLabel.setToolTipText(this.updatesLabel.getText());

        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.resources.getString("ID_TXT_CONFIG_COMMON_UPDATES"));
        this.updatesPanel.setBorder(border);

        this.checkOnStartBox = new JCheckBox();
        this.checkOnStartBox.setText(this.resources.getString("ID_TXT_CONFIG_UPDATES_CHECK_ON_START"));
        this.checkOnStartBox.setToolTipText(this.checkOnStartBox.getText());

        // Runs after the checkbox exists and before it is laid out; it sets the stored selection
        // before attaching the listener, so loading the value does not write it straight back to
        // configuration.
        this.initCheckOnStart();

        this.updatesPanel.setLayout(new GridBagLayout());
        GridBagConstraints cons_item = new GridBagConstraints();
        JPanel jPanel_a = new JPanel();
        jPanel_a.setLayout(new BoxLayout(jPanel_a, BoxLayout.LINE_AXIS));
        JPanel jPanel_b = new JPanel();
        jPanel_b.setLayout(new BoxLayout(jPanel_b, BoxLayout.LINE_AXIS));

        // Inner row: label in column 0, button in column 1; equal weights split extra width evenly
        // between them.
        cons.weightx = 0.8D;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridx = 0;
        cons.gridy = 0;
        jPanel.add(this.updatesLabel, cons);
        cons.weightx = 0.8D;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridx = 1;
        cons.gridy = 0;
        jPanel.add(this.checkNowButton, cons);
        // cons_item is reused, and weightx is set only from row 1 on, so row 0 keeps the default
        // weight 0. Rows are: label and button, a blank spacer label, the checkbox, then the empty
        // jPanel_b and jPanel_a.
        cons_item.fill = GridBagConstraints.HORIZONTAL;
        cons_item.gridx = 0;
        cons_item.gridy = 0;
        this.updatesPanel.add(jPanel, cons_item);
        cons_item.weightx = 0.8D;
        cons_item.fill = GridBagConstraints.HORIZONTAL;
        cons_item.gridx = 0;
        cons_item.gridy = 1;
        this.updatesPanel.add(new JLabel(" "), cons_item);
        cons_item.weightx = 0.8D;
        cons_item.fill = GridBagConstraints.HORIZONTAL;
        cons_item.gridx = 0;
        cons_item.gridy = 2;
        this.updatesPanel.add(this.checkOnStartBox, cons_item);
        cons_item.weightx = 0.8D;
        cons_item.fill = GridBagConstraints.HORIZONTAL;
        cons_item.gridx = 0;
        cons_item.gridy = 3;
        this.updatesPanel.add(jPanel_b, cons_item);
        cons_item.weightx = 0.8D;
        cons_item.fill = GridBagConstraints.HORIZONTAL;
        cons_item.gridx = 0;
        cons_item.gridy = 4;
        this.updatesPanel.add(jPanel_a, cons_item);
        this.mainPanel.add(this.updatesPanel);
        // Hands mainPanel to the AdminPanel base as the visible content.
        this.setContentPanel(this.mainPanel);
    }

    public void refresh()
    {
        AccessibilityUtils.makeAccessible(mainPanel);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // Any other event source is ignored.
        if (actionEvent.getSource().equals(this.checkNowButton)) {
            Logger2.logDebug("Checking for updates");
            // Runs on the thread that delivered the event, which for a Swing button click is the
            // event dispatch thread.
            IfdClient.getInstance().updateFramework();
        }
    }

    /**
     * Any exception while reading the setting leaves the box cleared and is logged; the listener
     * is attached in both cases.
     */
    private void initCheckOnStart() {
        try {
            if (ConfigManager.getInstance().getString("UPDATE_FRAMEWORK", "AUTO_SEARCH").equalsIgnoreCase("ON")) {
                this.checkOnStart = true;
            }
            this.checkOnStartBox.setSelected(this.checkOnStart);
        } catch (Exception exception) {
            this.checkOnStartBox.setSelected(false);
            Logger2.logException(exception.getLocalizedMessage(), exception);
        }
        this.checkOnStartBox.addItemListener(new CheckOnStartListener(this));
    }
}
